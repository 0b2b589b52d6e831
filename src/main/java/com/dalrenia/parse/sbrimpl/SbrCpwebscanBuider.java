/*
 * Turns a web-scan result XML into a CpwebscanBean and writes it back out as a cbox XML report.
 * parseXml fills the bean's header through Dom4jParseUtil with the "web_" prefix, then adds one
 * pass/fail verdict under key "web" from the risk statistics. buildCboxXml turns each result entry
 * into a numbered item and writes the file, so it expects a bean that parseXml has filled.
 */
package com.dalrenia.parse.sbrimpl;

import com.dalrenia.bean.CommonBean;
import com.dalrenia.bean.CpwebscanBean;
import com.dalrenia.bean.KVBean;
import com.dalrenia.parse.AbstractXmlBuider;
import com.dalrenia.parse.XmlBuider;
import com.dalrenia.util.Dom4jParseUtil;

import java.io.File;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 网站安全检测
 *
 */
public class SbrCpwebscanBuider extends AbstractXmlBuider implements XmlBuider<CpwebscanBean>
{

	public SbrCpwebscanBuider()
	{
		super();
	}
	
	@Override
	public CpwebscanBean parseXml(final String srcXmlPath, final String matchIps)
	{
		Document docObj = Dom4jParseUtil.loadDocument(srcXmlPath);
		CpwebscanBean cpwebscanBean = (CpwebscanBean) Dom4jParseUtil.getElementAttributes("CPWEBSCAN", srcXmlPath, docObj, matchIps, "web_");
		String xPath = "result/ScanGroup/summary/risk_stat/item";
		List<Element> contentList = Dom4jParseUtil.getNodesByXpath(docObj, xPath);
		// With no risk items the "web" verdict is never added, so buildCboxXml writes no items for
		// this report.
		if (contentList != null && contentList.size() > 0)
		{
			String flag = "符合";
			for(int i=0; i<contentList.size(); i++)
			{
				Element element = contentList.get(i);
				String attributeValue = element.attribute("title").getText().trim();
				String value = element.getText();
				if("高风险".equals(attributeValue) || "中风险".equals(attributeValue))
				{
					// Any high- or medium-risk finding fails. Other titles are ignored, and each
					// item needs a title attribute and integer text.
					if(Integer.parseInt(value) > 0)
					{
						flag = "不符合";
						break;
					}
				}
			}
			cpwebscanBean.getResultAttri().add(new KVBean("web", flag));
			return cpwebscanBean;
		
		}
		return cpwebscanBean;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public String buildCboxXml(final CpwebscanBean xmlBean, final CommonBean headData, final String type) 
	{
		Document docObj = Dom4jParseUtil.buildDocument();
		Element result = Dom4jParseUtil.commonBuildCboxXml(docObj, this, xmlBean, headData, type, "web_");
		
		// Ids are 1-based positions in the result list, and the field is the label getWebMap gives
		// for the entry's key; e.g. key "web" at index 0 becomes item id "1".
		for(int index=0; index < xmlBean.getResultAttri().size(); index++)
		{
			Element item = result.addElement("item");
			KVBean kvBean = xmlBean.getResultAttri().get(index);
			item.addAttribute("id", index+1+"");
			item.addAttribute("field", xmlBean.getWebMap().get(kvBean.getKey()));
			item.addAttribute("value", kvBean.getValue());
		}
		// The file is written to prefixPath plus the trimmed output path, but the untrimmed output
		// path is returned; null means the write reported failure.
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
