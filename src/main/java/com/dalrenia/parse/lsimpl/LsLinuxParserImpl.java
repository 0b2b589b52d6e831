/*
 * Reads a Linux check report from an XML file with external entities and external DTD loading
 * switched off, then scores four sections of it (weak passwords, super accounts, file permissions,
 * system log) as pass/fail items of one ResultInfo. Each check starts at 1 and drops to 0 when a
 * matching node fails.
 */
package com.dalrenia.parse.lsimpl;

import com.dalrenia.bean.ResultInfo;
import com.dalrenia.bean.ResultItem;
import com.dalrenia.parse.AbsXmlParser;
import com.dalrenia.util.Dom4jParseUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class LsLinuxParserImpl extends AbsXmlParser {
	@Override
	public ResultInfo parseResultInfo(File f) {

		SAXReader sax = new SAXReader();
		try {
			// keep external entities and DTDs out of the parsed report
			sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			sax.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document doc = sax.read(f);
			return generateResultInfo(doc);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		// Reached only when reading the file or setting a feature throws, so callers get null
		// rather than a partial result.
		return null;
	}

	private ResultInfo generateResultInfo(Document doc) {

		ResultInfo resultInfo = new ResultInfo();

		// 弱口令：weak_password为"1"或"2"时不符合
		String xPath = "result/report/account_info/item/weak_password";
		// 1 means compliant and 0 not; it is reset before each section so one check cannot leak
		// into the next, and a section with no matching nodes passes.
		int isPass = 1;
		for (Element element : Dom4jParseUtil.getNodesByXpath(doc, xPath)) {
			String weakPassword = element.getTextTrim();
			if ("1".equals(weakPassword) || "2".equals(weakPassword)) {
				isPass = 0;
				break;
			}
		}
		resultInfo.addItem(new ResultItem("t203s4301102101", isPass));

		// 超级帐号：类型为"Super Account"且uid大于0时不符合
		xPath = "result/report/account_info/item";
		isPass = 1;
		for (Element element : Dom4jParseUtil.getNodesByXpath(doc, xPath)) {
			if ("Super Account".equals(element.elementText("type"))
					&& Integer.parseInt(element.elementTextTrim("uid")) > 0) {
				isPass = 0;
				break;
			}
		}
		resultInfo.addItem(new ResultItem("t203s4302101101", isPass));

		// 文件权限：掩码、777文件或关键文件权限与建议值不一致时不符合
		xPath = "result/report/chkfile_info";
		isPass = 1;
		// Unlike the checks above there is no break, but isPass only ever moves from 1 to 0.
		// StringUtils.equals treats two nulls as equal, so a mask lacking both attributes passes.
		for (Element element : Dom4jParseUtil.getNodesByXpath(doc, xPath)) {
			Element mask = element.element("mask");
			if (mask != null && !StringUtils.equals(mask.attributeValue("Real"), mask.attributeValue("Suggest"))) {
				isPass = 0;
			}
			Element env777file = element.element("env777file");
			if (env777file != null && env777file.elements().size() > 0) {
				isPass = 0;
			}
			Element keyfileList = element.element("keyfile_list");
			if (keyfileList != null) {
				for (Element keyfile : keyfileList.elements()) {
					if (!StringUtils.equals(keyfile.attributeValue("RealPerm"), keyfile.attributeValue("SuggestPerm"))) {
						isPass = 0;
					}
				}
			}
		}
		resultInfo.addItem(new ResultItem("t203g4304101101", isPass));

		// 系统日志：/etc/syslog.conf的Result不为"Enabled"时不符合
		xPath = "result/report/sys_log_audit/item";
		isPass = 1;
		for (Element element : Dom4jParseUtil.getNodesByXpath(doc, xPath)) {
			// Only the /etc/syslog.conf item counts; a missing Result attribute fails it.
			if ("/etc/syslog.conf".equals(element.attributeValue("Name"))
					&& !"Enabled".equals(element.attributeValue("Result"))) {
				isPass = 0;
			}
		}
		resultInfo.addItem(new ResultItem("t203g4303101101", isPass));
		return resultInfo;
	}
}
