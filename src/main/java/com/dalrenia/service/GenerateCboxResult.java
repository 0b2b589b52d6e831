package com.dalrenia.service;

import com.dalrenia.bean.CommonBean;

/**
 * Implementations are called by reflection from PasrseHandler.process. The method name comes from
 * the "method" attribute in parseMapping.xml. The parameters must stay exactly (String, String,
 * CommonBean, String), because the lookup matches the runtime classes of the arguments.
 */
public interface GenerateCboxResult {
	
	/**
	 * 描述：木马结果解析
	 * @param srcXmlPath
	 * @param type
	 * @param headData
	 * @param matchIps
	 * @return
	 */
	public String generateXml(String srcXmlPath,String type,CommonBean headData
			, String matchIps);
	
	/**
	 * 描述：病毒扫描结果解析
	 * @param srcXmlPath
	 * @param type
	 * @param headData
	 * @param matchIps
	 * @return
	 */
	public String generateVirusXml(String srcXmlPath,String type,CommonBean headData
			, String matchIps);
	
	/**
	 * 描述：linux主机检测
	 * @param srcXmlPath
	 * @param type
	 * @param headData
	 * @param matchIps
	 * @return
	 */
	public String generateLinuxXml(String srcXmlPath,String type,CommonBean headData
			, String matchIps);
	
	/**
	 * 描述：web漏洞检测
	 * @param srcXmlPath
	 * @param type
	 * @param headData
	 * @param matchIps
	 * @return
	 */
	public String generatewebXml(String srcXmlPath,String type,CommonBean headData
			, String matchIps);
	/**
	 * 描述：网络设备配置检测结果解析
	 * @param srcXmlPath
	 * @param type
	 * @param headData
	 * @param matchIps
	 * @return
	 */
	public String generateNetDevideConfigXml(String srcXmlPath,String type,CommonBean headData
			, String matchIps);
	/**
	 * 描述：windows主机检测
	 * @param srcXmlPath
	 * @param type
	 * @param headData
	 * @param matchIps
	 * @return
	 */
	public String generateWindowsXml(String srcXmlPath,String type,CommonBean headData
			, String matchIps);
	
}
