/*
 * Turns a scan result file into a ResultInfo. The file's scheme header gives a tool code, the code
 * selects a ToolBean whose AbsXmlParser parses the same file, and the header is then attached to
 * the result.
 */
package com.dalrenia.service;

import com.dalrenia.bean.ResultInfo;
import com.dalrenia.bean.SchemeHeader;
import com.dalrenia.bean.ToolBean;
import com.dalrenia.factory.Impl.ToolCodeFactoryImpl;
import com.dalrenia.parse.AbsXmlParser;
import com.dalrenia.parse.lsimpl.LsParserImpl;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PasrseHandlers {
	private static final Logger log = LoggerFactory
			.getLogger(PasrseHandlers.class);
	/**
	 * Static instances shared by every call.
	 */
	private static LsParserImpl lsp = new LsParserImpl();
	private static ToolCodeFactoryImpl toolCodeFactory = new ToolCodeFactoryImpl();

	/**
	 * 描述：解析扫描结果文件，返回设置了模板头信息的ResultInfo
	 * @param f
	 * @return
	 */
	public static ResultInfo getResultInfo(File f){
		// The header is read first because its tool code decides which parser handles the file.
		SchemeHeader schemeHeader = lsp.getScheme(f);
		// 根据工具编码获取对应的ToolBean
		ToolBean tb = toolCodeFactory.getToolBean(schemeHeader.getToolInfo()
				.getCode());
		// 取出每个工具对应的解析类（实现了AbsXmlParser的抽象类）
		AbsXmlParser abs = tb.getAbsXmlParser();
		// 调用解析类中 parseResultInfo方法进行解析获得ResultInfo
		ResultInfo resultInfo = abs.parseResultInfo(f);
		// 将模板对象设置到resultInfo中
		resultInfo.setHeader(schemeHeader);
		return resultInfo;
	}
}
