/*
 * Carries the header data and file naming for one converted report, plus a list of key/value check
 * results. Dom4jParseUtil.getElementAttributes fills in several fields from a report's path and
 * operation_info: the source directory, source file name, chosen file name, output path, stamp, OS
 * and MAC. Dom4jParseUtil.commonBuildCboxXml then copies the IP-related values into a second
 * header bean and replaces the output path with a bare file name. parse merges a parser's result
 * items and scheme header with this bean's task fields into a dom4j Document.
 */
package com.dalrenia.bean;

import com.dalrenia.parse.AbsXmlParser;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 工具bean的公共部分：报文头信息、源文件与输出文件路径，以及检查结果列表
 */
public class CommonBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(CommonBean.class);

	private String corpCode;
	private String corpName;
	private String toolCode;
	private String toolName;
	private String version;
	private String plugCode;
	private String plugName;
	private String taskCode;
	private String taskName;
	private String unitName;
	private String userName;
	private String stamp;
	private String elapsed;
	private String os;
	/**
	 * Set by Dom4jParseUtil.commonBuildCboxXml to the file name chosen from the source report,
	 * which is the matched or first SrcIp entry.
	 */
	private String ip;
	private String mac;
	private String host;
	/**
	 * Source report directory with '/' separators; for dir\sub\r.xml it is dir/sub.
	 */
	private String prefixPath;
	private String sourceFileName;
	private String fileName;
	/**
	 * Holds a full path after getElementAttributes, e.g. dir/sub plus the platform separator plus
	 * tro_A.xml. commonBuildCboxXml overwrites it with just tro_A.xml, or with the prefix plus a
	 * millisecond timestamp when it was blank.
	 */
	private String outFilePath;
	/**
	 * Never reassigned and has no setter, so it is never null; callers add results through the
	 * live list that getResultAttri returns.
	 */
	private List<KVBean> resultAttri = new ArrayList<KVBean>();

	/**
	 * 用parser解析f，结果项加上报文头（任务信息取自本bean）后转换为Document
	 */
	public Document parse(AbsXmlParser parser, File f) {
		// Both calls read the same file; the header from getScheme replaces any header the result
		// info was built with, at resultInfo.setHeader below.
		ResultInfo resultInfo = parser.parseResultInfo(f);
		SchemeHeader header = parser.getScheme(f);
		// The qualified creation is required because TaskInfo is an inner class: the new instance
		// belongs to this header object.
		SchemeHeader.TaskInfo taskInfo = header.new TaskInfo();
		taskInfo.setTaskCode(taskCode);
		taskInfo.setTaskName(taskName);
		taskInfo.setUnitName(unitName);
		taskInfo.setUserName(userName);
		header.setTaskInfo(taskInfo);
		resultInfo.setHeader(header);
		try {
			// Round-trips through the XML text; if that text is not well-formed the error is
			// logged and null is returned, so callers must check for null.
			return DocumentHelper.parseText(resultInfo.convertToXML());
		} catch (DocumentException e) {
			log.error(e.getMessage(), e);
			return null;
		}
	}

	public String getCorpCode() {
		return corpCode;
	}

	public void setCorpCode(String corpCode) {
		this.corpCode = corpCode;
	}

	public String getCorpName() {
		return corpName;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public String getToolCode() {
		return toolCode;
	}

	public void setToolCode(String toolCode) {
		this.toolCode = toolCode;
	}

	public String getToolName() {
		return toolName;
	}

	public void setToolName(String toolName) {
		this.toolName = toolName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPlugCode() {
		return plugCode;
	}

	public void setPlugCode(String plugCode) {
		this.plugCode = plugCode;
	}

	public String getPlugName() {
		return plugName;
	}

	public void setPlugName(String plugName) {
		this.plugName = plugName;
	}

	public String getTaskCode() {
		return taskCode;
	}

	public void setTaskCode(String taskCode) {
		this.taskCode = taskCode;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getStamp() {
		return stamp;
	}

	public void setStamp(String stamp) {
		this.stamp = stamp;
	}

	public String getElapsed() {
		return elapsed;
	}

	public void setElapsed(String elapsed) {
		this.elapsed = elapsed;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPrefixPath() {
		return prefixPath;
	}

	public void setPrefixPath(String prefixPath) {
		this.prefixPath = prefixPath;
	}

	public String getSourceFileName() {
		return sourceFileName;
	}

	public void setSourceFileName(String sourceFileName) {
		this.sourceFileName = sourceFileName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getOutFilePath() {
		return outFilePath;
	}

	public void setOutFilePath(String outFilePath) {
		this.outFilePath = outFilePath;
	}

	public List<KVBean> getResultAttri() {
		return resultAttri;
	}
}
