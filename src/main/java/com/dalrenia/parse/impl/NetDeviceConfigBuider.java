/*
 * Turns a network-device configuration check report into a result XML with seven fixed items.
 * parseXml reads the report's operation_info attributes to fill identity fields and an output
 * name. It then maps the text of each report item to a 符合 or 不符合 verdict on a NetDeviceConfigBean.
 * buildCboxXml copies that identity into the caller's header bean, lets the parent's processHeader
 * write the header, adds one item per verdict and writes the document beside the source file. The
 * bean carries all state between the two calls, so parseXml must run first on the same bean.
 */
package com.dalrenia.parse.impl;

import com.dalrenia.bean.CommonBean;
import com.dalrenia.bean.NetDeviceConfigBean;
import com.dalrenia.parse.AbstractXmlBuider;
import com.dalrenia.parse.XmlBuider;
import com.dalrenia.util.Dom4jParseUtil;
import com.dalrenia.util.MatchUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;

/**
 * @Description:(网络设备配置类)
 */

@SuppressWarnings("rawtypes")
public class NetDeviceConfigBuider extends AbstractXmlBuider implements
		XmlBuider<NetDeviceConfigBean> {

	/**
	 * @Description: 解析网络设备配置核查结果
	 */
	@Override
	public NetDeviceConfigBean parseXml(String srcXmlPath, String matchIps) {
		Document docObj = Dom4jParseUtil.loadDocument(srcXmlPath);

		NetDeviceConfigBean voBean = new NetDeviceConfigBean();

		String xPath = "result/scheme/operation_info";
		// 获取配置xml中的operation_info节点
		Element operEle = Dom4jParseUtil.getSingleNodeByXpath(docObj, xPath);
		List operAttriEle = operEle.attributes();
		// 统一路径分隔符为/
		srcXmlPath = srcXmlPath.replaceAll("\\\\", "/");
		// 前缀路径
		String outPath = srcXmlPath.substring(0, srcXmlPath.lastIndexOf("/"));
		// 源文件名称
		String sourceFileName = srcXmlPath.substring(
				srcXmlPath.lastIndexOf("/") + 1, srcXmlPath.length());
		// Example: C:\data\r1.xml becomes C:/data/r1.xml, giving prefix C:/data and source name
		// r1.xml. A path with no separator makes lastIndexOf return -1, so the substring above
		// throws.
		voBean.setSourceFileName(sourceFileName);
		voBean.setPrefixPath(outPath);
		// Attribute names are compared case-insensitively. If a name repeats, the last one wins
		// because each match overwrites the field.
		for (int ind = 0; ind < operAttriEle.size(); ind++) {
			Attribute attri = (Attribute) operAttriEle.get(ind);
			if (attri.getName().toLowerCase().equals("src_ip")) {
				// 根据IP匹配文件名
				String fileName = MatchUtil.matchFileName(attri.getValue(),
						matchIps);
				// 如果匹配不到就保留原始命名方式
				if (StringUtils.isNotBlank(fileName)) {
					// A name matched by MatchUtil replaces the raw IP in both the file name and
					// the output path.
					voBean.setFileName(fileName);
					// 写入路径 使用源文件所在目录
					voBean.setOutFilePath(outPath + File.separator + "net_"
							+ fileName + ".xml");
				} else {
					voBean.setFileName(attri.getValue().split(";")[0]);
					// 写入路径 使用源文件所在目录
					voBean.setOutFilePath(outPath + File.separator + "net_"
							+ attri.getValue().split(";")[0] + ".xml");
				}
			}

			if (attri.getName().toLowerCase().equals("stamp")) {
				voBean.setStamp(attri.getValue());
			}
			if (attri.getName().toLowerCase().equals("src_os")) {
				voBean.setOs(attri.getValue());
			}
			if (attri.getName().toLowerCase().equals("src_mac")) {
				voBean.setMac(attri.getValue());
			}
		}
		// 配置元素
		xPath = "result/report/item";
		List<Element> contentList = Dom4jParseUtil
				.getNodesByXpath(docObj, xPath);
		// Verdicts are set only for items whose name equals one of the five checks below. With no
		// items, every verdict, including the service state, keeps the bean's initial value.
		if (contentList != null && contentList.size() > 0) {
			for (int index = 0; index < contentList.size(); index++) {
				String name = contentList.get(index).element("item_name")
						.getText();
				String result = contentList.get(index).element("item_result")
						.getText();
				// 服务和启动状态 默认符合
				voBean.setServerStartRunState("符合");
				if ("帐号登录和口令安全设置".equals(name)) {
					// 账号登录安全
					if (result.indexOf("Telnet未使用ACL限制来源地址") != -1) {
						// Login security fails only on the one phrase about Telnet lacking an ACL;
						// any other text passes.
						voBean.setAccountLoginSecurity("不符合");

					} else {
						voBean.setAccountLoginSecurity("符合");
					}
					// 账号密码安全
					if (result.indexOf("Console设置密码连接") >= 0
							&& result.indexOf("Console配置加密") >= 0
							&& result.indexOf("Telnet设置密码连接") >= 0
							&& result.indexOf("Telnet配置加密") >= 0) {
						// Password security passes only when all four phrases appear somewhere in
						// the result text; if any one is missing, it is 不符合.
						voBean.setAccountPwdSecurity("符合");

					} else {

						voBean.setAccountPwdSecurity("不符合");

					}
				}
				// SNMP协议设置
				if ("SNMP协议设置".equals(name)) {
					// Either phrase anywhere in the text fails the SNMP check.
					if (result.indexOf("存在若团体名") > -1
							|| result.indexOf("配置信息未加密") > -1) {
						voBean.setSnmp("不符合");
					} else {
						voBean.setSnmp("符合");
					}
				}
				// 日志审计策略
				if ("日志审计策略".equals(name)) {
					// 未找到日志审计相关信息
					if (result.indexOf("未找到日志审计相关信息") > -1) {
						// This check and the two after it each fail on one fixed phrase found by
						// indexOf. Text that differs from the phrase by even one character counts
						// as passing.
						voBean.setLogAuditPolicy("不符合");
					} else {
						voBean.setLogAuditPolicy("符合");
					}
				}
				// Banner设置
				if ("Banner设置".equals(name)) {
					// 在Banner中发现厂商信息
					if (result.indexOf("在Banner中发现厂商信息") > -1) {
						voBean.setBannerSetCheck("不符合");
					} else {
						voBean.setBannerSetCheck("符合");
					}
				}

				// ios升级状态;
				if ("IOS升级状态".equals(name)) {
					// 不是最新版本
					if (result.indexOf("不是最新版本") > -1) {
						voBean.setIosGradeStateCheck("不符合");
					} else {
						voBean.setIosGradeStateCheck("符合");
					}
				}
			}
			return voBean;
		}
		return voBean;
	}

	/**
	 * @Description: 生成网络设备配置核查结果xml
	 * @return String
	 */
	@Override
	public String buildCboxXml(NetDeviceConfigBean xmlBean, CommonBean headData,
			String type) {
		// 先获取一个Document对象
		Document docObj = Dom4jParseUtil.buildDocument();
		// 顶级目录
		Element root = docObj.addElement("root");
		// The caller's headData is overwritten here, before processHeader builds the header from
		// it. The ip field receives the file name.
		headData.setIp(xmlBean.getFileName());
		headData.setStamp(xmlBean.getStamp());
		headData.setOs(xmlBean.getOs());
		headData.setMac(xmlBean.getMac());
		headData.setHost(xmlBean.getHost());
		// The element that processHeader returns replaces root, so the result node below is added
		// under whatever it returns.
		root = super.processHeader(root, headData, type);

		// result元素节点
		Element result = root.addElement("result");
		// A blank output path is replaced by a name built from the millisecond timestamp.
		// Otherwise the full path set in parseXml is cut down to the bare name net_<fileName>.xml,
		// which is joined to the prefix path further down.
		if (StringUtils.isBlank(xmlBean.getOutFilePath())) {
			// 如果没有获取到路径 则使用时间戳命名
			xmlBean.setOutFilePath("net_" + System.currentTimeMillis() + ".xml");
		} else {
			xmlBean.setOutFilePath("net_" + xmlBean.getFileName() + ".xml");
		}
		result.addAttribute("source", xmlBean.getSourceFileName());
		// 服务和启动状态
		Element item01 = result.addElement("item");
		// Items are written in this fixed order with ids 01 to 07, one per verdict field of the
		// bean.
		item01.addAttribute("id", "01");
		item01.addAttribute("field", "服务启动和运行状态");
		item01.addAttribute("value", xmlBean.getServerStartRunState());

		// 帐号登录安全
		Element item02 = result.addElement("item");
		item02.addAttribute("id", "02");
		item02.addAttribute("field", "帐号登录安全设置");
		item02.addAttribute("value", xmlBean.getAccountLoginSecurity());
		// 帐号口令安全
		Element item03 = result.addElement("item");
		item03.addAttribute("id", "03");
		item03.addAttribute("field", "帐号口令安全设置");
		item03.addAttribute("value", xmlBean.getAccountPwdSecurity());
		// SNMP协议
		Element item04 = result.addElement("item");
		item04.addAttribute("id", "04");
		item04.addAttribute("field", "SNMP协议设置");
		item04.addAttribute("value", xmlBean.getSnmp());
		// 日志审计策略
		Element item05 = result.addElement("item");
		item05.addAttribute("id", "05");
		item05.addAttribute("field", "日志审计策略");
		item05.addAttribute("value", xmlBean.getLogAuditPolicy());
		// banner设置
		Element item06 = result.addElement("item");
		item06.addAttribute("id", "06");
		item06.addAttribute("field", "Banner设置检查");
		item06.addAttribute("value", xmlBean.getBannerSetCheck());
		// ios升级状态检查
		Element item07 = result.addElement("item");
		item07.addAttribute("id", "07");
		item07.addAttribute("field", "IOS升级状态检查");
		item07.addAttribute("value", xmlBean.getIosGradeStateCheck());

		// Example: prefix C:/data and name net_10.0.0.1.xml give C:/data\net_10.0.0.1.xml on
		// Windows. A file name containing .. or separators could resolve outside the prefix, and
		// the check below then returns null without writing.
		String outFile = xmlBean.getPrefixPath() + File.separator
				+ xmlBean.getOutFilePath().trim();
		// String.valueOf turns a null prefix into the text null, so the check resolves against a
		// directory of that name instead of throwing.
		if (!isInsideFolder(String.valueOf(xmlBean.getPrefixPath()), outFile)) {
			return null;
		}
		// On success this returns the bare output name, not the full path. It returns null when
		// writeDocument reports failure.
		boolean isSuc = Dom4jParseUtil.writeDocument(docObj, outFile);
		if (isSuc)
			return xmlBean.getOutFilePath();
		return null;
	}

	/**
	 * Compares canonical paths, which resolve .. segments and symbolic links. A trailing separator
	 * is appended first so that a sibling such as C:/data2 does not pass as inside C:/data. An
	 * IOException while resolving either path gives false.
	 */
	private static boolean isInsideFolder(String baseDir, String filePath) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(filePath).getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return target.startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
}
