/*
 * Converts newer-format reports with GenerateSbrCboxResultImpl, from copied samples or minimal
 * reports written inline, and checks the returned file names and written items. Further tests
 * cover the header written for the LINUXREMOTELIST type, a risk count, and the position of a
 * failing syslog item. Others cover non-numeric password values, naming when no configured IP
 * matches, and a null result for a blank path or type. Header data and IPs come from Main, as in
 * the older-format tests.
 */
package com.dalrenia.service.impl;

import static com.dalrenia.Reports.copy;
import static com.dalrenia.Reports.items;
import static com.dalrenia.Reports.map;
import static com.dalrenia.Reports.root;
import static com.dalrenia.Reports.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalrenia.Main;
import com.dalrenia.bean.CommonBean;
import com.dalrenia.service.GenerateCboxResult;

import java.util.Map;

import org.dom4j.Element;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The newer tools' reports, converted as Main converts them.
 */
public class GenerateSbrCboxResultImplTest {

	private static final String DIR = "/testxml2/";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final GenerateCboxResult cboxResult = new GenerateSbrCboxResultImpl();
	/**
	 * New for each test instance, like the other fields, so header changes from one conversion
	 * stay within one test.
	 */
	private final CommonBean headData = Main.buildCommonXmlHeaderData();
	private final String matchIps = Main.buildMatchIps();

	@Test
	public void trojanReportFailsOnAnyTrojanAndKeepsTheSummary() throws Exception {
		String path = copy(folder, DIR + "LsTrojanScan_2014-02-17-09-49-56.xml");
		String name = cboxResult.generateXml(path, "TROJAN", headData, matchIps);
		assertEquals("tro_192.168.10.140.xml", name);
		// The same sample scores its single item 0 in PasrseHandlersTest; here the written file
		// also holds the scanned file and trojan counts.
		assertEquals(map("木马检查", "不符合", "扫描文件", "1200", "木马数量", "1"), items(folder, name));
	}

	@Test
	public void virusReportWithoutVirusPasses() throws Exception {
		String path = copy(folder, DIR + "LsVirusScan_2014-02-17-09-37-01.xml");
		String name = cboxResult.generateVirusXml(path, "CPVIRUSSCAN", headData, matchIps);
		assertEquals("vir_192.168.10.140.xml", name);
		assertEquals(map("病毒检查", "符合", "扫描文件", "800", "病毒数量", "0"), items(folder, name));
	}

	@Test
	public void webReportWithHighRisksFails() throws Exception {
		String path = copy(folder, DIR + "LsWebScan_2014-02-08-11-40-59.xml");
		String name = cboxResult.generatewebXml(path, "CPWEBSCAN", headData, matchIps);
		assertEquals("web_192.168.10.140.xml", name);
		assertEquals(map("网站安全检查", "不符合"), items(folder, name));
	}

	@Test
	public void linuxReportScoresEachCheck() throws Exception {
		String path = copy(folder, DIR + "LsLinuxScan_2014-02-17-09-40-44.xml");
		String name = cboxResult.generateLinuxXml(path, "LINUXSECUREDETECT", headData, matchIps);
		assertEquals("lin_192.168.10.140.xml", name);
		// Four items are written for this report, where the older-format Linux report gives six.
		assertEquals(map("帐号弱口令检查", "不符合", "帐号权限设置", "符合", "重要目录和文件的权限设置", "不符合",
				"系统日志审计设置", "符合"), items(folder, name));
	}

	@Test
	public void linuxRemoteListTypeWritesItsOwnHeader() throws Exception {
		String path = copy(folder, DIR + "LsLinuxScan_2014-02-17-09-40-44.xml");
		// Same report as the previous test under a different type: the file name is unchanged,
		// while the header's tool code and name follow the type.
		String name = cboxResult.generateLinuxXml(path, "LINUXREMOTELIST", headData, matchIps);
		assertEquals("lin_192.168.10.140.xml", name);
		Element toolInfo = root(folder, name).element("scheme").element("tool_info");
		assertEquals("LINUXREMOTELIST", toolInfo.attributeValue("toolcode"));
		assertEquals("LINUX远程主机列表", toolInfo.attributeValue("toolname"));
		// The corp code comes from Main's header data and survives the tool header step.
		assertEquals("EXAMPLECORP", toolInfo.attributeValue("corpcode"));
	}

