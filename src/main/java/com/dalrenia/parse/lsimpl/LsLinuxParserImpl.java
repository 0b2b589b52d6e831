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

public class LsLinuxParserImpl extends AbsXmlParser {
	@Override
	public ResultInfo parseResultInfo(File f) {

		SAXReader sax = new SAXReader();
		try {
			Document doc = sax.read(f);
			return generateResultInfo(doc);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return null;
	}

	private ResultInfo generateResultInfo(Document doc) {

		ResultInfo resultInfo = new ResultInfo();

		xPath = null;
		return resultInfo;
	}
}
