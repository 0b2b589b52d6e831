/*
 * Writes the common header block of an output XML document. Depending on the tool type,
 * ProcessXmlHeaderUtil first fills in the header bean. Then a scheme element with tool_info and
 * task_info children is appended under the given root, with every attribute value taken from that
 * bean. The attribute names here are lowercase, unlike the mixed-case ones getScheme reads.
 */
package com.dalrenia.parse;

import com.dalrenia.bean.CommonBean;
import com.dalrenia.util.ProcessXmlHeaderUtil;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Element;

public abstract class AbstractXmlBuider {
	

	/**
	 * 根据type补全头信息，并在root下生成scheme节点
	 * @param root
	 * @param headData
	 * @param type 工具类型，为空时返回null
	 * @return
	 */
	public Element processHeader(Element root , CommonBean headData,String type){
		// A null header is replaced by an empty bean, so the builders and getters below always
		// have an object.
		if (headData == null) {
			headData = new CommonBean();
		}
		// A blank type returns before anything is added to root.
		if (StringUtils.isBlank(type)) {
			return null;
		}
		// Matching is exact and case-sensitive; a type outside this list skips the defaults and
		// writes headData as given.
		if (type.equals("TROJAN")) {
			headData = ProcessXmlHeaderUtil.buildTroJanHeader(headData);
		} else if (type.equals("CPVIRUSSCAN")) {
			headData = ProcessXmlHeaderUtil.buildVirusScan(headData);
		} else if (type.equals("CPWEBSCAN")) {
			headData = ProcessXmlHeaderUtil.buildWebScan(headData);
		} else if (type.equals("NETWORKCONFDETECT")) {
			headData = ProcessXmlHeaderUtil.buildNetDeviceConfigHeader(headData);
		} else if (type.equals("LINUXSECUREDETECT")){
			headData = ProcessXmlHeaderUtil.buildLinuxSecureDetect(headData);
		} else if(type.equals("CPHOSTAUDIT")){
			headData = ProcessXmlHeaderUtil.buildHostAudit(headData);
		} else if(type.equals("LINUXREMOTELIST")){
			headData = ProcessXmlHeaderUtil.buildLinuxRemoteList(headData);
		} 
		// Each call appends a new scheme element, so calling twice on one root yields two scheme
		// blocks.
		Element scheme = root.addElement("scheme");
		Element toolInfo = scheme.addElement("tool_info");
		toolInfo.addAttribute("corpcode", headData.getCorpCode());
		toolInfo.addAttribute("corpname", headData.getCorpName());
		toolInfo.addAttribute("toolcode", headData.getToolCode());
		toolInfo.addAttribute("toolname", headData.getToolName());
		toolInfo.addAttribute("version", headData.getVersion());
		toolInfo.addAttribute("plugcode", headData.getPlugCode());
		toolInfo.addAttribute("plugname", headData.getPlugName());
		Element taskInfo = scheme.addElement("task_info");
		taskInfo.addAttribute("taskcode", headData.getTaskCode());
		taskInfo.addAttribute("taskname", headData.getTaskName());
		taskInfo.addAttribute("unitname", headData.getUnitName());
		taskInfo.addAttribute("username", headData.getUserName());
		taskInfo.addAttribute("stamp", headData.getStamp());
		taskInfo.addAttribute("elapsed", headData.getElapsed());
		taskInfo.addAttribute("os", headData.getOs());
		taskInfo.addAttribute("ip", headData.getIp());
		taskInfo.addAttribute("mac", headData.getMac());
		taskInfo.addAttribute("host", headData.getHost());
		// The root is returned, not the new scheme element, so callers keep adding body content
		// under root.
		return root;
	}

}
