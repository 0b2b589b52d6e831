/*
 * Reduces a network-device configuration check XML to four pass/fail verdicts on a
 * NetDeviceConfigBean and writes them as a cbox XML report. parseXml walks each result item once,
 * matches item_name against fixed service, login, password-encryption and system-log names, and
 * stores the verdicts through setters. buildCboxXml reads the verdicts back through the getters
 * into four fixed items.
 */
package com.dalrenia.parse.sbrimpl;

import com.dalrenia.bean.CommonBean;
import com.dalrenia.bean.NetDeviceConfigBean;
import com.dalrenia.parse.AbstractXmlBuider;
import com.dalrenia.parse.XmlBuider;
import com.dalrenia.util.Dom4jParseUtil;

import java.io.File;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 网络设备配置XML解析类
 *
 */
public class SbrNetDeviceConfigBuider extends AbstractXmlBuider implements XmlBuider<NetDeviceConfigBean>
{

	public SbrNetDeviceConfigBuider()
	{
		super();
	}
	
	@Override
	public NetDeviceConfigBean parseXml(final String srcXmlPath, final String matchIps)
	{
		Document docObj = Dom4jParseUtil.loadDocument(srcXmlPath);
		NetDeviceConfigBean voBean = (NetDeviceConfigBean) Dom4jParseUtil.getElementAttributes("NETWORKCONFDETECT", srcXmlPath, docObj, matchIps, "net_");
		String xPath = "result/report/result_item/item";
		List<Element> namesList = Dom4jParseUtil.getNodesByXpath(docObj, xPath);
		// With no result items the four setters are never called, so the verdict fields keep
		// whatever the bean held after getElementAttributes.
		if(namesList != null && namesList.size() > 0)
		{
			//默认符合,出现一个"按照检查项判定原则"中的项，就改为不符合
			boolean serverState = true;	//01
			boolean accountLogin = true;	//02
			String accountPwd = "符合";	//03
			String logAudit = "符合";	//05
			
			for(int i=0; i<namesList.size(); i++)
			{
				//校验服务启动运行状态
				String itemName = namesList.get(i).element("item_name").getText();
				// Every item needs item_name and item_result children; otherwise element(...)
				// returns null and getText fails.
				String itemResult = namesList.get(i).element("item_result").getText();
				
				// Once serverState or accountLogin is false, later items of that group go to the
				// else branch, where their names match neither check, so a failed verdict stays
				// failed. E.g. HTTP服务 with 开启 followed by Finger服务 with 关闭 still gives 不符合.
				if(serverState && ("HTTP服务".equals(itemName)
							|| "tcp-small服务".equals(itemName)
							|| "udp-small服务".equals(itemName)
							|| "Finger服务".equals(itemName)
							|| "Boots服务".equals(itemName)
							|| "代理ARP服务".equals(itemName)
							|| "DNS查询服务".equals(itemName)))
				{
					if("开启".equals(itemResult))
					{
						serverState = false;
					}
				}
				else if(accountLogin && ("启用登陆密码".equals(itemName) || "特权密码".equals(itemName) || "启用SSH登陆".equals(itemName)))
				{
					if("关闭".equals(itemResult))
					{
						accountLogin = false;
					}
				}
				else
				{
					if("开启密码加密".equals(itemName))
					{
						if("关闭".equals(itemResult))
						{
							accountPwd = "不符合";
						}
					}
					// Unlike the password check, the log check fails on any result other than 开启,
					// including an empty one.
					if("系统日志".equals(itemName))
					{
						if(!"开启".equals(itemResult))
						{
							logAudit = "不符合";
						}
					}
				}
			}
			voBean.setServerStartRunState(serverState?"符合":"不符合");
			voBean.setAccountLoginSecurity(accountLogin?"符合":"不符合");
			voBean.setAccountPwdSecurity(accountPwd);
			voBean.setLogAuditPolicy(logAudit);
			
			
			return voBean;
		}
		
		return voBean;
	}

	@Override
	public String buildCboxXml(final NetDeviceConfigBean xmlBean, final CommonBean headData, final String type) 
	{
		Document docObj = Dom4jParseUtil.buildDocument();
		Element result = Dom4jParseUtil.commonBuildCboxXml(docObj, this, xmlBean, headData, type, "net_");
		// Ids are fixed as 01, 02, 03 and 05; no item 04 is written.
		Element item01 = result.addElement("item");
		item01.addAttribute("id", "01");
		item01.addAttribute("field", "服务启动和运行状态");
		item01.addAttribute("value", xmlBean.getServerStartRunState());
		
		Element item02 = result.addElement("item");
		item02.addAttribute("id", "02");
		item02.addAttribute("field", "帐号登录安全设置");
		item02.addAttribute("value", xmlBean.getAccountLoginSecurity());
		
		Element item03 = result.addElement("item");
		item03.addAttribute("id", "03");
		item03.addAttribute("field", "帐号口令安全设置");
		item03.addAttribute("value", xmlBean.getAccountPwdSecurity());
		
		Element item05 = result.addElement("item");
		item05.addAttribute("id", "05");
		item05.addAttribute("field", "日志审计策略");
		item05.addAttribute("value", xmlBean.getLogAuditPolicy());
		
		// Returns the untrimmed output path when the write succeeds and null otherwise.
		boolean isSuc = Dom4jParseUtil.writeDocument(docObj, xmlBean.getPrefixPath() + File.separator + xmlBean.getOutFilePath().trim());
		if(isSuc)
		{
			return xmlBean.getOutFilePath();
		}
		else
		{
			return null;
		}
	}


	
}
