/*
 * Converts one virus-scan result XML into the target "root" XML. parseXml reads host details and
 * paths from result/scheme/operation_info, judges the first virus entry, and copies every
 * result/summary attribute as a key/value pair into a CpvirusscanBean. buildCboxXml relies on
 * those bean fields: it fills the shared header, emits one numbered item per pair and writes the
 * file into the source directory.
 */
package com.dalrenia.parse.impl;

import com.dalrenia.bean.CommonBean;
import com.dalrenia.bean.CpvirusscanBean;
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

public class CpvirusscanBuider extends AbstractXmlBuider implements
		XmlBuider<CpvirusscanBean> {

	
	/**
	 * 解析源格式，以生成，安全中心格式
	 * @param srcXmlPath 源xml路径
	 * @param matchIps   用于匹配文件名的ip
	 * @return 解析后的bean
	 */
	@Override
	public CpvirusscanBean parseXml(String srcXmlPath, String matchIps) {
		Document docObj = Dom4jParseUtil.loadDocument(srcXmlPath);
		// 放当前病毒扫描的实体类
		CpvirusscanBean cpvirusscanBean = new CpvirusscanBean();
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
		cpvirusscanBean.setSourceFileName(sourceFileName);
		cpvirusscanBean.setPrefixPath(outPath);
		for (int ind = 0; ind < operAttriEle.size(); ind++) {
			// 取operation_info节点属性
			Attribute attri = (Attribute) operAttriEle.get(ind);
			// Names are lowercased before comparing, so SRC_IP also matches; the other attribute
			// checks follow the same rule.
			if (attri.getName().toLowerCase().equals("src_ip")) {
				String fileName = MatchUtil.matchFileName(attri.getValue(),
						matchIps);
				if (StringUtils.isNotBlank(fileName)) {
					cpvirusscanBean.setFileName(fileName);
					cpvirusscanBean.setOutFilePath(outPath + File.separator
							+ "vir_" + fileName + ".xml");
				} else {
					cpvirusscanBean.setFileName(attri.getValue()
							.split(";")[0]);
					cpvirusscanBean.setOutFilePath(outPath + File.separator
							+ "vir_" + attri.getValue().split(";")[0]
							+ ".xml");
				}
			}
			// 赋值stamp(检查时间)
			if (attri.getName().toLowerCase().equals("stamp")) {
				cpvirusscanBean.setStamp(attri.getValue());
			}
			// 赋值os
			if (attri.getName().toLowerCase().equals("src_os")) {
				cpvirusscanBean.setOs(attri.getValue());
			}
			// 赋值mac
			if (attri.getName().toLowerCase().equals("src_mac")) {
				cpvirusscanBean.setMac(attri.getValue());
			}
		}

		// 解析virus节点下面的name和path，都不为空时为不符合，否则为符合
		xPath = "result/viruss/virus";
		String isPassed = "符合";
		List<Element> contentList = Dom4jParseUtil.getNodesByXpath(docObj,
				xPath);
		// Only the first virus entry is judged, and it fails only when both name and path have
		// non-blank text; with no virus entries no "virus" pair is added.
		if (contentList != null && contentList.size() > 0) {
			Element contentEle = contentList.get(0); // 取第一条判断
			Element subNameEle = contentEle.element("name");
			Element subPathEle = contentEle.element("path"); // 取其下的子节点
			if (StringUtils.isNotBlank(subNameEle.getText())
					&& StringUtils.isNotBlank(subPathEle.getText())) {
				isPassed = "不符合";
			}
			// 封装bean
			KVBean kvBean = new KVBean();
			kvBean.setKey("virus");
			kvBean.setValue(isPassed);
			// The virus pair is added before the summary pairs, so it precedes them in the output.
			cpvirusscanBean.getResultAttri().add(kvBean);
		}
		
		
		// 解析result/summary
		xPath = "result/summary";
		// 获取列表
		Element summaryEle = Dom4jParseUtil.getSingleNodeByXpath(docObj, xPath);
		// 获取属性列表
		List summaryEleAttriEle = summaryEle.attributes();
		// 解析summary属性
		for (int ind = 0; ind < summaryEleAttriEle.size(); ind++) {
			// 取summary属性
			Attribute attri = (Attribute) summaryEleAttriEle.get(ind);
			// 封装bean
			KVBean kvBean = new KVBean();
			// Each summary attribute becomes its own pair keyed by attribute name, in document
			// order, unfiltered.
			kvBean.setKey(attri.getName());
			kvBean.setValue(attri.getValue());
			cpvirusscanBean.getResultAttri().add(kvBean);
		}
		return cpvirusscanBean;
	}


	/**
	 * 创建安全中心格式的xml
	 * @param xmlBean  封装好的bean实体
	 * @param headData 头部的公用数据信息
	 * @param type     软件类型
	 * @return 返回生成的xml路径
	 */
	@Override
	public String buildCboxXml(CpvirusscanBean xmlBean,
			CommonBean headData, String type) {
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

		// Only blankness of the stored path matters: a parsed path is replaced by a bare name
		// relative to prefixPath, e.g. vir_10.0.0.1.xml, and a blank one by a millisecond
		// timestamp name.
		if (StringUtils.isBlank(xmlBean.getOutFilePath())) {
			xmlBean.setOutFilePath("vir_" + System.currentTimeMillis() + ".xml");
		} else {
			xmlBean.setOutFilePath("vir_" + xmlBean.getFileName() + ".xml");
		}
		result.addAttribute("source", xmlBean.getSourceFileName());
		for (int index = 0; index < xmlBean.getResultAttri().size(); index++) {
			Element item = result.addElement("item");
			KVBean kvBean = xmlBean.getResultAttri().get(index);
			// Ids are one-based, and the field label is looked up in the bean's virus map by the
			// pair's key.
			item.addAttribute("id", index + 1 + "");
			item.addAttribute("field", xmlBean.getVirusMap().get(kvBean.getKey()));
			item.addAttribute("value", kvBean.getValue());
		}
		boolean isSuc = Dom4jParseUtil.writeDocument(docObj, xmlBean.getPrefixPath()
				+ File.separator + xmlBean.getOutFilePath().trim());
		// The returned path is relative to prefixPath; null means writeDocument reported failure.
		if (isSuc) {
			return xmlBean.getOutFilePath();
		}
		return null;

	}

}
