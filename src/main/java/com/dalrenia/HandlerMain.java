/*
 * Runs a fixed set of scan result XML files through PasrseHandler.process and logs what each call
 * returns, labelled by checking tool. main calls parse1 and then parse2. Each reads six hard-coded
 * Windows drive paths, one per tool type, and always passes an empty string as the second
 * argument. Nothing is caught, so a failing file stops the rest of its batch and, in main, the
 * second batch too. buildMatchIps and buildCommonXmlHeaderData return fixed values: a
 * comma-separated IP string and a CommonBean holding only a corporation code and name.
 */
package com.dalrenia;

import com.dalrenia.bean.CommonBean;
import com.dalrenia.service.PasrseHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HandlerMain {

	private static final Logger log = LoggerFactory.getLogger(HandlerMain.class);

	/**
	 * Processes files in the order trojan, network device, virus, web, Linux, Windows. All six
	 * results are gathered before the first log line, so an exception at any file means nothing
	 * from this batch is logged.
	 */
	public static void parse1() throws Exception {
		String windowsHostConfigPath = "D:/testxml/CpHostAudit_2013-08-28-23-44-18.xml";
		String netDeviceConfigPath = "D:/testxml/172.16.80.1-20130903_1123.xml";
		String troJanFilePath = "D:/testxml/CpTrojanScan_2013-09-03-18-52-45.xml";
		String virusFilePath = "D:/testxml/CpVirusScan_2013-09-03-18-57-12.xml";
		String webFilePath = "D:/testxml/CpWebScan_2013-09-03-19-04-18.xml";
		String linuxFilePath = "D:/testxml/LinuxSecureDetect-20130904085648.xml";
		String outTroJanFile = PasrseHandler.process(troJanFilePath, "");
		String netSecResult = PasrseHandler.process(netDeviceConfigPath, "");
		String outVirusFile = PasrseHandler.process(virusFilePath, "");
		String outWebFile = PasrseHandler.process(webFilePath, "");
		String outlinuxFile = PasrseHandler.process(linuxFilePath, "");
		String outWindowsPath = PasrseHandler.process(windowsHostConfigPath, "");
		log.info("木马检查工具 : " + outTroJanFile);
		log.info("网络设备配置检查工具 : " + netSecResult);
		log.info("病毒检查工具 : " + outVirusFile);
		log.info("网站安全检查工具: " + outWebFile);

		log.info("Linux主机配置检查工具：" + outlinuxFile);
		log.info("windows主机配置检查工具 : " + outWindowsPath);
	}

	/**
	 * Does the same work as parse1 on the second directory, but the network device file is
	 * processed after the web file rather than second. Again, every result is collected before any
	 * logging.
	 */
	public static void parse2() throws Exception {
		String windowsHostConfigPath = "D:/testxml2/LsWindowsScan_2014-02-17-09-50-51.xml";
		String netDeviceConfigPath = "D:/testxml2/LsNetSecScan.exe_20140217093714_10.66.6.111.xml";
		String troJanFilePath = "D:/testxml2/LsTrojanScan_2014-02-17-09-49-56.xml";
		String virusFilePath = "D:/testxml2/LsVirusScan_2014-02-17-09-37-01.xml";
		String webFilePath = "D:/testxml2/LsWebScan_2014-02-08-11-40-59.xml";
		String linuxFilePath = "D:/testxml2/LsLinuxScan_2014-02-17-09-40-44.xml";

		String outTroJanFile = PasrseHandler.process(troJanFilePath, "");
		String outVirusFile = PasrseHandler.process(virusFilePath, "");
		String outWebFile = PasrseHandler.process(webFilePath, "");
		String netSecResult = PasrseHandler.process(netDeviceConfigPath, "");
		String outlinuxFile = PasrseHandler.process(linuxFilePath, "");
		String outWindowsPath = PasrseHandler.process(windowsHostConfigPath, "");
		log.info("木马检查工具 : " + outTroJanFile);
		log.info("病毒检查工具 : " + outVirusFile);
		log.info("网站安全检查工具: " + outWebFile);
		log.info("网络设备配置检查工具 : " + netSecResult);
		log.info("Linux主机配置检查工具：" + outlinuxFile);
		log.info("windows主机配置检查工具 : " + outWindowsPath);
	}

	public static void main(String[] args) throws Exception {

		// 老的检查工具的xml文件
		parse1();
		// 新的检查工具的xml文件
		parse2();

	}

	/**
	 * Returns one string, not a list; code that needs single addresses has to split it on commas.
	 */
	public static String buildMatchIps() {
		return "192.168.1.1,192.168.1.2,192.168.10.228,192.168.10.140";
	}

	/**
	 * Sets only the corporation code and name; every other field keeps whatever value CommonBean
	 * starts with.
	 */
	public static CommonBean buildCommonXmlHeaderData() {
		CommonBean bean = new CommonBean();
		bean.setCorpCode("EXAMPLECORP");
		bean.setCorpName("Example Corp");
		return bean;
	}
}
