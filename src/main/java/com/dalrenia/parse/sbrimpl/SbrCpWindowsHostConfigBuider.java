/*
 * Checks a Windows host-audit report against a fixed set of security rules and writes each rule's
 * result, "符合" (pass) or "不符合" (fail), into CBOX XML. parseXml loads the report and gets a bean
 * from Dom4jParseUtil.getElementAttributes with the "win_" prefix. It then reads one XPath section
 * after another and appends KVBean results to the bean's result list in that order. buildCboxXml
 * takes that bean and maps each result key through getCphostauditMap to a check title. It emits
 * one item per title with a fixed two-digit id, then writes the file.
 */
package com.dalrenia.parse.sbrimpl;

import com.dalrenia.bean.CommonBean;
import com.dalrenia.bean.CpWindowsHostConfigBean;
import com.dalrenia.bean.KVBean;
import com.dalrenia.parse.AbstractXmlBuider;
import com.dalrenia.parse.XmlBuider;
import com.dalrenia.util.Dom4jParseUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 转换SBR的cphostaudit到CBOX的cpwindowshostconfig
 */
public class SbrCpWindowsHostConfigBuider extends AbstractXmlBuider implements
		XmlBuider<CpWindowsHostConfigBean> {

	/**
	 * The result list grows section by section. The administrator, share and virus entries are
	 * always added, while patch and strategy are added only when their sections have items.
	 * Password, lockout and user-right entries are added once per matching item.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public CpWindowsHostConfigBean parseXml(String srcXmlPath, String matchIps) {
		Document docObj = Dom4jParseUtil.loadDocument(srcXmlPath);// 加载文档
		CpWindowsHostConfigBean voBean = (CpWindowsHostConfigBean) Dom4jParseUtil
				.getElementAttributes("CPHOSTAUDIT", srcXmlPath, docObj,
						matchIps, "win_");

		String xPath = "result/report/account_policy/password_policy/item";
		List<Element> contentList = Dom4jParseUtil.getNodesByXpath(docObj, xPath);
		if (contentList != null && contentList.size() > 0) {
			for (int i = 0; i < contentList.size(); i++) {
				// All three flags start as pass for every item, so each item reports only its own
				// policy. An item with any other policy name adds nothing.
				String passwordComplex = "符合";//密码复杂度
				String passwordLength = "符合";//密码长度
				String passwordSet = "符合";//密码存留期
				String subPolicyEle = contentList.get(i).attribute("PolicyName").getText();// 子策略节点的名称
				String subOptionEle = contentList.get(i).attribute("PolicyOption").getText();// 子策略节点的值
				// Complexity fails only when the option is "已禁用" or blank. Any other option text
				// passes.
				if("密码必须符合复杂性要求".equals(subPolicyEle.trim()) && ("已禁用".equals(subOptionEle.trim()) || StringUtils.isBlank(subOptionEle))){
					passwordComplex = "不符合";
				}
				if("密码长度最小值".equals(subPolicyEle.trim())){
					// Spaces are stripped before the number in front of "个字符" is read. For
					// example, "8 个字符" gives 8 and passes, and 7 fails. A value without "个字符"
					// is read whole, and text that is no number reads as 0 and fails.
					String subOpt = subOptionEle.replaceAll(" ", "");
					if((StringUtils.isBlank(subOptionEle) || NumberUtils.toInt(StringUtils.substringBefore(subOpt, "个字符")) < 8)){
						passwordLength = "不符合";
					}
				}
				if("密码最长使用期限".equals(subPolicyEle.trim())){
					String option = subOptionEle.replaceAll(" ", "");
					// The number comes from before the first "天" or, without "天", from the whole
					// option. For example, "42天" gives 42, which passes.
					int value = 0;
					if(StringUtils.isBlank(option)){
						// 未设置时按0处理
						value = 0;
					}else if(option.indexOf("天") == -1){
						value = NumberUtils.toInt(option);
					}else{
						value = NumberUtils.toInt(option.substring(0, option.indexOf("天")));
					}
					// The check passes only for a nonzero value up to 42. For example, "30天" gives
					// 30 and passes, while "90 天" gives 90 and "0" gives 0, and both fail. Text that
					// is no number reads as 0.
					if(value > 42 || value == 0 || StringUtils.isBlank(option)){
						passwordSet = "不符合";
					}
				}
				// The branches match the policy names tested above. If two items share a policy
				// name, two entries with the same key are added.
				if("密码必须符合复杂性要求".equals(subPolicyEle.trim())){
					voBean.getResultAttri().add(new KVBean("passwordComplex",passwordComplex));//密码复杂度
				}else if("密码长度最小值".equals(subPolicyEle.trim())){
					voBean.getResultAttri().add(new KVBean("passwordLength",passwordLength));//密码长度
				}else if("密码最长使用期限".equals(subPolicyEle.trim())){
					voBean.getResultAttri().add(new KVBean("passwordSet",passwordSet));//密码存留期
				}
				
			}
		}
		// One combined result covers every listed account.
		xPath = "result/report/host_info/user_list/item";
		List<Element> administratorList = Dom4jParseUtil.getNodesByXpath(docObj, xPath);
		// Stays a pass when the user list is empty or absent.
		String ispass = "符合";
		if(administratorList != null && administratorList.size() > 0){
			for(int i = 0; i < administratorList.size(); i++){
				String host = administratorList.get(i).attributeValue("Name");
				// Only the part after the last backslash is compared. For example,
				// "HOST\Administrator" becomes "Administrator" and fails.
				int index = host.lastIndexOf("\\");
				if(index != -1){
					host = host.substring(index + 1);
				}
				// The comparison is exact and case-sensitive, so "administrator" does not fail
				// here.
				if("Administrator".equals(host) || "Guest".equals(host)){
					ispass = "不符合";
					break;
				}
			}
		}
		voBean.getResultAttri().add(new KVBean("administrator", ispass));
		// Only the "帐户锁定阈值" item is checked, and other lockout policies are ignored.
		xPath = "result/report/account_policy/acc_lock_policy/item";
		List<Element> accLockList = Dom4jParseUtil.getNodesByXpath(docObj, xPath);
		if(accLockList != null && accLockList.size() > 0){
			for (int i = 0; i < accLockList.size(); i++) {
				String subPolicyEle = accLockList.get(i).attributeValue("PolicyName");// 子策略节点的名称
				String subOptionEle = accLockList.get(i).attributeValue("PolicyOption");// 子策略节点的值
				if("帐户锁定阈值".equals(subPolicyEle.trim())){
					// Spaces are removed before the second comparison, so "0 次无效登录" fails while "5
					// 次无效登录" passes.
					if("从不".equals(subOptionEle.trim()) || "0次无效登录".equals(subOptionEle.replaceAll(" ", ""))){
						voBean.getResultAttri().add(new KVBean("passwordLock","不符合"));
					}else{
						voBean.getResultAttri().add(new KVBean("passwordLock","符合"));
					}
				}
			}
		}
		xPath = "result/report/local_policy/user_right_assignment/item";
		List<Element> userRightList = Dom4jParseUtil.getNodesByXpath(docObj, xPath);
		if(userRightList != null && userRightList.size() > 0){
			for(int i = 0; i < userRightList.size(); i++){
				// As in the password section, the flags reset per item and only the three named
				// rights add an entry.
				String localSysClose = "符合";//本地关闭系统权利指定
				String flieInterest = "符合";//本地文件或其它对象所有权获取权利指定
				String localLoginInterest = "符合";//本地登录权利指定
				String subPolicyNameEle = userRightList.get(i).attributeValue("PolicyName");
				String subPolicyOptionEle = userRightList.get(i).attributeValue("PolicyOption");
				// Shutdown and ownership rights pass only when the trimmed option is exactly
				// "Administrators". A list naming any other group as well fails.
				if("关闭系统".equals(subPolicyNameEle.trim()) && !"Administrators".equals(subPolicyOptionEle.trim())){
					localSysClose = "不符合";
				}
				if("取得文件或其它对象的所有权".equals(subPolicyNameEle.trim()) && !"Administrators".equals(subPolicyOptionEle.trim())){
					flieInterest = "不符合";
				}
				// Local logon fails when "Guest" appears anywhere in the option, as a substring.
				if("允许本地登录".equals(subPolicyNameEle.trim()) && (subPolicyOptionEle.trim().contains("Guest"))){
					localLoginInterest = "不符合";
				}
				if("关闭系统".equals(subPolicyNameEle.trim())){
					// These keys are looked up in getCphostauditMap by buildCboxXml. A key with no
					// matching title there produces no output item.
					voBean.getResultAttri().add(new KVBean("interest",localSysClose));//本地关闭系统权利指定
				}else if("取得文件或其它对象的所有权".equals(subPolicyNameEle.trim())){
					voBean.getResultAttri().add(new KVBean("flieInterest",flieInterest));//本地文件或其它对象所有权获取权利指定
				}else if("允许本地登录".equals(subPolicyNameEle.trim())){
					voBean.getResultAttri().add(new KVBean("longInterest",localLoginInterest));//本地登录权利指定
				}
			}
		}
		xPath = "result/report/host_info/share_list/item";
		List<Element> shareList = Dom4jParseUtil.getNodesByXpath(docObj, xPath);
		// Fails on the first share whose name has no "$". Shares whose names contain "$", and
		// items without a Name, are skipped.
		String shareIspass = "符合";
		if(shareList != null && shareList.size() > 0){
			for(int i = 0; i < shareList.size(); i++){
				String name = shareList.get(i).attributeValue("Name");
				if(name != null && !name.contains("$")){
					shareIspass = "不符合";
					break;
				}
			}
		}
		voBean.getResultAttri().add(new KVBean("share", shareIspass));
		String os = "符合";
		xPath = "result/report/host_info/patch_list/item";
		List<Element> osList = Dom4jParseUtil.getNodesByXpath(docObj, xPath);
		if(osList != null && osList.size() > 0){
			for(int i = 0; i < osList.size(); i++){
				String SecureLevel = osList.get(i).attributeValue("SecureLevel");
				// Any patch item with SecureLevel "4" or "5" fails the whole check.
				if(SecureLevel != null && (SecureLevel.equals("4") || SecureLevel.equals("5"))){
					os = "不符合";
					break;
				}
			}
			// Sits inside the emptiness check, so a report with no patch list gets no patch entry
			// at all.
			voBean.getResultAttri().add(new KVBean("patch",os));
		}
		
		xPath = "result/report/operation_protect/anti_virus_install";
		List<Element> aviList = Dom4jParseUtil.getNodesByXpath(docObj, xPath);
		String virus = "符合";
		if(aviList != null && aviList.size() > 0){
			for(int i = 0; i < aviList.size(); i++){
				String riskLevel = aviList.get(i).attributeValue("RiskLevel");
				// RiskLevel "2" or "3" on any anti_virus_install node fails. The virus entry is
				// added even when no such node exists.
				if(riskLevel.equals("2") || riskLevel.equals("3")){
					virus = "不符合";
					break;
				}
		    }
		}
		voBean.getResultAttri().add(new KVBean("virus",virus));
		
		String isPassed = "符合";
		xPath = "result/report/local_policy/audit_policy/item";
		List<Element> auditList = Dom4jParseUtil.getNodesByXpath(docObj, xPath);
		if(auditList != null && auditList.size() > 0){
			for(int i = 0; i < auditList.size(); i++){
				String subOptionEle = auditList.get(i).attributeValue("PolicyOption");
				// A single audit policy with "未配置" or "无审核" fails the whole check. The entry is
				// added only when audit items exist.
				if("未配置".equals(subOptionEle.trim()) || "无审核".equals(subOptionEle.trim())){
					isPassed = "不符合";
					break;
				}
			}
			voBean.getResultAttri().add(new KVBean("strategy",isPassed));
		}
		
		return voBean;
	}

	/**
	 * Builds the common CBOX frame with the "win_" prefix, then adds at most one item per check
	 * title found in the bean's results.
	 */
	@Override
	public String buildCboxXml(CpWindowsHostConfigBean xmlBean,
			CommonBean headData, String type) {
		Document docObj = Dom4jParseUtil.buildDocument();
		Element result = Dom4jParseUtil.commonBuildCboxXml(docObj, this,
				xmlBean, headData, type, "win_");
		// HashMap does not keep insertion order, so items come out in the map's iteration order,
		// not sorted by id.
		Map map = new HashMap();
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
		while(iterator.hasNext()){
			Object key = iterator.next();
			String value = (String)map.get(key);
			// Scans the results for the first entry whose key maps to the current title, writes it
			// and stops. Later entries with the same title are dropped. Each branch pairs one
			// title with its id, as in the map above.
			for(int index = 0; index < xmlBean.getResultAttri().size(); index++){
				KVBean kvBean = xmlBean.getResultAttri().get(index);
				if(value.equals("帐号密码复杂度设置") && value.equals(xmlBean.getCphostauditMap().get(kvBean.getKey()))){
					Element item = result.addElement("item");
					item.addAttribute("id", "01");
					item.addAttribute("field", xmlBean.getCphostauditMap().get(kvBean.getKey()));
					item.addAttribute("value", kvBean.getValue());
					break;
				}else if(value.equals("帐号密码长度设置") && value.equals(xmlBean.getCphostauditMap().get(kvBean.getKey()))){
					Element item = result.addElement("item");
					item.addAttribute("id", "02");
					item.addAttribute("field", xmlBean.getCphostauditMap().get(kvBean.getKey()));
					item.addAttribute("value", kvBean.getValue());
					break;
				}else if(value.equals("帐号密码存留期设置") && value.equals(xmlBean.getCphostauditMap().get(kvBean.getKey()))){
					Element item = result.addElement("item");
					item.addAttribute("id", "03");
					item.addAttribute("field", xmlBean.getCphostauditMap().get(kvBean.getKey()));
					item.addAttribute("value", kvBean.getValue());
					break;
				}else if(value.equals("帐号锁定策略设置") && value.equals(xmlBean.getCphostauditMap().get(kvBean.getKey()))){
					Element item = result.addElement("item");
					item.addAttribute("id", "04");
					item.addAttribute("field", xmlBean.getCphostauditMap().get(kvBean.getKey()));
					item.addAttribute("value", kvBean.getValue());
					break;
				}else if(value.equals("本地关闭系统权利指派") && value.equals(xmlBean.getCphostauditMap().get(kvBean.getKey()))){
					Element item = result.addElement("item");
					item.addAttribute("id", "05");
					item.addAttribute("field", xmlBean.getCphostauditMap().get(kvBean.getKey()));
					item.addAttribute("value", kvBean.getValue());
					break;
				}else if(value.equals("本地文件或其他对象所有权获取权利指派") && value.equals(xmlBean.getCphostauditMap().get(kvBean.getKey()))){
					Element item = result.addElement("item");
					item.addAttribute("id", "06");
					item.addAttribute("field", xmlBean.getCphostauditMap().get(kvBean.getKey()));
					item.addAttribute("value", kvBean.getValue());
					break;
				}else if(value.equals("本地登录权利指派") && value.equals(xmlBean.getCphostauditMap().get(kvBean.getKey()))){
					Element item = result.addElement("item");
					item.addAttribute("id", "07");
					item.addAttribute("field", xmlBean.getCphostauditMap().get(kvBean.getKey()));
					item.addAttribute("value", kvBean.getValue());
					break;
				}else if(value.equals("审核策略设置") && value.equals(xmlBean.getCphostauditMap().get(kvBean.getKey()))){
					Element item = result.addElement("item");
					item.addAttribute("id", "08");
					item.addAttribute("field", xmlBean.getCphostauditMap().get(kvBean.getKey()));
					item.addAttribute("value", kvBean.getValue());
					break;
				}else if(value.equals("共享目录权限设置") && value.equals(xmlBean.getCphostauditMap().get(kvBean.getKey()))){
					Element item = result.addElement("item");
					item.addAttribute("id", "09");
					item.addAttribute("field", xmlBean.getCphostauditMap().get(kvBean.getKey()));
					item.addAttribute("value", kvBean.getValue());
					break;
				}else if(value.equals("操作系统补丁安装和升级情况") && value.equals(xmlBean.getCphostauditMap().get(kvBean.getKey()))){
					Element item = result.addElement("item");
					item.addAttribute("id", "10");
					item.addAttribute("field", xmlBean.getCphostauditMap().get(kvBean.getKey()));
					item.addAttribute("value", kvBean.getValue());
					break;
				}else if(value.equals("防病毒软件安装和升级情况") && value.equals(xmlBean.getCphostauditMap().get(kvBean.getKey()))){
					Element item = result.addElement("item");
					item.addAttribute("id", "11");
					item.addAttribute("field", xmlBean.getCphostauditMap().get(kvBean.getKey()));
					item.addAttribute("value", kvBean.getValue());
					break;
				}else if(value.equals("管理员和Guest帐号重命名检查") && value.equals(xmlBean.getCphostauditMap().get(kvBean.getKey()))){
					Element item = result.addElement("item");
					item.addAttribute("id", "12");
					item.addAttribute("field", xmlBean.getCphostauditMap().get(kvBean.getKey()));
					item.addAttribute("value", kvBean.getValue());
					break;
				}
			}
		}
		
		// Writes to the prefix path plus the trimmed output name. It returns the untrimmed name on
		// success and null when writeDocument reports failure.
		boolean isSuc = Dom4jParseUtil.writeDocument(docObj, xmlBean.getPrefixPath()
				+ File.separator + xmlBean.getOutFilePath().trim());
		if (isSuc) {
			return xmlBean.getOutFilePath();
		}
		return null;
	}
}
