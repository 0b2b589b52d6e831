/*
 * Builds a TroJanBean from a trojan-scan XML and writes it as a cbox XML report. parseXml always
 * adds a "trojan" verdict first, then one entry per attribute of the summary element. buildCboxXml
 * numbers those entries from 1 and labels them through getTrojanMap.
 */
package com.dalrenia.parse.sbrimpl;

import com.dalrenia.bean.CommonBean;
import com.dalrenia.bean.KVBean;
import com.dalrenia.bean.TroJanBean;
import com.dalrenia.parse.AbstractXmlBuider;
import com.dalrenia.parse.XmlBuider;
import com.dalrenia.util.Dom4jParseUtil;

import java.io.File;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 木马记录 
 *
 */
public class SbrTroJanBuider extends AbstractXmlBuider implements XmlBuider<TroJanBean>
{

	public SbrTroJanBuider()
	{
		super();
	}
	
	@Override
	public TroJanBean parseXml(final String srcXmlPath, final String matchIps)
	{
		Document docObj = Dom4jParseUtil.loadDocument(srcXmlPath);
		TroJanBean voBean = (TroJanBean) Dom4jParseUtil.getElementAttributes("TROJAN", srcXmlPath, docObj, matchIps, "tro_");
		String xPath = "result/report/trojans/trojan";	//当trojan列表中有节点时，为不符合，没有节点，是符合
		List<Element> contentList = Dom4jParseUtil.getNodesByXpath(docObj, xPath);
		if(contentList != null && contentList.size() > 0)
		{
			voBean.getResultAttri().add(new KVBean("trojan", "不符合"));
		}
		else
		{
			voBean.getResultAttri().add(new KVBean("trojan", "符合"));
		}
		
		xPath = "result/report/summary";
		// The summary element is used without a null check, so the report must contain it; each of
		// its attributes is copied as a key/value entry by name and value.
		Element summaryEle = Dom4jParseUtil.getSingleNodeByXpath(docObj, xPath);
		List<?> summaryEleAttriEle = summaryEle.attributes();
		KVBean kvBean = null;
		for(int ind=0; ind<summaryEleAttriEle.size(); ind++)
		{
			Attribute attri = (Attribute) summaryEleAttriEle.get(ind);
			kvBean = new KVBean();
			kvBean.setKey(attri.getName());
			kvBean.setValue(attri.getValue());
			voBean.getResultAttri().add(kvBean);
		}
		
		return voBean;
	}


	@SuppressWarnings("unchecked")
	@Override
	public String buildCboxXml(final TroJanBean xmlBean, final CommonBean headData, final String type) 
	{
		Document docObj = Dom4jParseUtil.buildDocument();
		Element result = Dom4jParseUtil.commonBuildCboxXml(docObj, this, xmlBean, headData, type, "tro_");
		
		// E.g. a summary with two attributes yields three items with ids 1, 2 and 3, the first
		// being the trojan verdict.
		for(int index=0; index < xmlBean.getResultAttri().size(); index++)
		{
			Element item = result.addElement("item");
			KVBean kvBean = xmlBean.getResultAttri().get(index);
			item.addAttribute("id", index+1+"");
			item.addAttribute("field", xmlBean.getTrojanMap().get(kvBean.getKey()));
			item.addAttribute("value", kvBean.getValue());
		}
		// Returns null on a failed write and the untrimmed output path otherwise.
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
