/*
 * Holds a per-instance map from Windows host check item keys to Chinese display names, filled with
 * twelve entries by the constructor. convert2Xml passes an LsWinParserImpl and the file to
 * CommonBean.parse and returns the result as XML text. The getter hands out the live map, so edits
 * made through it change this bean's lookup.
 */
package com.dalrenia.bean;

import com.dalrenia.parse.lsimpl.LsWinParserImpl;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @ClassName: CpWindowsHostConfigBean
 * @Description: windows主机配置检查工具bean
 */
public class CpWindowsHostConfigBean extends CommonBean {

	private static final long serialVersionUID = 1L;
	private Map<String, String> cphostauditMap = new HashMap<String, String>();

	public CpWindowsHostConfigBean() {
		cphostauditMap.put("passwordComplex", "帐号密码复杂度设置");
		cphostauditMap.put("passwordLength", "帐号密码长度设置");
		cphostauditMap.put("passwordSet", "帐号密码存留期设置");
		cphostauditMap.put("passwordLock", "帐号锁定策略设置");
		cphostauditMap.put("interest", "本地关闭系统权利指派");
		cphostauditMap.put("flieInterest", "本地文件或其他对象所有权获取权利指派");
		cphostauditMap.put("longInterest", "本地登录权利指派");
		cphostauditMap.put("strategy", "审核策略设置");
		cphostauditMap.put("share", "共享目录权限设置");
		cphostauditMap.put("patch", "操作系统补丁安装和升级情况");
		cphostauditMap.put("virus", "防病毒软件安装和升级情况");
		cphostauditMap.put("administrator", "管理员和Guest帐号重命名检查");
	}

	public Map<String, String> getCphostauditMap() {
		return cphostauditMap;
	}

	/**
	 * Replaces the whole map, which drops the twelve default entries. A null argument makes the
	 * getter return null.
	 */
	public void setCphostauditMap(Map<String, String> windowsMap) {
		this.cphostauditMap = windowsMap;
	}

	/**
	 * asXML() is called directly on parse's return value, so that value must not be null.
	 */
	public String convert2Xml(File f) {
		return super.parse(new LsWinParserImpl(), f).asXML();
	}

	public static void main(String[] args) {
		String xmlName = "resource/xml/LsWindowsScan_2014-05-22-10-58-44-1.xml";
		System.out.println(new CpWindowsHostConfigBean().convert2Xml(new File(xmlName)));
	}

}
