/*
 * Reads a scan report XML file and turns its per-category statistics into pass/fail result items.
 * parseResultInfo parses the file with dom4j and hands the document to generateResultInfo. That
 * method walks every Statistics item, reads its name and its high, middle and low counts, and
 * matches the name against a fixed list of categories. Each matching item becomes one ResultItem
 * with the fixed code for that category and a result of 1 when every count is zero or below,
 * otherwise 0. Names that are not in the list add nothing.
 */
package com.dalrenia.parse.lsimpl;

import com.dalrenia.bean.ResultInfo;
import com.dalrenia.bean.ResultItem;
import com.dalrenia.parse.AbsXmlParser;
import com.dalrenia.util.Dom4jParseUtil;

import java.io.File;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class LsSysParserImpl extends AbsXmlParser {
	/**
	 * Returns null, not an empty ResultInfo, when the file cannot be read or parsed, so callers
	 * must check for null. Number and missing-element errors from generateResultInfo are not
	 * caught here and propagate to the caller.
	 */
	@Override
	public ResultInfo parseResultInfo(File f) {
		SAXReader sax = new SAXReader();
		// external entities and DTDs resolve to empty input
		sax.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				// An empty InputSource lets a document that declares a DTD still parse; entity
				// references defined only in that DTD then have no definition.
				return new InputSource(new StringReader(""));
			}
		});
		try {
			Document doc = sax.read(f);
			return this.generateResultInfo(doc);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		// Reached only after a DocumentException has been printed.
		return null;
	}

	/**
	 * Builds one ResultItem per recognised Statistics item, in document order. A name that appears
	 * twice yields two items with the same code. With no matching items the returned ResultInfo is
	 * empty but never null.
	 */
	private ResultInfo generateResultInfo(Document doc) {
		ResultInfo resultInfo = new ResultInfo();
		// The path is relative and starts at an element named result, so a report with a different
		// root or nesting yields no items.
		List<Element> list = Dom4jParseUtil.getNodesByXpath(doc,
				"result/report/Statistics/item");
		if (list.size() > 0) {
			for (Iterator it = list.iterator(); it.hasNext();) {
				Element request = (Element) it.next();
				// dom4j's element(name) returns null when the child is absent, so a missing
				// item_name, high, middle or low element throws NullPointerException here or on
				// the lines below.
				String name = request.element("item_name").getText();
				// Integer.valueOf rejects non-numeric text, including surrounding whitespace, with
				// NumberFormatException. That exception is not a DocumentException, so it escapes
				// parseResultInfo.
				int high = Integer.valueOf(request.element("high").getText());
				int middle = Integer.valueOf(request.element("middle").getText());
				int low = Integer.valueOf(request.element("low").getText());
				// Names are compared with equals, so case, spacing and full-width characters must
				// match exactly. Each branch applies the same all-counts test and differs only in
				// the item code it records.
				if ("网络设备系统漏洞".equals(name)) {
					// A category passes only when no severity has a positive count. For example,
					// high=0, middle=0 and low=0 gives 1, while high=0, middle=2 and low=0 gives
					// 0. Negative counts also pass.
					if (high <=0 && middle<= 0 && low<=0) {
						resultInfo.addItem(new ResultItem("t202g4307102201",1));
					}else{
						resultInfo.addItem(new ResultItem("t202g4307102201",0));
					}
				}else if ("windows netbios类系统漏洞".equals(name)) {
					if (high <=0 && middle<= 0 && low<=0) {
						resultInfo.addItem(new ResultItem("t203g3304102201",1));
					}else{
						resultInfo.addItem(new ResultItem("t203g3304102201",0));
					}
				}else if ("www类系统漏洞".equals(name)) {
					if (high <=0 && middle<= 0 && low<=0) {
						resultInfo.addItem(new ResultItem("t203g4304102202",1));
					}else{
						resultInfo.addItem(new ResultItem("t203g4304102202",0));
					}
				}else if ("CGI类系统漏洞".equals(name)) {
					if (high <=0 && middle<= 0 && low<=0) {
						resultInfo.addItem(new ResultItem("t203g4304102203",1));
					}else{
						resultInfo.addItem(new ResultItem("t203g4304102203",0));
					}
				}else if ("Apache类系统漏洞".equals(name)) {
					if (high <=0 && middle<= 0 && low<=0) {
						resultInfo.addItem(new ResultItem("t203g4304102204",1));
					}else{
						resultInfo.addItem(new ResultItem("t203g4304102204",0));
					}
				}else if ("mail类系统漏洞".equals(name)) {
					if (high <=0 && middle<= 0 && low<=0) {
						resultInfo.addItem(new ResultItem("t203g4304102205",1));
					}else{
						resultInfo.addItem(new ResultItem("t203g4304102205",0));
					}
				}else if ("FTP类系统漏洞".equals(name)) {
					if (high <=0 && middle<= 0 && low<=0) {
						resultInfo.addItem(new ResultItem("t203g4304102206",1));
					}else{
						resultInfo.addItem(new ResultItem("t203g4304102206",0));
					}
				}else if ("DNS类系统漏洞".equals(name)) {
					if (high <=0 && middle<= 0 && low<=0) {
						resultInfo.addItem(new ResultItem("t203g4304102207",1));
					}else{
						resultInfo.addItem(new ResultItem("t203g4304102207",0));
					}
				}else if ("SNMP类系统漏洞".equals(name)) {
					if (high <=0 && middle<= 0 && low<=0) {
						resultInfo.addItem(new ResultItem("t203g4304102208",1));
					}else{
						resultInfo.addItem(new ResultItem("t203g4304102208",0));
					}
				}else if ("proxy类系统漏洞".equals(name)) {
					if (high <=0 && middle<= 0 && low<=0) {
						resultInfo.addItem(new ResultItem("t203g4304102209",1));
					}else{
						resultInfo.addItem(new ResultItem("t203g4304102209",0));
					}
				}else if ("协议欺骗类系统漏洞".equals(name)) {
					if (high <=0 && middle<= 0 && low<=0) {
						resultInfo.addItem(new ResultItem("t203g4304102210",1));
					}else{
						resultInfo.addItem(new ResultItem("t203g4304102210",0));
					}
				}else if ("RPC类系统漏洞".equals(name)) {
					if (high <=0 && middle<= 0 && low<=0) {
						resultInfo.addItem(new ResultItem("t203g4304102211",1));
					}else{
						resultInfo.addItem(new ResultItem("t203g4304102211",0));
					}
				}else if ("NFS类系统漏洞".equals(name)) {
					if (high <=0 && middle<= 0 && low<=0) {
						resultInfo.addItem(new ResultItem("t203g4304102212",1));
					}else{
						resultInfo.addItem(new ResultItem("t203g4304102212",0));
					}
				}else if ("NIS类系统漏洞".equals(name)) {
					if (high <=0 && middle<= 0 && low<=0) {
						resultInfo.addItem(new ResultItem("t203g4304102213",1));
					}else{
						resultInfo.addItem(new ResultItem("t203g4304102213",0));
					}
				}else if ("后门类系统漏洞".equals(name)) {
					if (high <=0 && middle<= 0 && low<=0) {
						resultInfo.addItem(new ResultItem("t203g4304102214",1));
					}else{
						resultInfo.addItem(new ResultItem("t203g4304102214",0));
					}
				}else if ("蠕虫病毒类系统漏洞".equals(name)) {
					if (high <=0 && middle<= 0 && low<=0) {
						resultInfo.addItem(new ResultItem("t203g4304102215",1));
					}else{
						resultInfo.addItem(new ResultItem("t203g4304102215",0));
					}
				}else if ("Samba类系统漏洞".equals(name)) {
					if (high <=0 && middle<= 0 && low<=0) {
						resultInfo.addItem(new ResultItem("t203g4304102216",1));
					}else{
						resultInfo.addItem(new ResultItem("t203g4304102216",0));
					}
				}else if ("SSH授权类系统漏洞".equals(name)) {
					if (high <=0 && middle<= 0 && low<=0) {
						resultInfo.addItem(new ResultItem("t203g4304102217",1));
					}else{
						resultInfo.addItem(new ResultItem("t203g4304102217",0));
					}
				}else if ("Vmware类系统漏洞".equals(name)) {
					if (high <=0 && middle<= 0 && low<=0) {
						resultInfo.addItem(new ResultItem("t203g4304102218",1));
					}else{
						resultInfo.addItem(new ResultItem("t203g4304102218",0));
					}
				}else if ("IBM z/OS系统漏洞".equals(name)) {
					if (high <=0 && middle<= 0 && low<=0) {
						resultInfo.addItem(new ResultItem("t203g4304102219",1));
					}else{
						resultInfo.addItem(new ResultItem("t203g4304102219",0));
					}
				}else if ("缓冲区溢出和拒绝服务攻击类系统漏洞".equals(name)) {
					if (high <=0 && middle<= 0 && low<=0) {
						resultInfo.addItem(new ResultItem("t203g4304102220",1));
					}else{
						resultInfo.addItem(new ResultItem("t203g4304102220",0));
					}
				}else if ("浏览器类系统漏洞".equals(name)) {
					if (high <=0 && middle<= 0 && low<=0) {
						resultInfo.addItem(new ResultItem("t203g4304102221",1));
					}else{
						resultInfo.addItem(new ResultItem("t203g4304102221",0));
					}
				}else if ("强力攻击类系统漏洞".equals(name)) {
					if (high <=0 && middle<= 0 && low<=0) {
						resultInfo.addItem(new ResultItem("t203g4304102222",1));
					}else{
						resultInfo.addItem(new ResultItem("t203g4304102222",0));
					}
				}else if ("守护进程类系统漏洞".equals(name)) {
					if (high <=0 && middle<= 0 && low<=0) {
						resultInfo.addItem(new ResultItem("t203g4304102223",1));
					}else{
						resultInfo.addItem(new ResultItem("t203g4304102223",0));
					}
				}else if ("信息收集类系统漏洞".equals(name)) {
					if (high <=0 && middle<= 0 && low<=0) {
						resultInfo.addItem(new ResultItem("t203g4304102224",1));
					}else{
						resultInfo.addItem(new ResultItem("t203g4304102224",0));
					}
				}else if ("其它类系统漏洞".equals(name)) {
					if (high <=0 && middle<= 0 && low<=0) {
						resultInfo.addItem(new ResultItem("t203g4304102225",1));
					}else{
						resultInfo.addItem(new ResultItem("t203g4304102225",0));
					}
				}
			}
		}
		// Returned even when the XPath matched nothing, in which case it holds no items.
		return resultInfo;
	}

}
