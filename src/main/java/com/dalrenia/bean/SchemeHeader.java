/*
 * Holds the header of one reported scheme and renders it as an XML fragment. It groups three inner
 * beans, ToolInfo, TaskInfo and OperationInfo; each has string fields set through setters and a
 * convertToXML that writes those fields as attributes, named by its constants, in a fixed order.
 * SchemeHeader.convertToXML nests the three elements inside a scheme element, so all three parts
 * must be set before it is called. Values get no escaping and no null handling: each is appended
 * as text, and a null value appears as the word null.
 */
package com.dalrenia.bean;

/**
 * xml上报的一条记录 唯一标识一条xml内容 包括工具本身代码，信息，安装工具的主机信息，操作人信息。
 */
public class SchemeHeader {

	/**
	 * Must be set before convertToXML, which calls toolInfo.convertToXML() with no null check and
	 * throws NullPointerException otherwise; the same holds for taskInfo and operationInfo.
	 */
	ToolInfo toolInfo;

	TaskInfo taskInfo;

	OperationInfo operationInfo;

	public ToolInfo getToolInfo() {
		return toolInfo;
	}

	public void setToolInfo(ToolInfo toolInfo) {
		this.toolInfo = toolInfo;
	}

	public TaskInfo getTaskInfo() {
		return taskInfo;
	}

	public void setTaskInfo(TaskInfo taskInfo) {
		this.taskInfo = taskInfo;
	}

	public OperationInfo getOperationInfo() {
		return operationInfo;
	}

	public void setOperationInfo(OperationInfo operationInfo) {
		this.operationInfo = operationInfo;
	}

	/**
	 * A non-static inner class, so creating one needs an enclosing SchemeHeader, as in header.new
	 * ToolInfo(); each constant is the XML attribute name for the field of matching meaning.
	 */
	public class ToolInfo {
		public static final String TOOL_VERSION = "ToolVersion";
		public static final String TOOL_CATEGORY = "ToolCategory";
		public static final String TOOL_NAME = "ToolName";
		public static final String TOOL_CODE = "ToolCode";
		public static final String CORP_NAME = "CorpName";
		public static final String CORP_CODE = "CorpCode";
		public static final String CATEGORY = "Category";
		public static final String CODE = "Code";
		String toolVersion;
		String toolCategory;
		String toolName;
		String toolCode;
		String corpName;
		String corpCode;
		String category;
		String code;

		public String getToolVersion() {
			return toolVersion;
		}

		public void setToolVersion(String toolVersion) {
			this.toolVersion = toolVersion;
		}

		public String getToolCategory() {
			return toolCategory;
		}

		public void setToolCategory(String toolCategory) {
			this.toolCategory = toolCategory;
		}

		public String getToolName() {
			return toolName;
		}

		public void setToolName(String toolName) {
			this.toolName = toolName;
		}

		public String getToolCode() {
			return toolCode;
		}

		public void setToolCode(String toolCode) {
			this.toolCode = toolCode;
		}

		public String getCorpName() {
			return corpName;
		}

		public void setCorpName(String corpName) {
			this.corpName = corpName;
		}

		public String getCorpCode() {
			return corpCode;
		}

		public void setCorpCode(String corpCode) {
			this.corpCode = corpCode;
		}

		public String getCategory() {
			return category;
		}

		public void setCategory(String category) {
			this.category = category;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		/**
		 * Builds each name="value" pair in a separate builder and appends it, each pair ending in
		 * a space. With toolVersion 2.1 and every other field null the result is <tool_info
		 * ToolVersion="2.1" ToolCategory="null" ToolName="null" ToolCode="null" CorpName="null"
		 * CorpCode="null" Category="null" Code="null" /> plus a newline.
		 */
		public String convertToXML() {
			StringBuilder result = new StringBuilder();
			result.append(new StringBuilder(TOOL_VERSION).append("=\"").append(
					toolVersion).append("\" "));
			result.append(new StringBuilder(TOOL_CATEGORY).append("=\"").append(
					toolCategory).append("\" "));
			result.append(new StringBuilder(TOOL_NAME).append("=\"").append(
					toolName).append("\" "));
			result.append(new StringBuilder(TOOL_CODE).append("=\"").append(
					toolCode).append("\" "));
			result.append(new StringBuilder(CORP_NAME).append("=\"")
					.append(corpName).append("\" "));
			result.append(new StringBuilder(CORP_CODE).append("=\"")
					.append(corpCode).append("\" "));
			result.append(new StringBuilder(CATEGORY).append("=\"")
					.append(category).append("\" "));
			result.append(new StringBuilder(CODE).append("=\"").append(code)
					.append("\" "));
			// Because every pair keeps its trailing space, the element always closes with a space
			// before />.
			return new StringBuilder("<tool_info ").append(result.toString())
					.append("/>\n").toString();
		}
	}

	/**
	 * Also a non-static inner class needing an enclosing SchemeHeader; its six constants name the
	 * attributes written for its six fields.
	 */
	public class TaskInfo {
		public static final String SAG = "Sag";
		public static final String GRADE = "Grade";
		public static final String USER_NAME = "UserName";
		public static final String UNIT_NAME = "UnitName";
		public static final String TASK_NAME = "TaskName";
		public static final String TASK_CODE = "TaskCode";
		String sag;
		String grade;
		String userName;
		String unitName;
		String taskName;
		String taskCode;

		public String getSag() {
			return sag;
		}

		public void setSag(String sag) {
			this.sag = sag;
		}

		public String getGrade() {
			return grade;
		}

