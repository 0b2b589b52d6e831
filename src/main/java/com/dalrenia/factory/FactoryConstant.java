/*
 * Type codes that BuiderFactory matches to pick builders and beans; each value equals its
 * constant's name, and matching is exact and case-sensitive.
 */
package com.dalrenia.factory;

public class FactoryConstant {
	// (木马检查)
	public static final String TROJAN = "TROJAN";
	// (病毒扫描)
	public static final String CPVIRUSSCAN = "CPVIRUSSCAN";
	// (主机配置检查)
	public static final String CPHOSTAUDIT = "CPHOSTAUDIT";
	// (LINUX系统安全检查)
	public static final String LINUXSECUREDETECT = "LINUXSECUREDETECT";
	// (网络设备安全配置检查)
	public static final String NETWORKCONFDETECT = "NETWORKCONFDETECT";
	// (网站安全检查)
	public static final String CPWEBSCAN = "CPWEBSCAN";
	// (LINUX远程主机列表)
	public static final String LINUXREMOTELIST = "LINUXREMOTELIST";

}
