/*
 * Mutable holder pairing a tool code and category with the AbsXmlParser used for that tool; the
 * bean stores the parser as given and creates none itself.
 */
package com.dalrenia.bean;

import com.dalrenia.parse.AbsXmlParser;

/**
 * conf/ToolCode.xml中的一个工具：工具编码、类别及其解析类
 */
public class ToolBean {

	private String code;
	private String category;
	private AbsXmlParser absXmlParser;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public AbsXmlParser getAbsXmlParser() {
		return absXmlParser;
	}

	public void setAbsXmlParser(AbsXmlParser absXmlParser) {
		this.absXmlParser = absXmlParser;
	}
}
