/*
 * Reads a Windows host security scan XML with dom4j, judges a fixed set of policies as 符合 or 不符合,
 * and writes the verdicts out as a new item-list XML. parseXml fills a CpWindowsHostConfigBean
 * with the source file name and folder, host attributes taken from operation_info, and an ordered
 * list of KVBean results. buildCboxXml then reads that same bean: it copies the host fields into
 * the header bean, asks the parent class for the header element, and adds one item per check label
 * whose key maps to that label. parseXml must run first, since buildCboxXml relies on the file
 * name, prefix path and results it stores.
 */
package com.dalrenia.parse.impl;

import com.dalrenia.bean.CommonBean;
import com.dalrenia.bean.CpWindowsHostConfigBean;
import com.dalrenia.bean.KVBean;
import com.dalrenia.parse.AbstractXmlBuider;
import com.dalrenia.parse.XmlBuider;
import com.dalrenia.util.Dom4jParseUtil;
import com.dalrenia.util.MatchUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 操作系统安全（windows）配置信息模块xml文件解析实现
 */

public class CpWindowsHostConfigBuider extends AbstractXmlBuider implements XmlBuider<CpWindowsHostConfigBean>{

	/**
	 * Each check starts at 符合 and flips to 不符合 on a failing item; the flag is never reset, so once
	 * a policy fails, every later item of that same policy is also reported as 不符合. Sections whose
	 * XPath finds no nodes add no result, except patch and virus, which are always added.
	 */
	@Override
	public CpWindowsHostConfigBean parseXml(String srcXmlPath, String matchIps)
	{
		// The document is loaded once here and every XPath query below reads from it.
		Document docObj = Dom4jParseUtil.loadDocument(srcXmlPath);
		
		CpWindowsHostConfigBean voBean = new CpWindowsHostConfigBean();
		
		// result/scheme/operation_info
		String xPath = "result/scheme/operation_info";
		Element operEle = Dom4jParseUtil.getSingleNodeByXpath(docObj, xPath);
		List operAttriEle = operEle.attributes();
		
		srcXmlPath = srcXmlPath.replaceAll("\\\\", "/");// 兼容路径在linux和Windows下获取
		// The folder is everything before the last slash and the file name is everything after it,
		// e.g. C:\data\h1.xml becomes C:/data/h1.xml, giving folder C:/data and name h1.xml; the
		// folder is later joined with the output name when writing.
		String outPath = srcXmlPath.substring(0, srcXmlPath.lastIndexOf("/"));
		String sourceFileName = srcXmlPath.substring(srcXmlPath.lastIndexOf("/") + 1, srcXmlPath.length());
		voBean.setSourceFileName(sourceFileName);
		voBean.setPrefixPath(outPath);
		// Attribute names are lowercased before comparison, so SRC_IP and src_ip are both
		// accepted; attributes with any other name are ignored.
		for(int ind=0; ind<operAttriEle.size(); ind++) {
			Attribute attri = (Attribute)operAttriEle.get(ind);
			if (attri.getName().toLowerCase().equals("src_ip")) {

				// The host name comes from MatchUtil when it returns a non-blank value for this
				// src_ip and the caller's matchIps; otherwise the first semicolon-separated part
				// of src_ip is used, so a;b yields a and an output path ending in win_a.xml.
				String fileName = MatchUtil.matchFileName(attri.getValue(), matchIps);
				if(StringUtils.isNotBlank(fileName)) {
					voBean.setFileName(fileName);// 生成安全检测统计结果文件，就按照所有的检测host文件名命的名
					voBean.setOutFilePath(outPath + File.separator + "win_" + fileName + ".xml");	
				} else {

					voBean.setFileName(attri.getValue().split(";")[0]);// 生成安全检测统计结果文件，就按照所有的检测host文件名命的名
					voBean.setOutFilePath(outPath + File.separator + "win_" + attri.getValue().split(";")[0] + ".xml");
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
		
		// result/account_policy/password_policy/item
		xPath = "result/account_policy/password_policy/item";
		// One flag per password rule, kept across all items, so each result reflects every item of
		// that policy seen so far.
		String pwLen = "符合";
		String pwUse = "符合";
		String pwComplex = "符合";
		List<Element> contentList = Dom4jParseUtil.getNodesByXpath(docObj, xPath);
		if(contentList != null && contentList.size() > 0) {
			for(int i=0; i<contentList.size(); i++) {
				Element contentEle = contentList.get(i);
				Element subPolicyEle = contentEle.element("policy");
				Element subOptionEle = contentEle.element("option");
				KVBean kvBean = new KVBean();
				if("密码最长使用期限(天)".equals(subPolicyEle.getText())
						|| "密码长度最小值".equals(subPolicyEle.getText())
						|| "密码必须符合复杂性要求".equals(subPolicyEle.getText())){
					// Minimum length fails below 8, so 6 gives 不符合 while 8 passes; maximum age
					// fails above 42 days, so 60 fails; complexity fails only when the option
					// reads 已禁用. A blank numeric option skips the comparison and leaves its flag
					// unchanged.
					if("密码长度最小值".equals(subPolicyEle.getText()) && StringUtils.isNotBlank(subOptionEle.getText()) && (Integer.parseInt(subOptionEle.getText()) < 8)) {
						pwLen =  "不符合";
					}else if("密码最长使用期限(天)".equals(subPolicyEle.getText()) && StringUtils.isNotBlank(subOptionEle.getText()) && (Integer.parseInt(subOptionEle.getText()) > 42)) {
						pwUse = "不符合";
					}else if("密码必须符合复杂性要求".equals(subPolicyEle.getText()) && "已禁用".equals(subOptionEle.getText().toString()) && StringUtils.isNotBlank(subOptionEle.getText())) {
						pwComplex = "不符合";	
					}
					
					// The key is chosen from the policy text, and the value is the flag's state
					// after this item was checked.
					if("密码长度最小值".equals(subPolicyEle.getText())){
						kvBean.setKey("passwordLength");
						kvBean.setValue(pwLen);
					}else if("密码最长使用期限(天)".equals(subPolicyEle.getText())){
						kvBean.setKey("passwordSet");
						kvBean.setValue(pwUse);
					}else if("密码必须符合复杂性要求".equals(subPolicyEle.getText())){
						kvBean.setKey("passwordComplex");
						kvBean.setValue(pwComplex);
					}					
					// One result per matching item, so a policy listed twice produces two entries
					// with the same key.
					voBean.getResultAttri().add(kvBean);
				}
			}
		}

		//result/account_policy/acc_lock_policy/item
		String accLock = "符合";
		xPath = "result/account_policy/acc_lock_policy/item";
		List<Element> accLockList = Dom4jParseUtil.getNodesByXpath(docObj, xPath);
		if(accLockList != null && accLockList.size() > 0) {
			for(int i=0; i<accLockList.size(); i++) {
				Element contentEle = accLockList.get(i);
				Element subPolicyEle = contentEle.element("policy");
				Element subOptionEle = contentEle.element("option");
				// Only the lock threshold item counts; it fails when its option is 从不 or 0次无效登录,
				// and each such item appends its own passwordLock result.
				if("锁定阈值".equals(subPolicyEle.getText())){
					if("锁定阈值".equals(subPolicyEle.getText()) && ("从不".equals(subOptionEle.getText().toString())||"0次无效登录".equals(subOptionEle.getText().toString())) && StringUtils.isNotBlank(subOptionEle.getText())){
						accLock =  "不符合";
					}
					KVBean kvBean = new KVBean();
					kvBean.setKey("passwordLock");
					kvBean.setValue(accLock);
					voBean.getResultAttri().add(kvBean);
				}
			}
		}
		//result/local_policy/user_right_assignment/item
		String detInter = "符合";
		String detInterAcc = "符合";
		String detLogin = "符合";
		xPath = "result/local_policy/user_right_assignment/item";
		List<Element> userRightList = Dom4jParseUtil.getNodesByXpath(docObj, xPath);
		if(userRightList != null && userRightList.size() > 0) {
			for(int i=0; i<userRightList.size(); i++) {
				Element contentEle = userRightList.get(i);
				Element subPolicyEle = contentEle.element("policy");
				Element subOptionEle = contentEle.element("option");
				// Shutting down and taking ownership pass only when the option is exactly
				// Administrators; local logon fails if its option text contains Guest anywhere.
				if("关闭系统".equals(subPolicyEle.getText()) || "取得文件或其他对象的所有权".equals(subPolicyEle.getText())
						|| "允许本地登录".equals(subPolicyEle.getText())){
					
					if("关闭系统".equals(subPolicyEle.getText()) && !("Administrators".equals(subOptionEle.getText().toString()))){
						detInter = "不符合";
					}else if("取得文件或其他对象的所有权".equals(subPolicyEle.getText()) && !("Administrators".equals(subOptionEle.getText().toString()))){
						detInterAcc = "不符合";
					}else if("允许本地登录".equals(subPolicyEle.getText()) && subOptionEle.getText().contains("Guest")){
						detLogin = "不符合";
					}
						// The keys interest, flieInterest and longInterest are used as they stand;
						// buildCboxXml turns keys into labels through the bean's audit map.
						KVBean kvBean = new KVBean();
						if("关闭系统".equals(subPolicyEle.getText())){
							kvBean.setKey("interest");
							kvBean.setValue(detInter);
						}else if("取得文件或其他对象的所有权".equals(subPolicyEle.getText())){
							kvBean.setKey("flieInterest");
							kvBean.setValue(detInterAcc);
						}else if("允许本地登录".equals(subPolicyEle.getText())){
							kvBean.setKey("longInterest");
							kvBean.setValue(detLogin);
						}
						voBean.getResultAttri().add(kvBean);
					}
				}
			}
		//result/local_policy/audit_policy/item
		String audit = "符合";
		xPath = "result/local_policy/audit_policy/item";
		List<Element> auditList = Dom4jParseUtil.getNodesByXpath(docObj, xPath);
		if(auditList != null && auditList.size() > 0) {
			for(int i=0; i<auditList.size(); i++) {
				Element contentEle = auditList.get(i);
				Element subOptionEle = contentEle.element("option");
				// Because && binds tighter than ||, this fails on 未配置 outright, or on 无审核 when the
				// text is non-blank; the loop stops at the first failing item, so the section
				// yields a single strategy result.
				if( "未配置".equals(subOptionEle.getText().toString()) || "无审核".equals(subOptionEle.getText().toString()) && StringUtils.isNotBlank(subOptionEle.getText()) ){
					audit = "不符合";
					break;
				}
			}	
			// Added only when at least one audit item exists.
			KVBean kvBean = new KVBean();
			kvBean.setKey("strategy");
			kvBean.setValue(audit);
			voBean.getResultAttri().add(kvBean);
		}
		//result/host_info/share_list/item
		String shareList = "符合";
		xPath = "result/host_info/share_list/item";
		List<Element> shareList1 = Dom4jParseUtil.getNodesByXpath(docObj, xPath);
		if(shareList1 != null && shareList1.size() > 0) {
			for(int i=0; i<shareList1.size(); i++) {
				Element contentEle = shareList1.get(i);
				String type = contentEle.attributeValue("type");
				// Any item whose type attribute equals Usershare marks sharing as failed; every
				// item is scanned, but the flag cannot return to 符合.
				if("Usershare".equals(type)){
					shareList = "不符合";
				}
			}
			KVBean kvBean = new KVBean();
			kvBean.setKey("share");
			kvBean.setValue(shareList);
			voBean.getResultAttri().add(kvBean);
		}
		
		// Patch and antivirus are not read from the document; both are always recorded as 符合.
		KVBean patchAttri = new KVBean();
		patchAttri.setKey("patch");
		patchAttri.setValue("符合");
		voBean.getResultAttri().add(patchAttri);
		
		KVBean virusAttri = new KVBean();
		virusAttri.setKey("virus");
		virusAttri.setValue("符合");
		voBean.getResultAttri().add(virusAttri);
		
		//result/host_info/user_list/item
		String user = "符合";
		xPath = "result/host_info/user_list/item";
		List<Element> user_list = Dom4jParseUtil.getNodesByXpath(docObj, xPath);
		// No administrator result is added when the user list is empty.
		if(user_list != null && user_list.size() > 0) {
			for(int i=0; i<user_list.size(); i++) {
				Element contentEle = user_list.get(i);
				String type = contentEle.attributeValue("Caption");
				// The account name is the Caption after its first slash, or the whole Caption if
				// there is none, cut at the first underscore; so HOST/Administrator_x gives
				// Administrator and fails, while HOST/Admin2 passes. The loop stops at the first
				// Administrator or Guest.
				int index = type.indexOf("/");
				String strtType = type.substring(index+1);
				int indx = strtType.indexOf("_");
				String strend = "";
				
				if (indx != -1){
					strend = strtType.substring(0, indx);
					if ("Administrator".equals(strend) || "Guest".equals(strend)) {
						user = "不符合";
						break;
					}
				} else {
					if ("Administrator".equals(strtType) || "Guest".equals(strtType)) {
						user = "不符合";
						break;
					}
				}
			}
			KVBean kvBean = new KVBean();
			kvBean.setKey("administrator");
			kvBean.setValue(user);
			voBean.getResultAttri().add(kvBean);
		}
		
		return voBean;
	}

	/**
	 * Builds a root with the parent class's header, then a result element holding at most one item
	 * per check label. It writes the document under the bean's prefix path and returns the bare
	 * output file name, or null when writing fails.
	 */
	@Override
	public String buildCboxXml(CpWindowsHostConfigBean xmlBean, CommonBean headData, String type)
	{
		// 组装对象为CBox文件的xml
		headData.setIp(xmlBean.getFileName());// ip为安全检测统计结果分析文件名
		
		Document docObj = Dom4jParseUtil.buildDocument();
		Element root = docObj.addElement("root");
		
		headData.setIp(xmlBean.getFileName());
		// The header bean passed in is changed in place, so the caller sees these host fields
		// afterwards.
		headData.setStamp(xmlBean.getStamp());
		headData.setOs(xmlBean.getOs());
		headData.setMac(xmlBean.getMac());
		headData.setHost(xmlBean.getHost());
		// root becomes whatever processHeader returns, and the result element is added under that
		// element.
		root = super.processHeader(root, headData, type);
		
		Element result = root.addElement("result");
		
		// The full path set by parseXml is replaced by a bare name: win_ plus the current time in
		// milliseconds when none was set, otherwise win_ plus the host file name, e.g. win_a.xml.
		if (StringUtils.isBlank(xmlBean.getOutFilePath())) {
			xmlBean.setOutFilePath("win_" + System.currentTimeMillis() + ".xml");
		} else {
			xmlBean.setOutFilePath("win_" + xmlBean.getFileName() + ".xml");
		}
		
		// result节点，加source属性
		result.addAttribute("source", xmlBean.getSourceFileName());
		// Label table for the twelve check ids; a HashMap has no defined iteration order, so items
		// may be written in any order of ids.
		Map<String, String> map = new HashMap<String, String>();
		map.put("01", "帐号密码复杂度设置");
		map.put("02", "帐号密码长度设置");
		map.put("03", "帐号密码存留期设置");
		map.put("04", "帐号锁定策略设置");
		map.put("05", "本地关闭系统权利指派");
		map.put("06", "本地文件或其他对象所有权获取权利指派");
		map.put("07", "本地登录权利指派");
		map.put("08", "审核策略设置");
		map.put("09", "共享目录权限设置");
		map.put("10", "操作系统补丁安装和升级情况");
		map.put("11", "防病毒软件安装和升级情况");
		map.put("12", "管理员和Guest帐号重命名检查");
		
		Set keySet = map.keySet();
		Iterator iterator = keySet.iterator();
		while (iterator.hasNext()) {
			Object key = iterator.next();
			String value = map.get(key);
			// For each label, the first result whose key the bean's audit map translates to that
			// label is written with the label's id, and break stops after it; a label with no
			// matching result gets no item. The branches differ only in the id they write.
			for (int index = 0; index < xmlBean.getResultAttri().size(); index++) {
				KVBean kvBean = xmlBean.getResultAttri().get(index);
				if (value.equals("帐号密码复杂度设置")) {
					if (value.equals(xmlBean.getCphostauditMap().get(kvBean.getKey()))) {
						Element item = result.addElement("item");
						item.addAttribute("id", "01");
						item.addAttribute("field", xmlBean.getCphostauditMap().get(kvBean.getKey()));
						item.addAttribute("value", kvBean.getValue());
						break;
					}
				} else if (value.equals("帐号密码长度设置")) {
					if (value.equals(xmlBean.getCphostauditMap().get(kvBean.getKey()))) {
						Element item = result.addElement("item");
						item.addAttribute("id", "02");
						item.addAttribute("field", xmlBean.getCphostauditMap().get(kvBean.getKey()));
						item.addAttribute("value", kvBean.getValue());
						break;
					}
				} else if (value.equals("帐号密码存留期设置")) {
					if (value.equals(xmlBean.getCphostauditMap().get(kvBean.getKey()))) {
						Element item = result.addElement("item");
						item.addAttribute("id", "03");
						item.addAttribute("field", xmlBean.getCphostauditMap().get(kvBean.getKey()));
						item.addAttribute("value", kvBean.getValue());
						break;
					}
				} else if (value.equals("帐号锁定策略设置")) {
					if (value.equals(xmlBean.getCphostauditMap().get(kvBean.getKey()))) {
						Element item = result.addElement("item");
						item.addAttribute("id", "04");
						item.addAttribute("field", xmlBean.getCphostauditMap().get(kvBean.getKey()));
						item.addAttribute("value", kvBean.getValue());
						break;
					}
				} else if (value.equals("本地关闭系统权利指派")) {
					if (value.equals(xmlBean.getCphostauditMap().get(kvBean.getKey()))) {
						Element item = result.addElement("item");
						item.addAttribute("id", "05");
						item.addAttribute("field", xmlBean.getCphostauditMap().get(kvBean.getKey()));
						item.addAttribute("value", kvBean.getValue());
						break;
					}
				} else if (value.equals("本地文件或其他对象所有权获取权利指派")) {
					if (value.equals(xmlBean.getCphostauditMap().get(kvBean.getKey()))) {
						Element item = result.addElement("item");
						item.addAttribute("id", "06");
						item.addAttribute("field", xmlBean.getCphostauditMap().get(kvBean.getKey()));
						item.addAttribute("value", kvBean.getValue());
						break;
					}
				} else if (value.equals("本地登录权利指派")) {
					if (value.equals(xmlBean.getCphostauditMap().get(kvBean.getKey()))) {
						Element item = result.addElement("item");
						item.addAttribute("id", "07");
						item.addAttribute("field", xmlBean.getCphostauditMap().get(kvBean.getKey()));
						item.addAttribute("value", kvBean.getValue());
						break;
					}
				} else if (value.equals("审核策略设置")) {
					if (value.equals(xmlBean.getCphostauditMap().get(kvBean.getKey()))) {
						Element item = result.addElement("item");
						item.addAttribute("id", "08");
						item.addAttribute("field", xmlBean.getCphostauditMap().get(kvBean.getKey()));
						item.addAttribute("value", kvBean.getValue());
						break;
					}
				} else if (value.equals("共享目录权限设置")) {
					if (value.equals(xmlBean.getCphostauditMap().get(kvBean.getKey()))) {
						Element item = result.addElement("item");
						item.addAttribute("id", "09");
						item.addAttribute("field", xmlBean.getCphostauditMap().get(kvBean.getKey()));
						item.addAttribute("value", kvBean.getValue());
						break;
					}
				} else if (value.equals("操作系统补丁安装和升级情况")) {
					if (value.equals(xmlBean.getCphostauditMap().get(kvBean.getKey()))) {
						Element item = result.addElement("item");
						item.addAttribute("id", "10");
						item.addAttribute("field", xmlBean.getCphostauditMap().get(kvBean.getKey()));
						item.addAttribute("value", kvBean.getValue());
						break;
					}
				} else if (value.equals("防病毒软件安装和升级情况")) {
					if (value.equals(xmlBean.getCphostauditMap().get(kvBean.getKey()))) {
						Element item = result.addElement("item");
						item.addAttribute("id", "11");
						item.addAttribute("field", xmlBean.getCphostauditMap().get(kvBean.getKey()));
						item.addAttribute("value", kvBean.getValue());
						break;
					}
				} else if (value.equals("管理员和Guest帐号重命名检查")) {
					if (value.equals(xmlBean.getCphostauditMap().get(kvBean.getKey()))) {
						Element item = result.addElement("item");
						item.addAttribute("id", "12");
						item.addAttribute("field", xmlBean.getCphostauditMap().get(kvBean.getKey()));
						item.addAttribute("value", kvBean.getValue());
						break;
					}
				}
			}
		}
		// The file goes to prefixPath joined with the trimmed output name, while the caller gets
		// back only the name, not the full path.
		boolean isSuc = Dom4jParseUtil.writeDocument(docObj, xmlBean.getPrefixPath() + File.separator + xmlBean.getOutFilePath().trim());
		if (isSuc) {
			return xmlBean.getOutFilePath();
		} else {
			return null;
		}
	}	  

}
