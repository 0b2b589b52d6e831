/*
 * Converts a virus-scan report into a bean and then into CBOX XML. parseXml adds one "virus"
 * result, then copies every attribute of the summary node as a key/value result. buildCboxXml
 * numbers the results from 1 in list order and takes each field title from getVirusMap.
 */
package com.dalrenia.parse.sbrimpl;

import com.dalrenia.bean.CommonBean;
import com.dalrenia.bean.CpvirusscanBean;
import com.dalrenia.bean.KVBean;
import com.dalrenia.parse.AbstractXmlBuider;
import com.dalrenia.parse.XmlBuider;
import com.dalrenia.util.Dom4jParseUtil;

import java.io.File;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 转换SBR的cpvirusscan到CBOX的CPVIRUSSCAN
 */
public class SbrCpvirusscanBuider extends AbstractXmlBuider implements XmlBuider<CpvirusscanBean> {

	@Override
	@SuppressWarnings("unchecked")
	public CpvirusscanBean parseXml(String srcXmlPath, String matchIps) {
		Document docObj = Dom4jParseUtil.loadDocument(srcXmlPath);
		CpvirusscanBean cpvirusscanBean = (CpvirusscanBean) Dom4jParseUtil.getElementAttributes("CPVIRUSSCAN", srcXmlPath, docObj, matchIps,"vir_");

		String xPath = "result/report/viruss/virus";
		String isPassed = "符合";
		List<Element> contentList = Dom4jParseUtil.getNodesByXpath(docObj, xPath);
		// Fails as soon as at least one virus node exists, whatever its content.
		if (contentList != null && contentList.size() > 0) {
			isPassed = "不符合";
		}
		cpvirusscanBean.getResultAttri().add(new KVBean("virus", isPassed));
		// result/report/summary属性存放
		xPath = "result/report/summary";
		Element summaryEle = Dom4jParseUtil.getSingleNodeByXpath(docObj, xPath);

		// Attribute names become keys and their text becomes values, in document order, after the
		// virus entry.
		List summaryEleAttriEle = summaryEle.attributes();
		for (int ind = 0; ind < summaryEleAttriEle.size(); ind++) {
			Attribute attri = (Attribute) summaryEleAttriEle.get(ind);
			KVBean kvBean = new KVBean();
			kvBean.setKey(attri.getName());
			kvBean.setValue(attri.getValue());
			cpvirusscanBean.getResultAttri().add(kvBean);
		}

		return cpvirusscanBean;
	}

	@Override
	public String buildCboxXml(CpvirusscanBean xmlBean, CommonBean headData, String type) {
		Document docObj = Dom4jParseUtil.buildDocument();
		Element result = Dom4jParseUtil.commonBuildCboxXml(docObj, this, xmlBean, headData, type, "vir_");

		for (int index = 0; index < xmlBean.getResultAttri().size(); index++) {
			Element item = result.addElement("item");
			KVBean kvBean = xmlBean.getResultAttri().get(index);
			// Ids follow list position, so "virus" is always 1. For example, two summary
			// attributes get ids 2 and 3.
			item.addAttribute("id", (index + 1) + "");
			item.addAttribute("field", xmlBean.getVirusMap().get(kvBean.getKey()));
			item.addAttribute("value", kvBean.getValue());
		}

		// Returns the untrimmed output name on success and null when the write fails.
		boolean isSuc = Dom4jParseUtil.writeDocument(docObj, xmlBean.getPrefixPath() + File.separator + xmlBean.getOutFilePath().trim());
		if (isSuc) {
			return xmlBean.getOutFilePath();
		}
		return null;
	}
}
