/*
 * Base type for result-file parsers. Subclasses supply parseResultInfo, while the shared getScheme
 * reads the header common to those files, the tool_info and operation_info children of
 * root/scheme, into one SchemeHeader. Errors are printed rather than thrown, so callers always get
 * a header object back, possibly only partly filled.
 */
package com.dalrenia.parse;

import com.dalrenia.bean.ResultInfo;
import com.dalrenia.bean.SchemeHeader;

import java.io.File;
import java.io.FileInputStream;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public abstract class AbsXmlParser {
	
	private File f = null;
	
	public abstract ResultInfo parseResultInfo(File f);
	
	public  SchemeHeader  getScheme(File f){
		SAXReader sax = new SAXReader();
		FileInputStream fis = null;
		SchemeHeader schemeHeader = new SchemeHeader();
		try {
			// 禁止解析外部实体
			sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			sax.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			 fis = new FileInputStream(f);
			Document xmlDoc = sax.read(fis);
			Element root = xmlDoc.getRootElement();
			Element element = root.element("scheme");
			// ToolInfo and OperationInfo are inner classes, so each needs the enclosing
			// schemeHeader instance to be created.
			SchemeHeader.ToolInfo toolInfo = schemeHeader.new ToolInfo();
			Element tool_info = element.element("tool_info");
			SchemeHeader.OperationInfo operationInfo = schemeHeader.new OperationInfo();
			Element operation_info = element.element("operation_info");
			toolInfo.setCorpCode(tool_info.attributeValue("CorpCode"));
			toolInfo.setCorpName(tool_info.attributeValue("CorpName"));
			toolInfo.setToolCategory(tool_info.attributeValue("ToolCategory"));
			toolInfo.setToolCode(tool_info.attributeValue("ToolCode"));
			toolInfo.setToolName(tool_info.attributeValue("ToolName"));
			toolInfo.setToolVersion(tool_info.attributeValue("ToolVersion"));
			toolInfo.setCategory(tool_info.attributeValue("Category"));
			toolInfo.setCode(tool_info.attributeValue("Code"));
			schemeHeader.setToolInfo(toolInfo);
			operationInfo.setDestHostName(operation_info.attributeValue("DestHostName"));
			
			// 类别为12时，DestIp可能为"url;ip"格式，需要拆分
            String attr = tool_info.attributeValue("Category");
			// Only for Category "12" is DestIp split on ";". For example, "x;y" gives url x and ip
			// y; parts after the second are ignored, and a value without ";" is stored whole as
			// the ip.
			if ("12".equals(attr)){
				
				String destIp = operation_info.attributeValue("DestIp");
				boolean hasSeparator = destIp.contains(";");
				if(hasSeparator){
					operationInfo.setDestUrl(destIp.split(";")[0]);
					operationInfo.setDestIp(destIp.split(";")[1]);
				}else{
					operationInfo.setDestIp(operation_info.attributeValue("DestIp"));
				}
			}else{
				operationInfo.setDestIp(operation_info.attributeValue("DestIp"));
			}
			operationInfo.setDestMac(operation_info.attributeValue("DestMac"));
			operationInfo.setSrcHostName(operation_info.attributeValue("SrcHostName"));
			operationInfo.setSrcIp(operation_info.attributeValue("SrcIp"));
			operationInfo.setSrcMac(operation_info.attributeValue("SrcMac"));
			operationInfo.setSrcOs(operation_info.attributeValue("SrcOs"));
			operationInfo.setStamp(operation_info.attributeValue("Stamp"));
			// operationInfo is attached last, so if an exception occurs earlier the returned
			// header may hold toolInfo but no operationInfo.
			schemeHeader.setOperationInfo(operationInfo);
		} catch(Exception e) {
			e.printStackTrace();
		}finally{
			// The stream is closed in finally so it is released on both the normal and the failing
			// path.
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return schemeHeader;
	}
	

}
