/*
 * Builds result XML for six scan files through GenerateSbrCboxResultImpl and logs the value each
 * generator returns. Each tool type has its own generator method, and each call gets the source
 * path, a fixed type code string, the shared CommonBean header and the shared comma-separated
 * match IP string. The Windows generator runs first, and the trojan, network device, Linux, virus
 * and web generators follow. Nothing is caught, so an exception from one generator skips the later
 * ones and all of the logging.
 */
package com.dalrenia;

import com.dalrenia.bean.CommonBean;
import com.dalrenia.service.GenerateCboxResult;
import com.dalrenia.service.impl.GenerateSbrCboxResultImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * @ClassName: Main
 * @Description: 主类
 *
 */
public class Main {

	private static final Logger log = LoggerFactory.getLogger(Main.class);

	public static void main(String[] args) {// 初始划参数
		// 创建cbox类
		GenerateCboxResult cboxResult = new GenerateSbrCboxResultImpl();
		String windowsHostConfigPath = "E:/test/LsWindowsScan_2014-02-17-09-50-51.xml";
		String netDeviceConfigPath = "E:/test/LsNetSecScan.exe_20140217093714_10.66.6.111.xml";
		String troJanFilePath = "E:/test/LsTrojanScan_2014-02-17-09-49-56.xml";
		String virusFilePath = "E:/test/LsVirusScan_2014-02-17-09-37-01.xml";
		String webFilePath = "E:/test/LsWebScan_2014-02-08-11-40-59.xml";
		String linuxFilePath = "E:/test/LsLinuxScan_2014-02-17-09-40-44.xml";
		// The header bean and IP string are built once and the same objects go to all six calls,
		// so a change one generator makes to the bean is seen by the generators after it.
		CommonBean headData = buildCommonXmlHeaderData();
		String matchIps = buildMatchIps();
		// 开始拼接xml
		String outWindowsPath = cboxResult.generateWindowsXml(windowsHostConfigPath, "CPHOSTAUDIT", headData, matchIps);
		String outTroJanFile = cboxResult.generateXml(troJanFilePath, "TROJAN", headData, matchIps);
		String outFilePath = cboxResult.generateNetDevideConfigXml(netDeviceConfigPath, "NETWORKCONFDETECT", headData, matchIps);
		String outlinuxFile = cboxResult.generateLinuxXml(linuxFilePath, "LINUXSECUREDETECT", headData, matchIps);
		String outVirusFile = cboxResult.generateVirusXml(virusFilePath, "CPVIRUSSCAN", headData, matchIps);
		String outWebFile = cboxResult.generatewebXml(webFilePath, "CPWEBSCAN", headData, matchIps);
		log.info("木马检查工具 : " + outTroJanFile);
		log.info("网络设备配置检查工具 : " + outFilePath);
		log.info("病毒检查工具 : " + outVirusFile);
		log.info("网站安全检查工具: " + outWebFile);
		log.info("Linux主机配置检查工具：" + outlinuxFile);
		log.info("windows主机配置检查工具 : " + outWindowsPath);
	}

	/**
	 * This is a separate copy of HandlerMain.buildMatchIps, so changing one list does not change
	 * the other.
	 */
	public static String buildMatchIps() {
		return "192.168.1.1,192.168.1.2,192.168.10.228,192.168.10.140";
	}

	public static CommonBean buildCommonXmlHeaderData() {
		CommonBean bean = new CommonBean();
		bean.setCorpCode("EXAMPLECORP");
		bean.setCorpName("Example Corp");
		return bean;
	}
}
