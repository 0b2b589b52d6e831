/*
 * Maps six Linux host check item keys to Chinese display names in a per-instance map. convert2Xml
 * turns a Linux scan file into XML text through CommonBean.parse with an LsLinuxParserImpl.
 */
package com.dalrenia.bean;

import com.dalrenia.parse.lsimpl.LsLinuxParserImpl;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @ClassName: LinuxSecuredetectBean
 * @Description: linux主机配置javabean
 *
 */
public class LinuxSecuredetectBean extends CommonBean {
	private static final long serialVersionUID = 1167415741476801497L;
	private Map<String, String> linuxSecMap = new HashMap<String, String>();

	public LinuxSecuredetectBean() {
		super();
		linuxSecMap.put("accountWeakPw", "帐号弱口令检查");
		linuxSecMap.put("accountRemote", "帐号远程登录设置");
		linuxSecMap.put("accountAuth", "帐号权限设置");
		linuxSecMap.put("contentFile", "重要目录和文件的权限设置");
		linuxSecMap.put("suidFile", "SUID/SGID文件权限设置");
		linuxSecMap.put("systemLog", "系统日志审计设置");
	}

	/**
	 * The accessors are spelled with a lowercase l after get and set, so callers must use exactly
	 * getlinuxSecMap and setlinuxSecMap.
	 */
	public Map<String, String> getlinuxSecMap() {
		return linuxSecMap;
	}

	public void setlinuxSecMap(Map<String, String> linuxSecMap) {
		this.linuxSecMap = linuxSecMap;
	}

	public String convert2Xml(File f) {
		return super.parse(new LsLinuxParserImpl(), f).asXML();
	}

	/**
	 * The relative path is resolved against the working directory the program is started from.
	 */
	public static void main(String[] args) {
		String xmlName = "resource/xml/LsRemoteScan.xml";
		System.out.println(new LinuxSecuredetectBean().convert2Xml(new File(xmlName)));
	}
}
