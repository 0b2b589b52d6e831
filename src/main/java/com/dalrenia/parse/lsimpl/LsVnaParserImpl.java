/*
 * Turns an XML check report into a ResultInfo holding coded pass, fail or not-applicable results.
 * parseResultInfo reads every item element under /result/report/result_item and matches its
 * item_name text against a fixed list of Chinese labels. Each matched label sends its item_result
 * text to one of three helpers, picked by which word counts as a pass for that check: 开启, 是 or 关闭.
 * The helper appends a ResultItem with a fixed code and 1 for pass, 2 for 不适用 and 0 for anything
 * else. Names that match no label add nothing, and the ResultItem list is built fresh on each
 * call.
 */
package com.dalrenia.parse.lsimpl;

import com.dalrenia.bean.ResultInfo;
import com.dalrenia.bean.ResultItem;
import com.dalrenia.parse.AbsXmlParser;
import com.dalrenia.util.Dom4jParseUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class LsVnaParserImpl extends AbsXmlParser {

	/**
	 * Builds a new ResultInfo on each call and attaches the item list only after the whole file
	 * has been read and walked. If reading throws DocumentException, the stack trace is printed
	 * and the ResultInfo is returned without setItems ever being called.
	 */
	@Override
	public ResultInfo parseResultInfo(File f) {
		ResultInfo resultInfo = new ResultInfo();
		SAXReader sax=new SAXReader();//创建一个SAXReader对象
		//禁止加载外部实体和外部DTD
		try {
			// These three features must be set before sax.read runs, because they only affect
			// documents read after they are set. If setting one throws SAXException, the trace is
			// printed and reading still goes ahead.
			sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			sax.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		Document doc;
		try {
		List<ResultItem> resultItems=new ArrayList<ResultItem>();
		doc = sax.read(f);//获取document对象,如果文档无节点，则会抛出Exception提前结束
        // The XPath is absolute from the document root, so item elements placed anywhere else are
        // not read. If no element matches, the loop does not run and an empty list is still
        // attached at the end.
        List<Element> list=Dom4jParseUtil.getNodesByXpath(doc, "/result/report/result_item/item");
        
        // The raw Iterator returns Object, so each entry is cast back to Element. Results are
        // appended in document order, and a label that appears twice produces two ResultItems with
        // the same code.
        for(Iterator iter = list.iterator(); iter.hasNext();){
        	
        	Element request=(Element)iter.next();
			// dom4j's element() returns null when the child is missing, so an item without
			// item_name or item_result throws NullPointerException here. That exception is not
			// caught by this method. The texts are compared exactly with no trimming, so a result
			// of "开启 " with a trailing space scores 0.
			String name=request.element("item_name").getText();
			String result=request.element("item_result").getText();
			// The first label that equals the name wins, and the rest of the chain is skipped.
			// Labels must match character for character, including the full-width punctuation. The
			// constant is on the left of equals, so a null name cannot throw here.
			if("局部压缩服务".equals(name)){
				setResultItemOpen(resultItems, "t205a4301101105", result);
			}
			else if("电源冗余设置".equals(name)){
				setResultItemOpen(resultItems, "t205a4301101106", result);
			}
			else if("系统日志".equals(name)){
				setResultItemOpen(resultItems, "t202g4303101103", result);
			}
			else if("系统日志时间戳".equals(name)){
				setResultItemOpen(resultItems, "t202g4303101104", result);
			}
			else if("是否开启日志？".equals(name)){
				setResultItemYes(resultItems, "t202g4303101105", result);
			}
			else if("日志是否对用户登录使用的帐号进行记录？".equals(name)){
				setResultItemYes(resultItems, "t202g4303101106", result);
			}
			else if("日志是否对用户登录是否成功进行记录？".equals(name)){
				setResultItemYes(resultItems, "t202g4303101107", result);
			}
			else if("日志是否对用户登录时间进行记录？".equals(name)){
				setResultItemYes(resultItems, "t202g4303101108", result);
			}
			
			else if("远程登录时，日志是否对用户登录的IP地址进行记录？".equals(name)){
				setResultItemYes(resultItems, "t202g4303101109", result);
			}
			else if("日志是否记录口令修改的操作？".equals(name)){
				setResultItemYes(resultItems, "t202g4303101110", result);
			}
			else if("日志是否记录读取和修改设备配置的操作？".equals(name)){
				setResultItemYes(resultItems, "t202g4303101111", result);
			}
			else if("开启记录NAT日志，记录转换前后IP地址的对应关系。".equals(name)){
				setResultItemYes(resultItems, "t202g4303101112", result);
			}
			else if("配置记录流量日志，记录通过防火墙的网络连接的信息。".equals(name)){
				setResultItemYes(resultItems, "t202g4303101114", result);
			}
			else if("配置防火墙规则，记录防火墙拒绝和丢弃报文的日志。".equals(name)){
				setResultItemYes(resultItems, "t202g4303101115", result);
			}
			else if("配置日志容量告警阈值，在日志数达到日志容量的75%时产生告警。".equals(name)){
				setResultItemYes(resultItems, "t202g4303101116", result);
			}
			else if("配置记录防火墙管理员操作日志，如管理员登录，修改管理员组操作，帐号解锁等信息。".equals(name)){
				setResultItemYes(resultItems, "t202g4303101117", result);
			}
			else if("配置防火墙将相关的操作日志送往操作日志审计系统或者其他相关的安全管控系统。".equals(name)){
				setResultItemYes(resultItems, "t202g4303101118", result);
			}
			else if("配置告警功能，报告对防火墙本身的攻击或者防火墙的系统内部错误。".equals(name)){
				setResultItemYes(resultItems, "t202g4303101119", result);
			}
			else if("配置告警功能，报告网络流量中对TCP/IP协议网络层异常报文攻击的相关告警。".equals(name)){
				setResultItemYes(resultItems, "t202g4303101120", result);
			}
			else if("配置告警功能，报告网络流量中对TCP/IP应用层协议异常进行攻击的相关告警。".equals(name)){
				setResultItemYes(resultItems, "t202g4303101121", result);
			}
			else if("配置DOS和DDOS攻击防护功能。对DOS和DDOS攻击告警。".equals(name)){
				setResultItemYes(resultItems, "t202g4303101122", result);
			}
			else if("HTTP服务".equals(name)){
				setResultItemClose(resultItems, "t202g4305101104", result);
			}
			else if("tcp-small服务".equals(name)){
				setResultItemClose(resultItems, "t202g4305101105", result);
			}
			else if("udp-small服务".equals(name)){
				setResultItemClose(resultItems, "t202g4305101106", result);
			}
			else if("Finger服务".equals(name)){
				setResultItemClose(resultItems, "t202g4305101107", result);
			}

			else if("Boots服务".equals(name)){
				setResultItemClose(resultItems, "t202g4305101108", result);
			}

			else if("代理ARP服务".equals(name)){
				setResultItemClose(resultItems, "t202g4305101109", result);
			}
			else if("无故ARP服务".equals(name)){
				setResultItemClose(resultItems, "t202g4305101110", result);
			}
			else if("DNS查询服务".equals(name)){
				setResultItemClose(resultItems, "t202g4305101111", result);
			}
			else if("对于外网口地址，关闭对ping包的回应。".equals(name)){
				setResultItemYes(resultItems, "t202g4305101112", result);
			}
			else if("使用SNMP V3以上的版本对防火墙做远程管理。无SNMP默认的共同体名(Community Name)和用户名。".equals(name)){
				setResultItemYes(resultItems, "t202g4305101114", result);
			}
			else if("对防火墙的管理地址做源地址限制（例如，使用防火墙自身的限定功能，或在防火墙管理口的接入设备上设置ACL）".equals(name)){
				setResultItemYes(resultItems, "t202g4305101115", result);
			}
			else if("开启密码加密".equals(name)){
				setResultItemOpen(resultItems, "t202g4307101103", result);
			}
			else if("TACACS服务器".equals(name)){
				setResultItemClose(resultItems, "t202g4307101104", result);
			}
			else if("Radius服务器".equals(name)){
				setResultItemClose(resultItems, "t202g4307101105", result);
			}
			else if("启用登陆密码".equals(name)){
				setResultItemOpen(resultItems, "t202g4307101106", result);
			}
			else if("启用SSH登陆".equals(name)){
				// This single report entry fills two result codes, and both take the same score
				// from the one result text.
				setResultItemOpen(resultItems, "t202g4307101107", result);
				setResultItemOpen(resultItems, "t202g4307102101", result);
			}
			else if("PAD设置".equals(name)){
				setResultItemClose(resultItems, "t202g4307101108", result);
			}
			else if("特权密码".equals(name)){
				setResultItemOpen(resultItems, "t202g4307101109", result);
			}
			else if("启用AAA认证".equals(name)){
				setResultItemOpen(resultItems, "t202g4307101110", result);
			}
			else if("列出所有帐号，应无或锁定与设备运行、维护等工作无关的账号（例如，test帐号）。".equals(name)){
				setResultItemYes(resultItems, "t202g4307101111", result);
			}
			else if("对于采用静态口令认证技术的设备，口令长度至少8位，并至少包括数字、小写字母、大写字母和特殊符号中的3类。".equals(name)){
				setResultItemYes(resultItems, "t202g4307101112", result);
			}
			else if("对于采用静态口令认证技术的设备，账户口令的生存期不长于90天。".equals(name)){
				setResultItemYes(resultItems, "t202g4307101113", result);
			}
			else if("对于采用静态口令认证技术的设备，应配置当用户连续认证失败次数超过5次（不含5次），锁定该用户使用的账号。".equals(name)){
				// As with the SSH entry, one answer is recorded under two codes, both scored by
				// setResultItemYes.
				setResultItemYes(resultItems, "t202g4307101114", result);
				setResultItemYes(resultItems, "t202g4307102103", result);
			}
			else if("VLAN管理域（VTP域）".equals(name)){
				setResultItemOpen(resultItems, "t202g4307101116", result);
			}
			else if("对于使用IP协议进行远程维护的设备，设备应配置使用SSH等加密协议。".equals(name)){
				setResultItemYes(resultItems, "t202g4307102102", result);
			}
			else if("对于具备consol口的设备，应配置consol口密码保护功能。".equals(name)){
				// Maps the answer the same way setResultItemYes does (是 gives 1, 不适用 gives 2,
				// anything else gives 0), but inline.
				if(result.equals("是")){
					resultItems.add(setItem("t202g4307102104", 1));
				}else if(result.equals("不适用")){
					resultItems.add(setItem("t202g4307102104", 2));
				}else{
					resultItems.add(setItem("t202g4307102104", 0));
				}
			}
			//defensePath
			else if("防火墙在配置访问规则列表时，最后一条必须是拒绝一切流量。".equals(name)){
				setResultItemYes(resultItems, "t202s4304101106", result);
			}
			else if("在配置访问规则时，源地址，目的地址，服务或端口的范围必须以实际访问需求为前提，尽可能的缩小范围。（例如，不能允许有any到any允许通过的策略）".equals(name)){
				setResultItemYes(resultItems, "t202s4304101107", result);
			}
			else if("配置NAT地址转换，对互联网隐藏内网主机的实际地址。".equals(name)){
				setResultItemYes(resultItems, "t202s4304101108", result);
			}
			else if("对于防火墙各逻辑接口配置开启防源地址欺骗功能（例如，MAC地址绑定）。".equals(name)){
				setResultItemYes(resultItems, "t202s4304101109", result);
			}
			else if("访问控制列表".equals(name)){
				setResultItemOpen(resultItems, "t202s4304101110", result);
			}
			else if("802.1x全局控制".equals(name)){
				setResultItemOpen(resultItems, "t202s4304101111", result);
			}
			else if("默认路由".equals(name)){
				setResultItemOpen(resultItems, "t202s4304101112", result);
			}
			else if("系统启动注释".equals(name)){
				setResultItemOpen(resultItems, "t202s4304101113", result);
			}
			else if("配置关键字内容过滤功能，在HTTP，SMTP，POP3等应用协议流量过滤包含有设定的关键字的报文。".equals(name)){
				setResultItemYes(resultItems, "t202s4304101104", result);
			}
			
        }
        // Reached only when the read and the loop finish without a DocumentException.
        resultInfo.setItems(resultItems);
		} catch (DocumentException e) {
			e.printStackTrace();
		}


		return resultInfo;
	}

	/**
	 * Pairs a code with a numeric score. The helpers below pass 1, 2 or 0, and so does the
	 * consol-port branch in parseResultInfo.
	 */
	public static ResultItem setItem(String itemCode,int result){
		ResultItem resultItem = new ResultItem();
		resultItem.setItemCode(itemCode);
		resultItem.setResult(result);
		return resultItem;
	}
	/**
	 * Used for checks that pass when the device reports 开启. For example, 开启 gives 1, 不适用 gives 2,
	 * and 关闭 or an empty string gives 0. The list is changed in place and also returned, but
	 * callers ignore the return value.
	 */
	private static List<ResultItem> setResultItemOpen(List<ResultItem> resultItems,String itemCode,String result){
		if(result.equals("开启")){
			resultItems.add(setItem(itemCode, 1));
		}else if(result.equals("不适用")){
			resultItems.add(setItem(itemCode, 2));
		}else{
			resultItems.add(setItem(itemCode, 0));
		}
		return resultItems;
	}
	/**
	 * Same scoring as setResultItemOpen, except the pass word is 是.
	 */
	private static List<ResultItem> setResultItemYes(List<ResultItem> resultItems,String itemCode,String result){
		if(result.equals("是")){
			resultItems.add(setItem(itemCode, 1));
		}else if(result.equals("不适用")){
			resultItems.add(setItem(itemCode, 2));
		}else{
			resultItems.add(setItem(itemCode, 0));
		}
		return resultItems;
	}
	/**
	 * Reverses the sense of setResultItemOpen: a service passes only when it reports 关闭. So 开启
	 * scores 0 here, while the same text would score 1 in setResultItemOpen.
	 */
	private static List<ResultItem> setResultItemClose(List<ResultItem> resultItems,String itemCode,String result){
		if(result.equals("关闭")){
			resultItems.add(setItem(itemCode, 1));
		}else if(result.equals("不适用")){
			resultItems.add(setItem(itemCode, 2));
		}else{
			resultItems.add(setItem(itemCode, 0));
		}
		return resultItems;
	}

}
