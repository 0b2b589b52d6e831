/*
 * Turns the statistics in a web scan's XML into pass/fail ResultItems. parseResultInfo reads the
 * file with external entities and DTD loading turned off and passes the Document to
 * generateResultInfo, which visits each /result/ScanGroup/Statistics/Item in document order. Each
 * item's item_name is compared with sixteen fixed category names. A match adds one ResultItem for
 * that category's code, scored 1 when its high, middle and low counts are all zero or below and 0
 * otherwise. Items with any other name are skipped.
 */
package com.dalrenia.parse.lsimpl;

import com.dalrenia.bean.ResultInfo;
import com.dalrenia.bean.ResultItem;
import com.dalrenia.parse.AbsXmlParser;
import com.dalrenia.util.Dom4jParseUtil;

import java.io.File;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * Web漏洞扫描结果解析器
 */
public class LsAhWebParserImpl extends AbsXmlParser {
	@Override
	public ResultInfo parseResultInfo(File file) {
		SAXReader sax = new SAXReader();
		try {
			//禁止解析外部实体
			sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			sax.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document doc = sax.read(file);
			return generateResultInfo(doc);
		} catch (DocumentException e) {
			// Only read failures and rejected reader features are printed and reported as null;
			// exceptions thrown later while building the result are not caught here.
			e.printStackTrace();
			return null;
		} catch (SAXException e) {
			e.printStackTrace();
			return null;
		}
	}

	private ResultInfo generateResultInfo(Document doc) {
		ResultInfo resultInfo = new ResultInfo();
		// The result has one entry per matching item: a category absent from the file yields no
		// entry, and a name that appears twice yields two entries with the same code.
		List<Element> items = Dom4jParseUtil.getNodesByXpath(doc, "/result/ScanGroup/Statistics/Item");
		for(int i = 0;i< items.size(); i++){
			// Matching on item_name uses exact equals, so a name with extra whitespace or
			// different wording is silently ignored.
			Element element = items.get(i);
			//取出漏洞名称
			String name = element.element("item_name").getText();
			//高危漏洞，中危漏洞，低危漏洞
			int high = Integer.valueOf(element.element("high").getText());
			// Integer.valueOf throws NumberFormatException for empty or non-numeric count text,
			// and a missing high, middle or low child gives a NullPointerException;
			// parseResultInfo catches neither.
			int middle = Integer.valueOf(element.element("middle").getText());
			int low = Integer.valueOf(element.element("low").getText());
			// Every branch uses the same rule. For example, high=0, middle=2, low=0 gives 0
			// because middle is above zero, while all three at 0 gives 1; negative counts also
			// pass because the test is <= 0.
			if ("网站木马".equals(name)){
				if (high <= 0 && middle <= 0 && low <= 0) {
					resultInfo.addItem(new ResultItem("p50400702102104",1));
				} else {
					resultInfo.addItem(new ResultItem("p50400702102104",0));
				}}
			else if ("网站暗链".equals(name)){
				if (high <= 0 && middle <= 0 && low <= 0) {
					resultInfo.addItem(new ResultItem("p50400702102105",1));
				} else {
					resultInfo.addItem(new ResultItem("p50400702102105",0));
				}
			}
			else if ("页面篡改".equals(name)){
				if (high <= 0 && middle <= 0 && low <= 0) {
					resultInfo.addItem(new ResultItem("p50400702102106",1));
				} else {
					resultInfo.addItem(new ResultItem("p50400702102106",0));
				}
			}
			else if ("SQL注入漏洞".equals(name)){
				if (high <= 0 && middle <= 0 && low <= 0) {
					resultInfo.addItem(new ResultItem("p50400702102107",1));
				} else {
					resultInfo.addItem(new ResultItem("p50400702102107",0));
				}
			}
			else if ("后台管理地址泄露漏洞".equals(name)){
				if (high <= 0 && middle <= 0 && low <= 0) {
					resultInfo.addItem(new ResultItem("p50400702102108",1));
				} else {
					resultInfo.addItem(new ResultItem("p50400702102108",0));
				}
			}
			else if("攻击痕迹".equals(name)){
				if (high <= 0 && middle <= 0 && low <= 0) {
					resultInfo.addItem(new ResultItem("p50400702102109",1));
				} else {
					resultInfo.addItem(new ResultItem("p50400702102109",0));
				}
			}
			else if ("跨站脚本".equals(name)){
				if (high <= 0 && middle <= 0 && low <= 0) {
					resultInfo.addItem(new ResultItem("p50400702102110",1));
				} else {
					resultInfo.addItem(new ResultItem("p50400702102110",0));
				}
			}
			else if ("文件包含".equals(name)){
				if (high <= 0 && middle <= 0 && low <= 0) {
					resultInfo.addItem(new ResultItem("p50400702102111",1));
				} else {
					resultInfo.addItem(new ResultItem("p50400702102111",0));
				}
			}
			else if ("目录遍历".equals(name)){
				if (high <= 0 && middle <= 0 && low <= 0) {
					resultInfo.addItem(new ResultItem("p50400702102112",1));
				} else {
					resultInfo.addItem(new ResultItem("p50400702102112",0));
				}
			}
			else if ("危险端口".equals(name)){
				if (high <= 0 && middle <= 0 && low <= 0) {
					resultInfo.addItem(new ResultItem("p50400702102113",1));
				} else {
					resultInfo.addItem(new ResultItem("p50400702102113",0));
				}
			}
			else if ("信息泄露".equals(name)){
				if (high <= 0 && middle <= 0 && low <= 0) {
					resultInfo.addItem(new ResultItem("p50400702102114",1));
				} else {
					resultInfo.addItem(new ResultItem("p50400702102114",0));
				}
			}
			else if ("中间件漏洞".equals(name)){
				if (high <= 0 && middle <= 0 && low <= 0) {
					resultInfo.addItem(new ResultItem("p50400702102115",1));
				} else {
					resultInfo.addItem(new ResultItem("p50400702102115",0));
				}
			}
			else if ("第三方插件漏洞".equals(name)){
				if (high <= 0 && middle <= 0 && low <= 0) {
					resultInfo.addItem(new ResultItem("p50400702102116",1));
				} else {
					resultInfo.addItem(new ResultItem("p50400702102116",0));
				}
			}
			else if ("文件上传漏洞".equals(name)){
				if (high <= 0 && middle <= 0 && low <= 0) {
					resultInfo.addItem(new ResultItem("p50400702102117",1));
				} else {
					resultInfo.addItem(new ResultItem("p50400702102117",0));
				}
			}
			else if ("配置文件漏洞".equals(name)){
				if (high <= 0 && middle <= 0 && low <= 0) {
					resultInfo.addItem(new ResultItem("p50400702102118",1));
				} else {
					resultInfo.addItem(new ResultItem("p50400702102118",0));
				}
			}
			else if("其他漏洞".equals(name)){
				if (high <= 0 && middle <= 0 && low <= 0) {
					resultInfo.addItem(new ResultItem("p50400702102119",1));
				} else {
					resultInfo.addItem(new ResultItem("p50400702102119",0));
				}
			}
		}
		// Entries are in the order their items appear in the XML, not in the order of the branches
		// above.
		return resultInfo;
	}
	
}
