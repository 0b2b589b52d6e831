/*
 * Turns a trojan scan report into a result XML with numbered items. parseXml fills a TroJanBean
 * with identity fields and an output name taken from operation_info. It then builds an ordered
 * key/value list: one trojan verdict from the first trojan entry, plus one pair per summary
 * attribute. buildCboxXml copies the identity into the caller's header bean, lets the parent write
 * the header, emits one item per list entry and writes the file next to the source. parseXml must
 * run first on the same bean, since the list and paths come only from it.
 */
package com.dalrenia.parse.impl;

import com.dalrenia.bean.CommonBean;
import com.dalrenia.bean.KVBean;
import com.dalrenia.bean.TroJanBean;
import com.dalrenia.parse.AbstractXmlBuider;
import com.dalrenia.parse.XmlBuider;
import com.dalrenia.util.Dom4jParseUtil;
import com.dalrenia.util.MatchUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;

/**
 * @Description:(它用于木马排查)
 */

@SuppressWarnings("rawtypes")
public class TroJanBuider extends AbstractXmlBuider implements
		XmlBuider<TroJanBean> {

	/**
	 * @Description: 解析木马排查结果
	 */
	@Override
	public TroJanBean parseXml(String srcXmlPath, String matchIps) {
		Document docObj = Dom4jParseUtil.loadDocument(srcXmlPath);
		TroJanBean voBean = new TroJanBean();
		String xPath = "result/scheme/operation_info";
		// 获取配置xml中的operation_info节点
		Element operEle = Dom4jParseUtil.getSingleNodeByXpath(docObj, xPath);
		List operAttriEle = operEle.attributes();
		// 统一路径分隔符为/
		srcXmlPath = srcXmlPath.replaceAll("\\\\", "/");
		// 前缀路径
		String outPath = srcXmlPath.substring(0, srcXmlPath.lastIndexOf("/"));
		voBean.setPrefixPath(outPath);
		// 源文件名称
		String sourceFileName = srcXmlPath.substring(
				srcXmlPath.lastIndexOf("/") + 1, srcXmlPath.length());
		// Example: C:\scan\t1.xml gives prefix C:/scan and source name t1.xml. A path without any
		// separator makes the substring above throw.
		voBean.setSourceFileName(sourceFileName);
		// Attribute names are matched case-insensitively, and a repeated name keeps its last
		// value.
		for (int ind = 0; ind < operAttriEle.size(); ind++) {
			Attribute attri = (Attribute) operAttriEle.get(ind);
			if (attri.getName().toLowerCase().equals("src_ip")) {
				String fileName = MatchUtil.matchFileName(attri.getValue(),
						matchIps);
				// 如果匹配不到就保留原始命名方式
				if (StringUtils.isNotBlank(fileName)) {
					voBean.setFileName(fileName);
					// 写入路径 使用源文件所在目录
					voBean.setOutFilePath(outPath + File.separator + "tro_"
							+ fileName + ".xml");
				} else {

					voBean.setFileName(attri.getValue().split(";")[0]);
					// 写入路径 使用源文件所在目录
					voBean.setOutFilePath(outPath + File.separator + "tro_"
							+ attri.getValue().split(";")[0] + ".xml");

				}
			}

			if (attri.getName().toLowerCase().equals("stamp")) {
				voBean.setStamp(attri.getValue());
			}
			if (attri.getName().toLowerCase().equals("src_os")) {
				voBean.setOs(attri.getValue());
			}
			if (attri.getName().toLowerCase().equals("src_mac")) {
				voBean.setMac(attri.getValue());
			}
		}
		xPath = "result/trojans/trojan";
		String isPassed = "符合";
		List<Element> contentList = Dom4jParseUtil
				.getNodesByXpath(docObj, xPath);
		// Only the first trojan entry is examined. It counts as 不符合 only when both its name and
		// its path text are non-blank. With no entries, no trojan pair is added, so the summary
		// pairs start the list.
		if (contentList != null && contentList.size() > 0) {
			Element contentEle = contentList.get(0);
			// 获取子节点
			Element subNameEle = contentEle.element("name");
			Element subPathEle = contentEle.element("path");
			if (StringUtils.isNotBlank(subNameEle.getText())
					&& StringUtils.isNotBlank(subPathEle.getText())) {
				isPassed = "不符合";
			}
			KVBean kvBean = new KVBean();
			kvBean.setKey("trojan");
			kvBean.setValue(isPassed);
			voBean.getResultAttri().add(kvBean);

		}
		xPath = "result/summary";
		// 获取summary节点
		Element summaryEle = Dom4jParseUtil.getSingleNodeByXpath(docObj, xPath);

		// Summary attributes are appended in document order with their raw names as keys.
		// buildCboxXml later uses these keys to look up labels in the bean's trojan map.
		List summaryEleAttriEle = summaryEle.attributes();
		for (int ind = 0; ind < summaryEleAttriEle.size(); ind++) {
			Attribute attri = (Attribute) summaryEleAttriEle.get(ind);
			KVBean kvBean = new KVBean();
			kvBean.setKey(attri.getName());
			kvBean.setValue(attri.getValue());
			voBean.getResultAttri().add(kvBean);
		}
		return voBean;
	}

	/**
	 * @Description: 生成木马排查结果xml
	 * @return String
	 */
	@Override
	public String buildCboxXml(TroJanBean xmlBean, CommonBean headData,
			String type) {

		// 先获取一个Document对象
		Document docObj = Dom4jParseUtil.buildDocument();
		// 顶级目录
		Element root = docObj.addElement("root");

		// The caller's headData is overwritten before processHeader reads it.
		headData.setIp(xmlBean.getFileName());
		headData.setStamp(xmlBean.getStamp());
		headData.setOs(xmlBean.getOs());
		headData.setMac(xmlBean.getMac());
		headData.setHost(xmlBean.getHost());

		root = super.processHeader(root, headData, type);

		// result元素节点
		Element result = root.addElement("result");
		// A blank path gets a timestamp name. Otherwise the full path from parseXml is reduced to
		// the bare name tro_<fileName>.xml and joined to the prefix below.
		if (StringUtils.isBlank(xmlBean.getOutFilePath())) {
			// 如果没有获取到路径 则使用时间戳命名
			xmlBean.setOutFilePath("tro_" + System.currentTimeMillis() + ".xml");
		} else {
			xmlBean.setOutFilePath("tro_" + xmlBean.getFileName() + ".xml");
		}
		result.addAttribute("source", xmlBean.getSourceFileName());
		for (int index = 0; index < xmlBean.getResultAttri().size(); index++) {
			Element item = result.addElement("item");
			KVBean kvBean = xmlBean.getResultAttri().get(index);
			// index + 1 is added before the string concatenation, so ids run 1, 2, 3 with no
			// leading zeros, unlike the fixed 01 to 07 of the network builder.
			item.addAttribute("id", index + 1 + "");
			// The field label is whatever getTrojanMap holds for the pair's key, for both the
			// trojan key and each summary attribute name.
			item.addAttribute("field", xmlBean.getTrojanMap().get(
					kvBean.getKey()));
			item.addAttribute("value", kvBean.getValue());
		}

		String outFile = xmlBean.getPrefixPath() + File.separator
				+ xmlBean.getOutFilePath().trim();
		// A target that resolves outside the source directory is not written, and the method
		// returns null.
		if (!isInsideFolder(String.valueOf(xmlBean.getPrefixPath()), outFile)) {
			return null;
		}
		boolean isSuc = Dom4jParseUtil.writeDocument(docObj, outFile);
		// Success returns only the bare output name; the caller must join it with the prefix path
		// to reach the file.
		if (isSuc)
			return xmlBean.getOutFilePath();
		return null;
	}

	/**
	 * Canonical paths resolve .. and links. The appended separator stops a sibling directory whose
	 * name starts with the base name from matching. An IOException gives false.
	 */
	private static boolean isInsideFolder(String baseDir, String filePath) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(filePath).getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return target.startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
}
