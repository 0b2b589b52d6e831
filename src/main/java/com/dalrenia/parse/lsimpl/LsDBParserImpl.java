/*
 * Converts a database scan XML report into ResultItems in two stages. parseResultInfo reads the
 * file with external entities and DTD loading disabled and hands the Document to
 * generateResultInfo. First, seven vulnerability-count paths under
 * /result/report/vulnerabity_amount are each checked, and each always produces one item, in a
 * fixed order. Then the authentication, access and audit item lists are walked: each item's
 * item_name_number selects a result code, and its result number, cut by splitNumber, chooses a
 * score of 1, 2 or 0. A main method runs the parser on a fixed local path.
 */
package com.dalrenia.parse.lsimpl;

import com.dalrenia.bean.ResultInfo;
import com.dalrenia.bean.ResultItem;
import com.dalrenia.parse.AbsXmlParser;
import com.dalrenia.util.Dom4jParseUtil;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 数据库扫描
 */
public class LsDBParserImpl extends AbsXmlParser {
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
			// Only read and reader-configuration errors are caught; they are printed and turned
			// into a null return.
			e.printStackTrace();
			return null;
		} catch (SAXException e) {
			e.printStackTrace();
			return null;
		}
	}

	/*
		 各类漏洞数量中任意一个值为"0"，则对应结果项为1（通过），否则为0
        */
	private ResultInfo generateResultInfo(Document doc) {
		// Items are appended in evaluation order: the seven count results first, then
		// authentication, access and audit entries in document order.
		ResultInfo resultInfo = new ResultInfo();
		//缓存溢出
		String xPath = "/result/report/vulnerabity_amount/bufferoverflow_vulnerabity_amount";
		// The test is an exact string compare with "0". Among elements "3" and "0" the second
		// gives 1 and stops the loop, while "00", " 0" or a path that matches nothing all leave 0.
		int isPass = 0;
		List<Element> options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
		if (options != null && !options.isEmpty()) {
			for (Element element : options) {
				String optionElement = element.getText();
				if ("0".equals(optionElement)) {
					isPass = 1;
					break;
				}
			}
		}
		// Each count section adds exactly one item, scored 0 when the path matches nothing, so
		// these seven codes are present in every result.
		resultInfo.addItem(new ResultItem("t203g4304102101", isPass));

		//访问控制
		xPath = "/result/report/vulnerabity_amount/accesscontrol_vulnerabity_amount";
		// isPass is shared by all seven count sections, so it must be reset here; otherwise a pass
		// from the previous section would carry over to this code.
		isPass = 0;
		options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
		if (options != null && !options.isEmpty()) {
			for (Element element : options) {
				String optionElement = element.getText();
				if ("0".equals(optionElement)) {
					isPass = 1;
					break;
				}
			}
		}
		resultInfo.addItem(new ResultItem("t203g4304102102", isPass));

		//PLSQL注入
		xPath = "/result/report/vulnerabity_amount/PLSQL_vulnerabity_amount";
		isPass = 0;
		options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
		if (options != null && !options.isEmpty()) {
			for (Element element : options) {
				String optionElement = element.getText();
				if ("0".equals(optionElement)) {
					isPass = 1;
					break;
				}
			}
		}
		resultInfo.addItem(new ResultItem("t203g4304102103", isPass));

		//大权限分配
		xPath = "/result/report/vulnerabity_amount/bigauthority_vulnerabity_amount";
		isPass = 0;
		options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
		if (options != null && !options.isEmpty()) {
			for (Element element : options) {
				String optionElement = element.getText();
				if ("0".equals(optionElement)) {
					isPass = 1;
					break;
				}
			}
		}
		resultInfo.addItem(new ResultItem("t203g4304102104", isPass));

		//权限缺陷
		xPath = "/result/report/vulnerabity_amount/rightflaw_vulnerabity_amount";
		isPass = 0;
		options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
		if (options != null && !options.isEmpty()) {
			for (Element element : options) {
				String optionElement = element.getText();
				if ("0".equals(optionElement)) {
					isPass = 1;
					break;
				}
			}
		}
		resultInfo.addItem(new ResultItem("t203g4304102105", isPass));

		//访问绕过
		xPath = "/result/report/vulnerabity_amount/accessbypass_vulnerabity_amount";
		isPass = 0;
		options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
		if (options != null && !options.isEmpty()) {
			for (Element element : options) {
				String optionElement = element.getText();
				if ("0".equals(optionElement)) {
					isPass = 1;
					break;
				}
			}
		}
		resultInfo.addItem(new ResultItem("t203g4304102106", isPass));


		//其他漏洞
		xPath = "/result/report/vulnerabity_amount/other_vulnerabity_amount";
		isPass = 0;
		options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
		if (options != null && !options.isEmpty()) {
			for (Element element : options) {
				String optionElement = element.getText();
				if ("0".equals(optionElement)) {
					isPass = 1;
					break;
				}
			}
		}
		// LsAhDBParserImpl reports the same seven codes, but that parser derives them from
		// result-number suffixes instead of counts.
		resultInfo.addItem(new ResultItem("t203g4304102107", isPass));

		/*认证检查项：结果编号后缀为"a000"记1，"y000"记2，其他记0
         */
		List<Element> authlist = Dom4jParseUtil.getNodesByXpath(doc, "/result/report/authentication/item");
		// Uses a raw Iterator with a cast. Each item needs item_name_number and item_result_number
		// children, or getText on the missing element throws an uncaught NullPointerException.
		for (Iterator authit = authlist.iterator();authit.hasNext();)	{
			Element item = (Element) authit.next();
			String nameNumber = item.element("item_name_number").getText();
			String resultNumber =  item.element("item_result_number").getText();
			// Example: an 18-character prefix followed by "a000" leaves "a000" and scores 1,
			// followed by "y000" scores 2, and any other tail such as "b000" scores 0.
			resultNumber = splitNumber(resultNumber);
			// Only items whose name number matches a listed number add an entry; others are
			// skipped, and a repeated name number adds a repeated code.
			if ("013131000555103102".equals(nameNumber)){
				if ("a000".equals(resultNumber)){
					resultInfo.addItem(new ResultItem("t203s4301102126", 1));
				}
				else if ("y000".equals(resultNumber)){
					resultInfo.addItem(new ResultItem("t203s4301102126",2));
				}
				else {
					resultInfo.addItem(new ResultItem("t203s4301102126",0));
				}
			}
			else if ("013131000555103103".equals(nameNumber)){
				if ("a000".equals(resultNumber)){
					resultInfo.addItem(new ResultItem("t203s4301102127", 1));
				}
				else if ("y000".equals(resultNumber)){
					resultInfo.addItem(new ResultItem("t203s4301102127",2));
				}
				else {
					resultInfo.addItem(new ResultItem("t203s4301102127",0));
				}
			}
			else if ("013131000555103104".equals(nameNumber)){
				if ("a000".equals(resultNumber)){
					resultInfo.addItem(new ResultItem("t203s4301102128", 1));
				}
				else if ("y000".equals(resultNumber)){
					resultInfo.addItem(new ResultItem("t203s4301102128",2));
				}
				else {
					resultInfo.addItem(new ResultItem("t203s4301102128",0));
				}
			}
			else if ("013131000555103105".equals(nameNumber)){
				if ("a000".equals(resultNumber)){
					resultInfo.addItem(new ResultItem("t203s4301102129", 1));
				}
				else if ("y000".equals(resultNumber)){
					resultInfo.addItem(new ResultItem("t203s4301102129",2));
				}
				else {
					resultInfo.addItem(new ResultItem("t203s4301102129",0));
				}
			}
		}


		/*访问控制检查项：结果编号后缀为"a000"记1，"y000"记2，其他记0
		 */
		List<Element> accelist = Dom4jParseUtil.getNodesByXpath(doc, "/result/report/access/item");
		// Scored like the authentication list; the first name number here maps to a t203s4301 code
		// and the remaining four map to t203s4302 codes.
		for (Iterator acceit=accelist.iterator();acceit.hasNext();) {
			Element item = (Element) acceit.next();
			String nameNumber = item.element("item_name_number").getText();
			String resultNumber = item.element("item_result_number").getText();
			resultNumber = splitNumber(resultNumber);
			if ("013131000555103106".equals(nameNumber)){
				if ("a000".equals(resultNumber)){
					resultInfo.addItem(new ResultItem("t203s4301102130", 1));
				}
				else if ("y000".equals(resultNumber)){
					resultInfo.addItem(new ResultItem("t203s4301102130",2));
				}
				else {
					resultInfo.addItem(new ResultItem("t203s4301102130",0));
				}
			}
			else if ("013131000555103107".equals(nameNumber)){
				if ("a000".equals(resultNumber)){
					resultInfo.addItem(new ResultItem("t203s4302101124", 1));
				}
				else if ("y000".equals(resultNumber)){
					resultInfo.addItem(new ResultItem("t203s4302101124",2));
				}
				else {
					resultInfo.addItem(new ResultItem("t203s4302101124",0));
				}
			}
			else if ("013131000555103108".equals(nameNumber)){
				if ("a000".equals(resultNumber)){
					resultInfo.addItem(new ResultItem("t203s4302101125", 1));
				}
				else if ("y000".equals(resultNumber)){
					resultInfo.addItem(new ResultItem("t203s4302101125",2));
				}
				else {
					resultInfo.addItem(new ResultItem("t203s4302101125",0));
				}
			}
			else if ("013131000555103109".equals(nameNumber)){
				if ("a000".equals(resultNumber)){
					resultInfo.addItem(new ResultItem("t203s4302101126", 1));
				}
				else if ("y000".equals(resultNumber)){
					resultInfo.addItem(new ResultItem("t203s4302101126",2));
				}
				else {
					resultInfo.addItem(new ResultItem("t203s4302101126",0));
				}
			}
			else if ("013131000555103110".equals(nameNumber)){
				if ("a000".equals(resultNumber)){
					resultInfo.addItem(new ResultItem("t203s4302101127", 1));
				}
				else if ("y000".equals(resultNumber)){
					resultInfo.addItem(new ResultItem("t203s4302101127",2));
				}
				else {
					resultInfo.addItem(new ResultItem("t203s4302101127",0));
				}
			}
		}

			/*
		 * 审计检查项：结果编号后缀为"a000"记1，"y000"记2，其他记0
		 */
			List<Element> auditlist = Dom4jParseUtil.getNodesByXpath(doc, "/result/report/audit/item");
			// The audit list recognises a single name number, so this section contributes only one
			// distinct code, added once per matching item.
			for (Iterator auditit=auditlist.iterator();auditit.hasNext();) {
				Element item = (Element) auditit.next();
				String nameNumber = item.element("item_name_number").getText();
				String resultNumber = item.element("item_result_number").getText();
				resultNumber = splitNumber(resultNumber);
				if ("013131000555103111".equals(nameNumber)){
					if ("a000".equals(resultNumber)){
						resultInfo.addItem(new ResultItem("t203g4303101114", 1));
					}
					else if ("y000".equals(resultNumber)){
						resultInfo.addItem(new ResultItem("t203g4303101114",2));
					}
					else {
						resultInfo.addItem(new ResultItem("t203g4303101114",0));
					}
				}
			}
		// The item count varies: seven fixed entries plus one per recognised authentication,
		// access or audit item.
		return resultInfo;
	}

    //截取结果编号中第18位以后的内容
	private String splitNumber(String resultNumber) {
		// Drops the first 18 characters and keeps the rest. A result number of exactly 18
		// characters yields "" (scored 0), and a shorter one throws
		// StringIndexOutOfBoundsException.
		resultNumber = resultNumber.substring(18, resultNumber.length());
		return resultNumber;
	}

	/**
	 * Runs the parser once on a fixed Windows path and discards the ResultInfo; a file that cannot
	 * be read only prints a stack trace, because parseResultInfo returns null.
	 */
	public static void main(String[] args) {
		LsDBParserImpl lsDBParserImpl= new LsDBParserImpl();
		lsDBParserImpl.parseResultInfo(new File("E:\\LsDatabaseScan_2014-09-18-21-33-27.xml"));
	}
}
