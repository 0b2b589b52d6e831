/*
 * Turns a database scan result file into XML text by handing an LsDBParserImpl and the file to
 * CommonBean.parse and serialising the result with asXML(). main prints one sample file.
 */
package com.dalrenia.bean;

import com.dalrenia.parse.lsimpl.LsDBParserImpl;

import java.io.File;

/**
 * @ClassName: CpDBScanBean
 * @Description: 数据库扫描javabean
 *
 */
public class CpDBScanBean extends CommonBean {

	private static final long serialVersionUID = -649470176548928032L;

	public String convert2Xml(File f) {
		return super.parse(new LsDBParserImpl(), f).asXML();
	}

	public static void main(String[] args) {
		String xmlName = "resource/xml/数据库漏洞扫描输出格式.xml";
		System.out.println(new CpDBScanBean().convert2Xml(new File(xmlName)));
	}

}
