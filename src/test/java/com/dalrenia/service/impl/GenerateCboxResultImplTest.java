/*
 * Converts older-format sample reports with GenerateCboxResultImpl, calling each tool's generate
 * method with its matching type string, Main's header data and Main's configured IPs. Each test
 * then checks the returned file name and the result items written beside the copied report.
 */
package com.dalrenia.service.impl;

import static com.dalrenia.Reports.copy;
import static com.dalrenia.Reports.items;
import static com.dalrenia.Reports.map;
import static org.junit.Assert.assertEquals;

import com.dalrenia.Main;
import com.dalrenia.bean.CommonBean;
import com.dalrenia.service.GenerateCboxResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The older tools' reports, converted with Main's header data and addresses.
 */
public class GenerateCboxResultImplTest {

	private static final String DIR = "/testxml/";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final GenerateCboxResult cboxResult = new GenerateCboxResultImpl();
	/**
	 * JUnit creates a new instance for each test, so changes the conversion makes to this header
	 * bean do not carry into the next test.
	 */
	private final CommonBean headData = Main.buildCommonXmlHeaderData();
	/**
	 * Most expected names end with one configured address; the net device report's name ends with
	 * a different one, the fallback to that report's first SrcIp entry.
	 */
	private final String matchIps = Main.buildMatchIps();

	@Test
	public void trojanReportFailsOnANamedTrojan() throws Exception {
		String path = copy(folder, DIR + "CpTrojanScan_2013-09-03-18-52-45.xml");
		String name = cboxResult.generateXml(path, "TROJAN", headData, matchIps);
		assertEquals("tro_192.168.10.140.xml", name);
		// Map equality ignores order, so this compares fields and values only; a field written
		// twice would keep just its last value.
		assertEquals(map("木马检查", "不符合", "扫描文件", "300", "木马数量", "1"), items(folder, name));
	}

	@Test
	public void virusWithoutPathPasses() throws Exception {
		String path = copy(folder, DIR + "CpVirusScan_2013-09-03-18-57-12.xml");
		String name = cboxResult.generateVirusXml(path, "CPVIRUSSCAN", headData, matchIps);
		assertEquals("vir_192.168.10.140.xml", name);
		assertEquals(map("病毒检查", "符合", "扫描文件", "500", "病毒数量", "0"), items(folder, name));
	}

	@Test
	public void webReportFailsOnAHighSeverity() throws Exception {
		String path = copy(folder, DIR + "CpWebScan_2013-09-03-19-04-18.xml");
		String name = cboxResult.generatewebXml(path, "CPWEBSCAN", headData, matchIps);
		assertEquals("web_192.168.10.140.xml", name);
		assertEquals(map("网站安全检查", "不符合"), items(folder, name));
	}

	@Test
	public void linuxReportScoresEachCheck() throws Exception {
		String path = copy(folder, DIR + "LinuxSecureDetect-20130904085648.xml");
		String name = cboxResult.generateLinuxXml(path, "LINUXSECUREDETECT", headData, matchIps);
		assertEquals("lin_192.168.10.140.xml", name);
		assertEquals(map("帐号弱口令检查", "不符合", "帐号远程登录设置", "符合", "帐号权限设置", "符合",
				"重要目录和文件的权限设置", "符合", "SUID/SGID文件权限设置", "不符合", "系统日志审计设置", "符合"),
				items(folder, name));
	}

	@Test
	public void netDeviceReportScoresEachCheck() throws Exception {
		String path = copy(folder, DIR + "172.16.80.1-20130903_1123.xml");
		String name = cboxResult.generateNetDevideConfigXml(path, "NETWORKCONFDETECT", headData, matchIps);
		assertEquals("net_172.16.80.1.xml", name);
		assertEquals(map("服务启动和运行状态", "符合", "帐号登录安全设置", "不符合", "帐号口令安全设置", "不符合",
				"SNMP协议设置", "符合", "日志审计策略", "不符合", "Banner设置检查", "符合", "IOS升级状态检查", "不符合"),
				items(folder, name));
	}

	@Test
	public void windowsReportScoresEachCheck() throws Exception {
		// The same report gets a different name in PasrseHandlerTest because no IPs are given
		// there.
		String path = copy(folder, DIR + "CpHostAudit_2013-08-28-23-44-18.xml");
		String name = cboxResult.generateWindowsXml(path, "CPHOSTAUDIT", headData, matchIps);
		assertEquals("win_192.168.10.140.xml", name);
		assertEquals(map("帐号密码复杂度设置", "符合", "帐号密码长度设置", "不符合", "操作系统补丁安装和升级情况", "符合",
				"防病毒软件安装和升级情况", "符合"), items(folder, name));
	}
}
