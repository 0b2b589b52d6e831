/*
 * Static dom4j helpers for reading, querying, creating and writing XML, plus two steps of report
 * conversion. Both loaders read through createReader and turn any failure into a logged null.
 * getElementAttributes derives a bean's naming and operation data from a report's path and
 * operation_info. commonBuildCboxXml must run after it on the same bean, since it reads those
 * values, writes the root and header through the builder, and settles the final output file name.
 */
package com.dalrenia.util;

import com.dalrenia.bean.CommonBean;
import com.dalrenia.bean.SchemeHeader;
import com.dalrenia.factory.BuiderFactory;
import com.dalrenia.parse.AbstractXmlBuider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * dom4j读写xml的公共方法
 */
public class Dom4jParseUtil {

	private static final Logger log = LoggerFactory.getLogger(Dom4jParseUtil.class);

	private Dom4jParseUtil() {
	}

	/**
	 * 读取xml文件，读取失败时返回null
	 */
	public static Document loadDocument(String xmlPath) {
		try {
			// Any exception is caught here, including a feature that createReader cannot set, a
			// missing file or malformed XML.
			return createReader().read(new File(xmlPath));
		} catch (Exception e) {
			log.error("读取xml失败:" + xmlPath, e);
			return null;
		}
	}

	/**
	 * 读取xml流，读取失败时返回null
	 */
	public static Document loadDocument(InputStream in) {
		try {
			return createReader().read(in);
		} catch (Exception e) {
			log.error("读取xml失败", e);
			return null;
		}
	}

	// 禁止解析外部实体
	private static SAXReader createReader() throws Exception {
		SAXReader sax = new SAXReader();
		// setFeature throws SAXException when the underlying parser does not recognise a feature
		// name; the loaders catch it, so that case also ends in null.
		sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		sax.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return sax;
	}

	/**
	 * xPath选中的元素，没有时返回空列表
	 */
	public static List<Element> getNodesByXpath(Document doc, String xPath) {
		List<Element> elements = new ArrayList<Element>();
		// Attribute and text nodes the expression selects are skipped, so an XPath ending in an
		// attribute step yields an empty list.
		for (Node node : doc.selectNodes(xPath)) {
			if (node instanceof Element) {
				elements.add((Element) node);
			}
		}
		return elements;
	}

	/**
	 * xPath选中的第一个元素，没有时返回null
	 */
	public static Element getSingleNodeByXpath(Document doc, String xPath) {
		List<Element> elements = getNodesByXpath(doc, xPath);
		// First element in document order.
		return elements.isEmpty() ? null : elements.get(0);
	}

	public static Document buildDocument() {
		Document doc = DocumentHelper.createDocument();
		doc.setXMLEncoding("UTF-8");
		return doc;
	}

	/**
	 * 以UTF-8格式化写出文档，写出失败时返回false
	 */
	public static boolean writeDocument(Document doc, String filePath) {
		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setEncoding("UTF-8");
		// The stream is closed by try-with-resources even when writing fails; an existing file is
		// overwritten, and a missing parent directory gives false.
		try (OutputStream out = new FileOutputStream(filePath)) {
			XMLWriter writer = new XMLWriter(out, format);
			writer.write(doc);
			writer.flush();
			return true;
		} catch (Exception e) {
			log.error("写出xml失败:" + filePath, e);
			return false;
		}
	}

	/**
	 * 按type取得bean，并填入源文件、输出文件路径及result/scheme/operation_info中的IP、时间、系统和MAC
	 */
	public static CommonBean getElementAttributes(String type, String srcXmlPath, Document docObj,
			String matchIps, String prefix) {
		CommonBean voBean = BuiderFactory.getParseFactoryInstance().getBeanInstance(type);
		// Precondition: the report has result/scheme/operation_info, because the element is
		// dereferenced below without a null check.
		Element operEle = getSingleNodeByXpath(docObj, "result/scheme/operation_info");
		// 统一路径分隔符为/
		srcXmlPath = srcXmlPath.replaceAll("\\\\", "/");
		String outPath = srcXmlPath.substring(0, srcXmlPath.lastIndexOf("/"));
		voBean.setPrefixPath(outPath);
		voBean.setSourceFileName(srcXmlPath.substring(srcXmlPath.lastIndexOf("/") + 1));
		String srcIp = operEle.attributeValue(SchemeHeader.OperationInfo.SRC_IP);
		// Without SrcIp the file name and output path stay null, and commonBuildCboxXml later
		// names the output with a timestamp.
		if (srcIp != null) {
			// 如果匹配不到就使用第一个IP命名
			String fileName = MatchUtil.matchFileName(srcIp, matchIps);
			if (StringUtils.isBlank(fileName)) {
				// For SrcIp A;B with no configured match the name is A.
				fileName = srcIp.split(";")[0];
			}
			voBean.setFileName(fileName);
			voBean.setOutFilePath(outPath + File.separator + prefix + fileName + ".xml");
		}
		voBean.setStamp(operEle.attributeValue(SchemeHeader.OperationInfo.STAMP));
		voBean.setOs(operEle.attributeValue(SchemeHeader.OperationInfo.SRC_OS));
		voBean.setMac(operEle.attributeValue(SchemeHeader.OperationInfo.SRC_MAC));
		return voBean;
	}

	/**
	 * 生成root、scheme和result节点，返回result节点
	 */
	public static Element commonBuildCboxXml(Document docObj, AbstractXmlBuider builder, CommonBean xmlBean,
			CommonBean headData, String type, String prefix) {
		Element root = docObj.addElement("root");
		// headData is changed in place, so these values remain on a bean the caller may reuse for
		// later reports.
		headData.setIp(xmlBean.getFileName());
		headData.setStamp(xmlBean.getStamp());
		headData.setOs(xmlBean.getOs());
		headData.setMac(xmlBean.getMac());
		headData.setHost(xmlBean.getHost());
		// The builder's returned element is used as root, so result goes under whatever element it
		// returns.
		root = builder.processHeader(root, headData, type);
		Element result = root.addElement("result");
		// 如果没有获取到路径 则使用时间戳命名
		if (StringUtils.isBlank(xmlBean.getOutFilePath())) {
			xmlBean.setOutFilePath(prefix + System.currentTimeMillis() + ".xml");
		} else {
			xmlBean.setOutFilePath(prefix + xmlBean.getFileName() + ".xml");
		}
		result.addAttribute("source", xmlBean.getSourceFileName());
		return result;
	}
}
