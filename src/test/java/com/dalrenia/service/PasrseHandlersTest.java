/*
 * Feeds newer-format reports to PasrseHandlers.getResultInfo and compares the scored items as
 * code=result strings in order. The reports come from the classpath, from files under resource/xml
 * relative to the working directory, or are written inline into a temporary folder. Most tests
 * check the whole list, so a changed item order or an extra item fails them, while the Windows
 * tests check only membership. Two tests look at other outputs: the destination split of a web
 * report's operation info, and the header and item_result rendering of
 * LinuxSecuredetectBean.convert2Xml.
 */
package com.dalrenia.service;

import static com.dalrenia.Reports.codes;
import static com.dalrenia.Reports.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalrenia.bean.LinuxSecuredetectBean;
import com.dalrenia.bean.ResultInfo;
import com.dalrenia.bean.SchemeHeader;

import java.io.File;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Newer reports scored by the parser that conf/ToolCode.xml gives their tool code.
 */
public class PasrseHandlersTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static File resource(String name) throws URISyntaxException {
		// Through toURI the resource URL becomes a file path with escaped characters decoded; a
		// missing resource gives null and a NullPointerException here.
		return new File(PasrseHandlersTest.class.getResource(name).toURI());
	}

	private static List<String> score(File report) {
		return codes(PasrseHandlers.getResultInfo(report));
	}

	@Test
	public void trojanFound() throws Exception {
		assertEquals(Arrays.asList("t203g4305101105=0"), score(resource("/testxml2/LsTrojanScan_2014-02-17-09-49-56.xml")));
	}

	@Test
	public void noVirusFound() throws Exception {
		assertEquals(Arrays.asList("t203g4305101104=1"), score(resource("/testxml2/LsVirusScan_2014-02-17-09-37-01.xml")));
	}

	@Test
	public void webIssuesFoundOrNot() throws Exception {
		// A minimal report with two issue_stat items: the first is expected to score 0 and the
		// second 1.
		String path = write(folder, "LsWebScan.xml", "<result><scheme><tool_info Category=\"12\" Code=\"LsWebScan\"/>"
				+ "<operation_info DestIp=\"192.168.10.228\"/></scheme><report><summary><issue_stat>"
				+ "<item title=\"\u7f51\u7ad9\u6728\u9a6c\" found=\"\u662f\"/>"
				+ "<item title=\"SQL\u6ce8\u5165\u6f0f\u6d1e\" found=\"\u5426\"/>"
				+ "</issue_stat></summary></report></result>");
		assertEquals(Arrays.asList("p50400702102104=0", "p50400702102107=1"), score(new File(path)));
	}

	@Test
	public void ahWebCategoriesPassOnlyWithoutFindings() throws Exception {
		assertEquals(Arrays.asList("p50400702102107=0", "p50400702102110=1"), score(resource("/ls/LsAhWebScan.xml")));
	}

	@Test
	public void databaseAmountsAndResultNumberEndings() throws Exception {
		// The relative path resolves against the working directory, so this test, like
		// convert2XmlWritesHeaderAndItems, must run from the project root; the expected list mixes
		// results 0, 1 and 2.
		assertEquals(Arrays.asList("t203g4304102101=1", "t203g4304102102=0", "t203g4304102103=1", "t203g4304102104=0",
				"t203g4304102105=1", "t203g4304102106=1", "t203g4304102107=0", "t203s4301102126=1",
				"t203s4301102127=2", "t203s4301102128=0", "t203s4301102130=1", "t203g4303101114=0"),
				score(new File("resource/xml/数据库漏洞扫描输出格式.xml")));
	}

	@Test
	public void ahDatabaseItemsPassOnAZeroResult() throws Exception {
		// Only the first of the seven items is expected to score 1.
		assertEquals(Arrays.asList("t203g4304102101=1", "t203g4304102102=0", "t203g4304102103=0", "t203g4304102104=0",
				"t203g4304102105=0", "t203g4304102106=0", "t203g4304102107=0"), score(resource("/ls/LsAhDatabaseScan.xml")));
	}

	@Test
	public void linuxChecksInOrder() throws Exception {
		assertEquals(Arrays.asList("t203s4301102101=0", "t203s4302101101=1", "t203g4304101101=0", "t203g4303101101=1"),
				score(resource("/testxml2/LsLinuxScan_2014-02-17-09-40-44.xml")));
	}

	@Test
	public void windowsPasswordPolicies() throws Exception {
		List<String> codes = score(resource("/testxml2/LsWindowsScan_2014-02-17-09-50-51.xml"));
		// Membership checks only, so these hold whatever other items the report yields and in any
		// order.
		assertTrue(codes.contains("t203s4301102102=1"));
		assertTrue(codes.contains("t203s4301102103=0"));
	}

	@Test
	public void windowsLanConnectionItemMustBeReported() throws Exception {
		// The report holds a single security option item, yet this item code must still appear,
		// with 0.
		String path = write(folder, "LsWindowsScan.xml", "<result><scheme><tool_info Code=\"LsWindowsScan\"/><operation_info SrcIp=\"10.66.6.111\"/></scheme>"
				+ "<report><local_policy><security_option><item PolicyName=\"禁用TCP/IP高级配置\" PolicyOption=\"已启用\"/>"
				+ "</security_option></local_policy></report></result>");
		assertTrue(score(new File(path)).contains("t203a4306101105=0"));
	}

	@Test
	public void windowsPolicyValuesWithoutANumberFail() throws Exception {
		String path = write(folder, "LsWindowsScan.xml", "<result><scheme><tool_info Code=\"LsWindowsScan\"/><operation_info SrcIp=\"10.66.6.111\"/></scheme>"
				+ "<report><account_policy><password_policy><item PolicyName=\"密码长度最小值\" PolicyOption=\"不需要密码\"/>"
				+ "<item PolicyName=\"密码最长使用期限\" PolicyOption=\"密码永不过期\"/></password_policy>"
				+ "<acc_lock_policy><item PolicyName=\"帐户锁定阈值\" PolicyOption=\"从不\"/></acc_lock_policy>"
				+ "</account_policy></report></result>");
		// None of the PolicyOption values contains a digit, and all three related codes are
		// expected at 0.
		List<String> codes = score(new File(path));
		assertTrue(codes.containsAll(Arrays.asList("t203s4301102103=0", "t203s4301102104=0", "t203s4301102106=0")));
	}

	@Test
	public void systemVulnerabilityCategories() throws Exception {
		assertEquals(Arrays.asList("t203g4304102206=1", "t203g4304102217=0"), score(resource("/ls/LsSysScan.xml")));
	}

	@Test
	public void weakPasswordProtocolsWithoutItemsAreNotApplicable() throws Exception {
		// Six codes expected at 2 come first, ahead of the two scored at 1 and 0.
		assertEquals(Arrays.asList("t203s4301102119=2", "t203s4301102120=2", "t203s4301102121=2", "t203s4301102122=2",
				"t203s4301102123=2", "t203s4301102124=2", "t203s4301102117=1", "t203s4301102118=0"),
				score(resource("/ls/LsWeakScan.xml")));
	}

	@Test
	public void netDeviceItemsOpenClosedAndNotApplicable() throws Exception {
		assertEquals(Arrays.asList("t202g4305101104=0", "t202g4307101106=1", "t202g4307101103=0", "t202g4303101103=1",
				"t202g4307101108=2"), score(resource("/testxml2/LsNetSecScan.exe_20140217093714_10.66.6.111.xml")));
	}

	@Test
	public void webDestinationSplitsIntoUrlAndIp() throws Exception {
		ResultInfo info = PasrseHandlers.getResultInfo(resource("/testxml2/LsWebScan_2014-02-08-11-40-59.xml"));
		// One web report's operation info is expected to give both a destination URL and a
		// destination IP.
		SchemeHeader.OperationInfo operationInfo = info.getHeader().getOperationInfo();
		assertEquals("http://www.example.com", operationInfo.getDestUrl());
		assertEquals("192.168.10.228", operationInfo.getDestIp());
	}

	@Test
	public void convert2XmlWritesHeaderAndItems() throws Exception {
		String xml = new LinuxSecuredetectBean().convert2Xml(new File("resource/xml/LsRemoteScan.xml"));
		Element result = DocumentHelper.parseText(xml).getRootElement();
		// The header is rendered under scheme and the scored items under item_result, each item
		// carrying item_code and result attributes.
		assertEquals("LsLinuxScan", result.element("scheme").element("tool_info").attributeValue("Code"));
		assertEquals("10.66.6.111", result.element("scheme").element("operation_info").attributeValue("SrcIp"));
		StringBuilder items = new StringBuilder();
		for (Element item : result.element("item_result").elements("item")) {
			items.append(item.attributeValue("item_code")).append('=').append(item.attributeValue("result")).append(' ');
		}
		// Each pair is appended with a trailing space, so the expected text ends with one.
		assertEquals("t203s4301102101=1 t203s4302101101=0 t203g4304101101=1 t203g4303101101=0 ", items.toString());
	}
}
