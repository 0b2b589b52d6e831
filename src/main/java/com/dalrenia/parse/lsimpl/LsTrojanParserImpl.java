package com.dalrenia.parse.lsimpl;

import com.dalrenia.bean.ResultInfo;
import com.dalrenia.bean.ResultItem;
import com.dalrenia.parse.AbsXmlParser;

import java.io.File;
import java.io.StringReader;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class LsTrojanParserImpl extends AbsXmlParser {

	@Override
	public ResultInfo parseResultInfo(File f) {
		ResultInfo result = new ResultInfo();
		// The item is created before parsing and added once the read has set its code and
		// result. If the read fails, the result is returned without items.
		ResultItem rs = new ResultItem();
		try {
			SAXReader sax = new SAXReader();
			// external entities and DTDs resolve to empty input
			sax.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			Document xmlDoc = sax.read(f);
			Element root = xmlDoc.getRootElement();
			// //trojan matches trojan elements at any depth. One or more gives 0, and none gives
			// 1.
			List list = root.selectNodes("//trojan");	
			if(list.size()>0){
				rs.setItemCode("t203g4305101105");
				rs.setResult(0);
			}else{
				rs.setItemCode("t203g4305101105");
				rs.setResult(1);
			}					
		} catch (DocumentException e) {
			e.printStackTrace();
			return result;
		}
		result.addItem(rs);
		return result;
	}

}
