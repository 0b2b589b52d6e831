/*
 * Grades a Linux baseline-check XML report into LinuxSecuredetectBean verdicts and writes them as
 * a cbox XML report. parseXml adds up to four key/verdict entries in this order: accountWeakPw,
 * accountAuth, contentFile, and systemLog only when log-audit items exist. Each verdict starts as
 * "符合" and becomes "不符合" at the first failing node. buildCboxXml maps each entry key through
 * getlinuxSecMap to one of six fixed check labels and writes one item per label that has a
 * matching entry, so it relies on parseXml having filled the bean.
 */
package com.dalrenia.parse.sbrimpl;

import com.dalrenia.bean.CommonBean;
import com.dalrenia.bean.KVBean;
import com.dalrenia.bean.LinuxSecuredetectBean;
import com.dalrenia.parse.AbstractXmlBuider;
import com.dalrenia.parse.XmlBuider;
import com.dalrenia.util.Dom4jParseUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * Linux 安全基线检测
 *
 */
public class SbrLinuxSecuredetectBuider extends AbstractXmlBuider implements XmlBuider<LinuxSecuredetectBean>
{

	public SbrLinuxSecuredetectBuider()
	{
		super();
	}
	

	@Override
	public LinuxSecuredetectBean parseXml(final String srcXmlPath, final String matchIps) 
	{
		
		Document docObj = Dom4jParseUtil.loadDocument(srcXmlPath);
		LinuxSecuredetectBean voBean = (LinuxSecuredetectBean) Dom4jParseUtil.getElementAttributes("LINUXSECUREDETECT", srcXmlPath, docObj, matchIps, "lin_");
		
		String xPath = "result/report/account_info/item/weak_password";
		List<Element> weakPasswordList = Dom4jParseUtil.getNodesByXpath(docObj, xPath);
		String flag = "符合";
		// Any weak_password text of exactly "1" or "2" fails the check; other values pass, and so
		// does a report with no such nodes.
		if(weakPasswordList != null && weakPasswordList.size() > 0)
		{
			
			for(int i=0; i<weakPasswordList.size(); i++)
			{
				String ep = weakPasswordList.get(i).getTextTrim();
				if("1".equals(ep) || "2".equals(ep))
				{
					flag = "不符合";
					break;
				}
			}
		}
		voBean.getResultAttri().add(new KVBean("accountWeakPw", flag));	//1
		
		xPath = "result/report/account_info/item";
		List<Element> itemList = Dom4jParseUtil.getNodesByXpath(docObj, xPath);
		String ispass = "符合";
		if(itemList != null && itemList.size() > 0)
		{
			
			for(int i=0; i<itemList.size(); i++)
			{
				// Each account item needs uid and type children, with a numeric uid. A positive
				// uid typed "Super Account" fails; e.g. uid 500 fails while uid 0 passes.
				String uid = itemList.get(i).element("uid").getText();
				String type = itemList.get(i).element("type").getText();
				
				if(Integer.parseInt(uid) > 0 && "Super Account".equals(type))
				{
					ispass = "不符合";
					break;
				}
			}
		}
		voBean.getResultAttri().add(new KVBean("accountAuth", ispass));	//2
		
		xPath = "result/report/chkfile_info";
		String checked = "符合";
		List<Element> chkfileList = Dom4jParseUtil.getNodesByXpath(docObj, xPath);
		if(chkfileList != null && chkfileList.size() > 0)
		{
			for(int i=0; i<chkfileList.size(); i++)
			{
				// A missing mask element skips the mask comparison. When it is present, both Real
				// and Suggest attributes must exist, and they are compared as exact strings.
				Element maskEle = chkfileList.get(i).element("mask");
				if(maskEle != null)
				{
					String real =  maskEle.attribute("Real").getText();
					String suggest = maskEle.attribute("Suggest").getText();
					if(!real.equals(suggest))
					{
						checked = "不符合";
						break;
					}
				}
				// Any child element under env777file fails the check, whatever its content.
				if(chkfileList.get(i).element("env777file") != null && chkfileList.get(i).element("env777file").elements().size() > 0)
				{
					checked = "不符合";
					break;
				}
				
				// keyfile_list is read without a null check, so each chkfile_info node needs it. A
				// perm mismatch breaks only this while loop, but checked stays "不符合" because
				// nothing resets it.
				Element keyfile = chkfileList.get(i).element("keyfile_list");
				Iterator<?> items = keyfile.elementIterator();
				while(items.hasNext())
				{
					Element item = (Element) items.next();
					String realperm = item.attribute("RealPerm").getText();
					String suggestperm = item.attribute("SuggestPerm").getText();
					System.out.println(realperm + ":::" + suggestperm);
					if(!realperm.equals(suggestperm))
					{
						checked = "不符合";
						break;
					}
				}
			}
		}
		voBean.getResultAttri().add(new KVBean("contentFile", checked));	//3
		
		xPath = "result/report/sys_log_audit/item";
		List<Element> syslogList = Dom4jParseUtil.getNodesByXpath(docObj, xPath);
		if(syslogList != null && syslogList.size() > 0)
		{
			// One systemLog entry is added for all items. Only the item named /etc/syslog.conf can
			// fail, and only when its Result is not "Enabled".
			String sysChecked = "符合";
			for(int i=0; i<syslogList.size(); i++)
			{
				String name = syslogList.get(i).attribute("Name").getText();
				String result = syslogList.get(i).attribute("Result").getText();
				if("/etc/syslog.conf".equals(name))
				{
					if(!"Enabled".equals(result))
					{
						sysChecked = "不符合";
					}
				}
			}
			voBean.getResultAttri().add(new KVBean("systemLog", sysChecked));	//4
			return voBean;
		}
		return voBean;
	}

