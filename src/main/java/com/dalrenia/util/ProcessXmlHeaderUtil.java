/*
 * Stamps a header bean with the tool code and display name of one of seven tool types; each public
 * method passes its FactoryConstant code and fixed name to buildHeader.
 */
package com.dalrenia.util;

import com.dalrenia.bean.CommonBean;
import com.dalrenia.factory.FactoryConstant;

/**
 * 按工具类型补全报文头的工具编码和工具名称，其余字段保持调用方的值
 */
public class ProcessXmlHeaderUtil {

	private ProcessXmlHeaderUtil() {
	}

	public static CommonBean buildTroJanHeader(CommonBean headData) {
		return buildHeader(headData, FactoryConstant.TROJAN, "木马检查");
	}

	public static CommonBean buildVirusScan(CommonBean headData) {
		return buildHeader(headData, FactoryConstant.CPVIRUSSCAN, "病毒扫描");
	}

	public static CommonBean buildWebScan(CommonBean headData) {
		return buildHeader(headData, FactoryConstant.CPWEBSCAN, "网站安全检查");
	}

	public static CommonBean buildNetDeviceConfigHeader(CommonBean headData) {
		return buildHeader(headData, FactoryConstant.NETWORKCONFDETECT, "网络设备安全配置检查");
	}

	public static CommonBean buildLinuxSecureDetect(CommonBean headData) {
		return buildHeader(headData, FactoryConstant.LINUXSECUREDETECT, "LINUX系统安全检查");
	}

	public static CommonBean buildHostAudit(CommonBean headData) {
		return buildHeader(headData, FactoryConstant.CPHOSTAUDIT, "主机配置检查");
	}

	/**
	 * GenerateSbrCboxResultImplTest checks that a LINUXREMOTELIST conversion writes this name as
	 * toolname.
	 */
	public static CommonBean buildLinuxRemoteList(CommonBean headData) {
		return buildHeader(headData, FactoryConstant.LINUXREMOTELIST, "LINUX远程主机列表");
	}

	/**
	 * Changes and returns the same bean, so a header reused across tools keeps the last code and
	 * name set; a null bean throws NullPointerException.
	 */
	private static CommonBean buildHeader(CommonBean headData, String toolCode, String toolName) {
		headData.setToolCode(toolCode);
		headData.setToolName(toolName);
		return headData;
	}
}
