/*
 * Loads a classpath XML config once, at construction, into a lookup table of tool definitions
 * keyed by code. Each child element of the root becomes a ToolBean carrying its code, its category
 * and a parser object created by reflection from the element's "class" attribute. getToolBean then
 * only reads that table.
 */
package com.dalrenia.factory.Impl;

import com.dalrenia.bean.ToolBean;
import com.dalrenia.factory.ToolCodeFactory;
import com.dalrenia.parse.AbsXmlParser;
import com.dalrenia.util.Dom4jParseUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;

public class ToolCodeFactoryImpl implements ToolCodeFactory{
	
	private static final String TOOL_CONFIG = "/conf/ToolCode.xml";
	private Map<String,ToolBean> toolCodeMap = new HashMap<String,ToolBean>();

	public ToolCodeFactoryImpl(){
		// The leading slash resolves the path from the classpath root rather than from this
		// class's package.
		InputStream inputStream = ToolCodeFactoryImpl.class.getResourceAsStream(TOOL_CONFIG);
		Document document = Dom4jParseUtil.loadDocument(inputStream);
		Element rootElement = document.getRootElement();
		Iterator<Element> elements = rootElement.elementIterator();
		Element secElement =null;
		while (elements.hasNext()) {
			secElement = elements.next();
			ToolBean toolBean = new ToolBean();
			toolBean.setCode(secElement.attributeValue("code"));
			toolBean.setCategory(secElement.attributeValue("category"));
			Class<AbsXmlParser> clazz = null;
			try {
				// The named class is loaded and its no-argument constructor is called; any failure
				// is printed and the bean keeps no parser.
				clazz = (Class<AbsXmlParser>) Class.forName(secElement.attributeValue("class"));
				try {
					toolBean.setAbsXmlParser(clazz.newInstance());
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			} catch (ClassNotFoundException e) {
				System.out.println("未找到定义的类");
				e.printStackTrace();
			} 
			// The bean is stored even when its parser could not be created, and a later element
			// with the same code replaces an earlier one.
			toolCodeMap.put(secElement.attributeValue("code"), toolBean);
		}
		
	}
	@Override
	public ToolBean getToolBean(String code) {
		// HashMap lookup, so an unknown code gives null.
		return toolCodeMap.get(code);
	}

}