	@SuppressWarnings("unchecked")
	@Override
	public String buildCboxXml(final LinuxSecuredetectBean xmlBean, final CommonBean headData, final String type) 
	{
		Document docObj = Dom4jParseUtil.buildDocument();
		Element result = Dom4jParseUtil.commonBuildCboxXml(docObj, this, xmlBean, headData, type, "lin_");
		// Codes become the item ids and labels the field texts. Iteration follows HashMap key
		// order, which the API leaves unspecified, so this code does not fix the order of items in
		// the output.
		Map<String, String> map = new HashMap<String, String>();
		map.put("01", "帐号弱口令检查");
		map.put("02", "帐号远程登录设置");
		map.put("03", "帐号权限设置");
		map.put("04", "重要目录和文件的权限设置");
		map.put("05", "SUID/SGID文件权限设置");
		map.put("06", "系统日志审计设置");
		Set keySet = map.keySet();
		
		Iterator iterator = keySet.iterator();
		while(iterator.hasNext())
		{
			Object key = iterator.next();
			String value = map.get(key);
			// A branch fires when the entry's key maps through getlinuxSecMap to the current
			// label, and it writes that label's code as the id, so at most one item is added per
			// label. A label that no entry key maps to produces no item.
			for(int index=0; index < xmlBean.getResultAttri().size(); index++)
			{
				KVBean kvBean = xmlBean.getResultAttri().get(index);
				if(value.equals("帐号弱口令检查") && value.equals(xmlBean.getlinuxSecMap().get(kvBean.getKey())))
				{
					Element item = result.addElement("item");
					item.addAttribute("id", "01");
					item.addAttribute("field", xmlBean.getlinuxSecMap().get(kvBean.getKey()));
					item.addAttribute("value", kvBean.getValue());
					break;
				}
				else if(value.equals("帐号远程登录设置") && value.equals(xmlBean.getlinuxSecMap().get(kvBean.getKey())))
				{
					Element item = result.addElement("item");
					item.addAttribute("id", "02");
					item.addAttribute("field", xmlBean.getlinuxSecMap().get(kvBean.getKey()));
					item.addAttribute("value", kvBean.getValue());
					break;
				}
				else if(value.equals("帐号权限设置") && value.equals(xmlBean.getlinuxSecMap().get(kvBean.getKey())))
				{
					Element item = result.addElement("item");
					item.addAttribute("id", "03");
					item.addAttribute("field", xmlBean.getlinuxSecMap().get(kvBean.getKey()));
					item.addAttribute("value", kvBean.getValue());
					break;
				}
				else if(value.equals("重要目录和文件的权限设置") && value.equals(xmlBean.getlinuxSecMap().get(kvBean.getKey())))
				{
					Element item = result.addElement("item");
					item.addAttribute("id", "04");
					item.addAttribute("field", xmlBean.getlinuxSecMap().get(kvBean.getKey()));
					item.addAttribute("value", kvBean.getValue());
					break;
				}
				else if(value.equals("SUID/SGID文件权限设置") && value.equals(xmlBean.getlinuxSecMap().get(kvBean.getKey())))
				{
					Element item = result.addElement("item");
					item.addAttribute("id", "05");
					item.addAttribute("field", xmlBean.getlinuxSecMap().get(kvBean.getKey()));
					item.addAttribute("value", kvBean.getValue());
					break;
				}
				else if(value.equals("系统日志审计设置") && value.equals(xmlBean.getlinuxSecMap().get(kvBean.getKey())))
				{
					Element item = result.addElement("item");
					item.addAttribute("id", "06");
					item.addAttribute("field", xmlBean.getlinuxSecMap().get(kvBean.getKey()));
					item.addAttribute("value", kvBean.getValue());
					break;
				}
				
			}
		}
		
		// The trimmed output path is written under prefixPath and the untrimmed one is returned;
		// null signals a failed write.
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