		public void setGrade(String grade) {
			this.grade = grade;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getUnitName() {
			return unitName;
		}

		public void setUnitName(String unitName) {
			this.unitName = unitName;
		}

		public String getTaskName() {
			return taskName;
		}

		public void setTaskName(String taskName) {
			this.taskName = taskName;
		}

		public String getTaskCode() {
			return taskCode;
		}

		public void setTaskCode(String taskCode) {
			this.taskCode = taskCode;
		}

		/**
		 * Writes Sag, Grade, UserName, UnitName, TaskName and TaskCode in that order; with only
		 * grade set to 3 it yields <task_info Sag="null" Grade="3" UserName="null" UnitName="null"
		 * TaskName="null" TaskCode="null" /> followed by a newline.
		 */
		public String convertToXML() {
			StringBuilder result = new StringBuilder();
			result.append(new StringBuilder(SAG).append("=\"").append(sag)
					.append("\" "));
			result.append(new StringBuilder(GRADE).append("=\"").append(grade)
					.append("\" "));
			result.append(new StringBuilder(USER_NAME).append("=\"").append(
					userName).append("\" "));
			result.append(new StringBuilder(UNIT_NAME).append("=\"").append(
					unitName).append("\" "));
			result.append(new StringBuilder(TASK_NAME).append("=\"").append(
					taskName).append("\" "));
			result.append(new StringBuilder(TASK_CODE).append("=\"").append(
					taskCode).append("\" "));
			return new StringBuilder("<task_info ").append(result.toString())
					.append("/>\n").toString();
		}

	}

	/**
	 * Non-static inner class with eight attribute constants but nine fields; destUrl has a getter
	 * and setter only and no matching constant.
	 */
	public class OperationInfo {
		public static final String DEST_HOST_NAME = "DestHostName";
		public static final String DEST_MAC = "DestMac";
		public static final String DEST_IP = "DestIp";
		public static final String SRC_HOST_NAME = "SrcHostName";
		public static final String SRC_MAC = "SrcMac";
		public static final String SRC_IP = "SrcIp";
		public static final String SRC_OS = "SrcOs";
		public static final String STAMP = "Stamp";
		String destHostName;
		String destMac;
		String destIp;
		String srcHostName;
		String srcMac;
		String srcIp;
		String srcOs;
		String stamp;
		/**
		 * Held for callers through getDestUrl and setDestUrl; convertToXML does not read it.
		 */
		String destUrl;

		public String getDestHostName() {
			return destHostName;
		}

		public void setDestHostName(String destHostName) {
			this.destHostName = destHostName;
		}

		public String getDestMac() {
			return destMac;
		}

		public void setDestMac(String destMac) {
			this.destMac = destMac;
		}

		public String getDestIp() {
			return destIp;
		}

		public void setDestIp(String destIp) {
			this.destIp = destIp;
		}

		public String getSrcHostName() {
			return srcHostName;
		}

		public void setSrcHostName(String srcHostName) {
			this.srcHostName = srcHostName;
		}

		public String getSrcMac() {
			return srcMac;
		}

		public void setSrcMac(String srcMac) {
			this.srcMac = srcMac;
		}

		public String getSrcIp() {
			return srcIp;
		}

		public void setSrcIp(String srcIp) {
			this.srcIp = srcIp;
		}

		public String getSrcOs() {
			return srcOs;
		}

		public void setSrcOs(String srcOs) {
			this.srcOs = srcOs;
		}

		public String getStamp() {
			return stamp;
		}

		public void setStamp(String stamp) {
			this.stamp = stamp;
		}

		public String getDestUrl() {
			return destUrl;
		}

		public void setDestUrl(String destUrl) {
			this.destUrl = destUrl;
		}

		/**
		 * Attributes are written in the order DestHostName, DestMac, DestIp, SrcHostName, SrcMac,
		 * SrcIp, SrcOs, Stamp, and null fields become the text null.
		 */
		public String convertToXML() {
			StringBuilder result = new StringBuilder();
			result.append(new StringBuilder(DEST_HOST_NAME).append("=\"")
					.append(destHostName).append("\" "));
			result.append(new StringBuilder(DEST_MAC).append("=\"").append(
					destMac).append("\" "));
			result.append(new StringBuilder(DEST_IP).append("=\"")
					.append(destIp).append("\" "));
			result.append(new StringBuilder(SRC_HOST_NAME).append("=\"").append(
					srcHostName).append("\" "));
			result.append(new StringBuilder(SRC_MAC).append("=\"").append(
					srcMac).append("\" "));
			result.append(new StringBuilder(SRC_IP).append("=\"").append(
					srcIp).append("\" "));
			result.append(new StringBuilder(SRC_OS).append("=\"").append(srcOs)
					.append("\" "));
			result.append(new StringBuilder(STAMP).append("=\"").append(stamp)
					.append("\" "));
			// The trailing newline puts each element on its own line in the output of
			// SchemeHeader.convertToXML.
			return new StringBuilder("<operation_info ")
					.append(result.toString()).append("/>\n").toString();
		}

	}

	/**
	 * Emits <scheme>, then the tool, task and operation elements in that order, then </scheme>,
	 * each followed by a newline; no XML declaration is added, so the result is a fragment for
	 * embedding in a larger document.
	 */
	public String convertToXML() {
		return new StringBuilder("<scheme>\n").append(toolInfo.convertToXML())
				.append(taskInfo.convertToXML()).append(
						operationInfo.convertToXML()).append("</scheme>\n")
				.toString();
	}

}
