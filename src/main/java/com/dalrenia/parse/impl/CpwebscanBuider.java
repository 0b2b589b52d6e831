/*
 * Converts one web-scan result XML into the target "root" XML through a shared CpwebscanBean.
 * parseXml takes host details and paths from result/scheme/operation_info and reduces all
 * result/ScanGroup/ReportItem entries to one "web" pass/fail pair. buildCboxXml puts the host
 * fields into the common header, writes one numbered item per pair and saves the file in the
 * source directory, returning its relative name or null.
 */
package com.dalrenia.parse.impl;

import com.dalrenia.bean.CommonBean;
import com.dalrenia.bean.CpwebscanBean;
import com.dalrenia.bean.KVBean;
import com.dalrenia.parse.AbstractXmlBuider;
import com.dalrenia.parse.XmlBuider;
import com.dalrenia.util.Dom4jParseUtil;
import com.dalrenia.util.MatchUtil;

import java.io.File;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;

public class CpwebscanBuider extends AbstractXmlBuider implements
		XmlBuider<CpwebscanBean> {

	/**
	 * 解析源格式，以生成，安全中心格式
	 * @param srcXmlPath 源xml路径
	 * @param matchIps   用于匹配文件名的ip
	 * @return 解析后的bean
	 */
	@Override
	public CpwebscanBean parseXml(String srcXmlPath, String matchIps) {
		Document docObj = Dom4jParseUtil.loadDocument(srcXmlPath);
		// 放当前web扫描的实体类
		CpwebscanBean cpwebscanBean = new CpwebscanBean();
		// 通过Xpath找到，operation_info节点集合
		String xPath = "result/scheme/operation_info";
		Element operEle = Dom4jParseUtil.getSingleNodeByXpath(docObj, xPath);
		// 取operation_info节点属性集合
		List operAttriEle = operEle.attributes();
		// 获取前缀路径
		srcXmlPath = srcXmlPath.replaceAll("\\\\", "/");
		String outPath = srcXmlPath.substring(0, srcXmlPath.lastIndexOf("/"));
		String sourceFileName = srcXmlPath.substring(
				srcXmlPath.lastIndexOf("/") + 1, srcXmlPath.length());
		cpwebscanBean.setSourceFileName(sourceFileName);
		cpwebscanBean.setPrefixPath(outPath);
		for (int ind = 0; ind < operAttriEle.size(); ind++) {
			// 取operation_info节点属性
			Attribute attri = (Attribute) operAttriEle.get(ind);
			if (attri.getName().toLowerCase().equals("src_ip")) {
				String fileName = MatchUtil.matchFileName(attri.getValue(),
						matchIps);
				if (StringUtils.isNotBlank(fileName)) {
					cpwebscanBean.setFileName(fileName);
					cpwebscanBean.setOutFilePath(outPath + File.separator
							+ "web_" + fileName + ".xml");
				} else {
					cpwebscanBean.setFileName(attri.getValue().split(";")[0]);
					cpwebscanBean.setOutFilePath(outPath + File.separator
							+ "web_" + attri.getValue().split(";")[0]
							+ ".xml");
				}
			}
			// 赋值stamp(检查时间)
			if (attri.getName().toLowerCase().equals("stamp")) {
				cpwebscanBean.setStamp(attri.getValue());
			}
			// 赋值os
			if (attri.getName().toLowerCase().equals("src_os")) {
				cpwebscanBean.setOs(attri.getValue());
			}
			// 赋值mac
			if (attri.getName().toLowerCase().equals("src_mac")) {
				cpwebscanBean.setMac(attri.getValue());
			}
		}
		// 解析ScanGroup节点下ReportItem子节点severity的值，为紧急、高危或者中危时为不符合否则符合
		xPath = "result/ScanGroup/ReportItem";
		String isPassed = "符合";
		List<Element> contentList = Dom4jParseUtil.getNodesByXpath(docObj, xPath);
		if (contentList != null && contentList.size() > 0) {
			// The loop stops at the first ReportItem whose severity is one of the three failing
			// levels; with no ReportItem nodes no "web" pair is added at all.
			for (int i = 0;i < contentList.size();i++) {
				Element contentEle = contentList.get(i);
				Element subNameEle = contentEle.element("severity");
				if (StringUtils.isNotBlank(subNameEle.getText())){
					String subString = subNameEle.asXML();
					// Removing every character outside the CJK range from the serialized element
					// strips tags, whitespace and Latin text, so <severity> 高危 </severity> reduces
					// to 高危 before the comparison.
					subString = subString.replaceAll("[^\\u4e00-\\u9fa5]","");
					if(subString.equals("紧急")||subString.equals("高危")||subString.equals("中危")){
						isPassed = "不符合";
						break;
					}
				}
			}
			// 封装bean
			KVBean kvBean = new KVBean();
			kvBean.setKey("web");
			kvBean.setValue(isPassed);
			cpwebscanBean.getResultAttri().add(kvBean);
		}
		
		// No summary attributes are copied here, so this method adds at most one pair.
		return cpwebscanBean;
	}
	
	/**
	 * 创建安全中心格式的xml
	 * @param xmlBean  封装好的bean实体
	 * @param headData 头部的公用数据信息
	 * @param type     软件类型
	 * @return 返回生成的xml路径
	 */
	@Override
	public String buildCboxXml(CpwebscanBean xmlBean,
			CommonBean headData, String type) {
		headData.setIp(xmlBean.getFileName());
		// 创建docObj对象
		Document docObj = Dom4jParseUtil.buildDocument();
		Element root = docObj.addElement("root");
		headData.setIp(xmlBean.getFileName());
		headData.setStamp(xmlBean.getStamp());
		headData.setOs(xmlBean.getOs());
		headData.setMac(xmlBean.getMac());
		headData.setHost(xmlBean.getHost());
		// 添加头部公共类
		root = super.processHeader(root, headData, type);
		// 创建result节点
		Element result = root.addElement("result");

		// A non-blank parsed path is replaced by web_ plus the file name, relative to prefixPath;
		// a blank one falls back to a millisecond timestamp name.
		if (StringUtils.isBlank(xmlBean.getOutFilePath())) {
			xmlBean.setOutFilePath("web_" + System.currentTimeMillis() + ".xml");
		} else {
			xmlBean.setOutFilePath("web_" + xmlBean.getFileName() + ".xml");
		}
		result.addAttribute("source", xmlBean.getSourceFileName());
		for (int index = 0; index < xmlBean.getResultAttri().size(); index++) {
			Element item = result.addElement("item");
			KVBean kvBean = xmlBean.getResultAttri().get(index);
			item.addAttribute("id", index + 1 + "");
			// Labels come from the bean's web map keyed by the pair key; ids start at 1.
			item.addAttribute("field", xmlBean.getWebMap().get(kvBean.getKey()));
			item.addAttribute("value", kvBean.getValue());
		}
		boolean isSuc = Dom4jParseUtil.writeDocument(docObj, xmlBean.getPrefixPath()
				+ File.separator + xmlBean.getOutFilePath().trim());
		if (isSuc) {
			return xmlBean.getOutFilePath();
		}
		return null;

	}

}
