/*
 * Parser that reads only the scheme header of a report and returns a ResultInfo carrying that
 * header, adding no items of its own.
 */
package com.dalrenia.parse.lsimpl;

import com.dalrenia.bean.ResultInfo;
import com.dalrenia.parse.AbsXmlParser;

import java.io.File;

/**
 * 只读取报文头的解析类，PasrseHandlers用它取得工具编码
 */
public class LsParserImpl extends AbsXmlParser {

	@Override
	public ResultInfo parseResultInfo(File f) {
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.setHeader(getScheme(f));
		return resultInfo;
	}
}