	@Test
	public void netDeviceReportScoresEachCheck() throws Exception {
		String path = copy(folder, DIR + "LsNetSecScan.exe_20140217093714_10.66.6.111.xml");
		String name = cboxResult.generateNetDevideConfigXml(path, "NETWORKCONFDETECT", headData, matchIps);
		assertEquals("net_192.168.10.140.xml", name);
		assertEquals(map("服务启动和运行状态", "不符合", "帐号登录安全设置", "符合", "帐号口令安全设置", "不符合",
				"日志审计策略", "符合"), items(folder, name));
	}

	@Test
	public void windowsReportScoresEachCheck() throws Exception {
		String path = copy(folder, DIR + "LsWindowsScan_2014-02-17-09-50-51.xml");
		String name = cboxResult.generateWindowsXml(path, "CPHOSTAUDIT", headData, matchIps);
		assertEquals("win_192.168.10.140.xml", name);
		assertEquals(map("帐号密码复杂度设置", "符合", "帐号密码长度设置", "不符合", "共享目录权限设置", "符合",
				"防病毒软件安装和升级情况", "符合", "管理员和Guest帐号重命名检查", "不符合"), items(folder, name));
	}

	@Test
	public void webRiskCountOfOneFails() throws Exception {
		// A minimal report with no tool_info, converted because the type is passed directly; a
		// single risk item with a count of 1 is expected to fail the check.
		String path = write(folder, "LsWebScan.xml", "<result><scheme><operation_info SrcIp=\"10.66.6.111\"/></scheme>"
				+ "<ScanGroup><summary><risk_stat><item title=\"高风险\">0</item><item title=\"中风险\">1</item>"
				+ "</risk_stat></summary></ScanGroup></result>");
		String name = cboxResult.generatewebXml(path, "CPWEBSCAN", headData, matchIps);
		assertEquals(map("网站安全检查", "不符合"), items(folder, name));
	}

	@Test
	public void linuxSyslogFailsWhereverItsItemStands() throws Exception {
		// The second item is disabled, and the check is expected to fail even though an enabled
		// item comes first.
		String path = write(folder, "LsLinuxScan.xml", "<result><scheme><operation_info SrcIp=\"10.66.6.111\"/></scheme>"
				+ "<report><sys_log_audit><item Name=\"/etc/rsyslog.conf\" Result=\"Enabled\"/>"
				+ "<item Name=\"/etc/syslog.conf\" Result=\"Disabled\"/></sys_log_audit></report></result>");
		String name = cboxResult.generateLinuxXml(path, "LINUXSECUREDETECT", headData, matchIps);
		assertEquals("不符合", items(folder, name).get("系统日志审计设置"));
	}

	@Test
	public void windowsPasswordValuesWithoutANumberFail() throws Exception {
		// Neither PolicyOption value contains a digit; both the length and the age checks are
		// expected to fail.
		String path = write(folder, "LsWindowsScan.xml", "<result><scheme><operation_info SrcIp=\"10.66.6.111\"/></scheme>"
				+ "<report><account_policy><password_policy><item PolicyName=\"密码长度最小值\" PolicyOption=\"不需要密码\"/>"
				+ "<item PolicyName=\"密码最长使用期限\" PolicyOption=\"密码永不过期\"/></password_policy></account_policy>"
				+ "</report></result>");
		String name = cboxResult.generateWindowsXml(path, "CPHOSTAUDIT", headData, matchIps);
		Map<String, String> items = items(folder, name);
		assertEquals("不符合", items.get("帐号密码长度设置"));
		assertEquals("不符合", items.get("帐号密码存留期设置"));
	}

	@Test
	public void withoutMatchingIpsTheReportsFirstAddressNamesTheFile() throws Exception {
		String path = copy(folder, DIR + "LsTrojanScan_2014-02-17-09-49-56.xml");
		// The given IP does not appear in the report's SrcIp, so the first entry names the file.
		assertEquals("tro_10.66.6.111.xml", cboxResult.generateXml(path, "TROJAN", headData, "192.168.1.1"));
	}

	@Test
	public void blankPathOrTypeGivesNull() throws Exception {
		String path = copy(folder, DIR + "LsTrojanScan_2014-02-17-09-49-56.xml");
		// A whitespace-only path and an empty type each give null rather than an exception.
		assertNull(cboxResult.generateXml(" ", "TROJAN", headData, matchIps));
		assertNull(cboxResult.generateXml(path, "", headData, matchIps));
	}
}
