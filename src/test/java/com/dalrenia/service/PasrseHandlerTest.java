/*
 * Sends copied sample reports through PasrseHandler.process, which returns the output file name,
 * and reads the written file's items back from the temporary folder. judgeParseClass is checked to
 * pick the newer implementation for a newer-format report and the older one for an older-format
 * report.
 */
package com.dalrenia.service;

import static com.dalrenia.Reports.copy;
import static com.dalrenia.Reports.items;
import static com.dalrenia.Reports.map;
import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Reports converted by the entry of conf/parseMapping.xml that their content matches.
 */
public class PasrseHandlerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void olderReportReachesTheOlderBuilder() throws Exception {
		String path = copy(folder, "/testxml/CpHostAudit_2013-08-28-23-44-18.xml");
		// An empty IP string matches nothing, so the output is named after the report's first
		// SrcIp entry.
		String name = PasrseHandler.process(path, "");
		assertEquals("win_172.16.80.20.xml", name);
		assertEquals(map("帐号密码复杂度设置", "符合", "帐号密码长度设置", "不符合", "操作系统补丁安装和升级情况", "符合",
				"防病毒软件安装和升级情况", "符合"), items(folder, name));
	}

	@Test
	public void newerReportReachesTheNewerBuilder() throws Exception {
		String path = copy(folder, "/testxml2/LsTrojanScan_2014-02-17-09-49-56.xml");
		String name = PasrseHandler.process(path, "");
		assertEquals("tro_10.66.6.111.xml", name);
		assertEquals(map("木马检查", "不符合", "扫描文件", "1200", "木马数量", "1"), items(folder, name));
	}

	@Test
	public void parseClassFollowsTheReportsGeneration() throws Exception {
		assertEquals("com.dalrenia.service.impl.GenerateSbrCboxResultImpl",
				PasrseHandler.judgeParseClass(copy(folder, "/testxml2/LsWebScan_2014-02-08-11-40-59.xml")));
		assertEquals("com.dalrenia.service.impl.GenerateCboxResultImpl",
				PasrseHandler.judgeParseClass(copy(folder, "/testxml/CpWebScan_2013-09-03-19-04-18.xml")));
	}

	@Test
	public void givenIpsNameOnlyTheirOwnFileAndBlankIpsUseTheFirstAddress() throws Exception {
		String path = copy(folder, "/testxml/LinuxSecureDetect-20130904085648.xml");
		assertEquals("lin_172.16.80.20.xml", PasrseHandler.process(path, ""));
		assertEquals("lin_192.168.10.140.xml", PasrseHandler.process(path, "192.168.10.140"));
		// Repeating the first call after a call with an IP shows that the given IP does not carry
		// over into later naming.
		assertEquals("lin_172.16.80.20.xml", PasrseHandler.process(path, ""));
	}
}
