/*
 * Converts one Linux security-check XML into the target "root" XML through a
 * LinuxSecuredetectBean. parseXml reads host details and paths from result/scheme/operation_info,
 * then appends six pairs in a fixed order: accountWeakPw, accountRemote, accountAuth, contentFile,
 * suidFile and systemLog. Three are judged from element text under result/chklist_user and
 * result/chklist_file, failing when any listed element has non-blank text; the other three are
 * constant passes. buildCboxXml copies the host fields into the shared header, writes one item per
 * pair in list order and saves the file next to the source.
 */
package com.dalrenia.parse.impl;

import com.dalrenia.bean.CommonBean;
import com.dalrenia.bean.KVBean;
import com.dalrenia.bean.LinuxSecuredetectBean;
import com.dalrenia.parse.AbstractXmlBuider;
import com.dalrenia.parse.XmlBuider;
import com.dalrenia.util.Dom4jParseUtil;
import com.dalrenia.util.MatchUtil;

import java.io.File;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;

public class LinuxSecuredetectBuider extends AbstractXmlBuider implements
		XmlBuider<LinuxSecuredetectBean> {
	
	/**
	 * 解析源格式，以生成，安全中心格式
	 * @param srcXmlPath 源xml路径
	 * @param matchIps   用于匹配文件名的ip
	 * @return 解析后的bean
	 */
	@Override
	public LinuxSecuredetectBean parseXml(String srcXmlPath, String matchIps) {
		Document docObj = Dom4jParseUtil.loadDocument(srcXmlPath);
		// 放当前Linux安全检测的实体类
		LinuxSecuredetectBean voBean = new LinuxSecuredetectBean();
		// 通过Xpath找到，operation_info节点集合
		String xPath = "result/scheme/operation_info";
		Element operEle = Dom4jParseUtil.getSingleNodeByXpath(docObj, xPath);
		// 取operation_info节点属性集合
		List operAttriEle = operEle.attributes();
		// 获取前缀路径
		srcXmlPath = srcXmlPath.replaceAll("\\\\", "/");
		String outPath = srcXmlPath.substring(0, srcXmlPath.lastIndexOf("/"));
		String sourceFileName = srcXmlPath.substring(
				srcXmlPath.lastIndexOf("/") + 1, srcXmlPath.length());
		voBean.setSourceFileName(sourceFileName);
		voBean.setPrefixPath(outPath);
		for (int ind = 0; ind < operAttriEle.size(); ind++) {
			// 取operation_info节点属性
			Attribute attri = (Attribute) operAttriEle.get(ind);
			if (attri.getName().toLowerCase().equals("src_ip")) {
				String fileName = MatchUtil.matchFileName(attri.getValue(),
						matchIps);
				if (StringUtils.isNotBlank(fileName)) {
					voBean.setFileName(fileName);
					voBean.setOutFilePath(outPath + File.separator
							+ "lin_" + fileName + ".xml");
				} else {
					voBean.setFileName(attri.getValue().split(";")[0]);
					voBean.setOutFilePath(outPath + File.separator
							+ "lin_" + attri.getValue().split(";")[0]
							+ ".xml");
				}
			}
			// 赋值stamp(检查时间)
			if (attri.getName().toLowerCase().equals("stamp")) {
				voBean.setStamp(attri.getValue());
			}
			// 赋值os
			if (attri.getName().toLowerCase().equals("src_os")) {
				voBean.setOs(attri.getValue());
			}
			// 赋值mac
			if (attri.getName().toLowerCase().equals("src_mac")) {
				voBean.setMac(attri.getValue());
			}
		}
		//账号：EmptyPassword为空 符合  有内容 不符合
		xPath = "result/chklist_user/EmptyPassword";
		List<Element> epList = Dom4jParseUtil.getNodesByXpath(docObj, xPath);
		// Any EmptyPassword element with non-blank text fails the check; no such elements, or only
		// blank ones, give a pass, so the pair is added in both branches.
		if (epList != null && epList.size() > 0) {
			String isPassed = "符合";
			for(int i = 0;i < epList.size();i++){
				Element ep= epList.get(i); 
				if (StringUtils.isNotBlank(ep.getText())){
					isPassed = "不符合";
					break;
				}
			}
			// 封装bean
			KVBean kvBean = new KVBean();
			kvBean.setKey("accountWeakPw");
			kvBean.setValue(isPassed);
			voBean.getResultAttri().add(kvBean);
		}else{
			String isPassed = "符合"; 
			// 封装bean
			KVBean kvBean = new KVBean();
			kvBean.setKey("accountWeakPw");
			kvBean.setValue(isPassed);
			voBean.getResultAttri().add(kvBean);
		}
		//账号远程登录：固定返回符合
		KVBean remoteBean = new KVBean();
		remoteBean.setKey("accountRemote");
		remoteBean.setValue("符合");
		voBean.getResultAttri().add(remoteBean);
		//账号授权：固定返回符合
		KVBean authBean = new KVBean();
		authBean.setKey("accountAuth");
		authBean.setValue("符合");
		voBean.getResultAttri().add(authBean);
		//内容安全：EnvPath777Dir，EnvPath777File为空 符合  有内容 不符合
		xPath = "result/chklist_file/EnvPath777Dir";
		String yPath = "result/chklist_file/EnvPath777File";
		List<Element> envDirList = Dom4jParseUtil.getNodesByXpath(docObj, xPath);
		List<Element> envFileList = Dom4jParseUtil.getNodesByXpath(docObj, yPath);
		// Directory and file results are pooled: one non-blank element in either list fails
		// contentFile. Each break leaves only its own loop, but once the verdict is a fail nothing
		// sets it back to a pass.
		if ((envDirList != null && envDirList.size() > 0)||(envFileList != null && envFileList.size() > 0)) {
			String isPassed = "符合";
			for(int i = 0;i < envDirList.size();i++){
				Element ep= envDirList.get(i); 
				if (StringUtils.isNotBlank(ep.getText())){
					isPassed = "不符合";
					break;
				}
			}
			for(int i = 0;i < envFileList.size();i++){
				Element ep= envFileList.get(i); 
				if (StringUtils.isNotBlank(ep.getText())){
					isPassed = "不符合";
					break;
				}
			}
			// 封装bean
			KVBean kvBean = new KVBean();
			kvBean.setKey("contentFile");
			kvBean.setValue(isPassed);
			voBean.getResultAttri().add(kvBean);
		}else{
			String isPassed = "符合"; 
			// 封装bean
			KVBean kvBean = new KVBean();
			kvBean.setKey("contentFile");
			kvBean.setValue(isPassed);
			voBean.getResultAttri().add(kvBean);
		}
		//内容安全：SystemKeyFile，CheckSuidSgid为空 符合  有内容 不符合
		xPath = "result/chklist_file/SystemKeyFile";
		yPath = "result/chklist_file/CheckSuidSgid";
		List<Element> sysKeyList = Dom4jParseUtil.getNodesByXpath(docObj, xPath);
		List<Element> checkSuidList = Dom4jParseUtil.getNodesByXpath(docObj, yPath);
		// SystemKeyFile and CheckSuidSgid are pooled into suidFile the same way; one non-blank
		// CheckSuidSgid among blank SystemKeyFile entries still gives a fail.
		if ((sysKeyList != null && sysKeyList.size() > 0)||(checkSuidList != null && checkSuidList.size() > 0)) {
			String isPassed = "符合";
			for(int i = 0;i < sysKeyList.size();i++){
				Element ep= sysKeyList.get(i); 
				if (StringUtils.isNotBlank(ep.getText())){
					isPassed = "不符合";
					break;
				}
			}
			for(int i = 0;i < checkSuidList.size();i++){
				Element ep= checkSuidList.get(i); 
				if (StringUtils.isNotBlank(ep.getText())){
					isPassed = "不符合";
					break;
				}
			}
			// 封装bean
			KVBean kvBean = new KVBean();
			kvBean.setKey("suidFile");
			kvBean.setValue(isPassed);
			voBean.getResultAttri().add(kvBean);
		}else{
			String isPassed = "符合"; 
			// 封装bean
			KVBean kvBean = new KVBean();
			kvBean.setKey("suidFile");
			kvBean.setValue(isPassed);
			voBean.getResultAttri().add(kvBean);
		}
		//审计安全：固定返回符合
		KVBean logBean = new KVBean();
		logBean.setKey("systemLog");
		logBean.setValue("符合");
		voBean.getResultAttri().add(logBean);
		
		return voBean;
	}
	
	/**
	 * 创建安全中心格式的xml
	 * @param xmlBean  封装好的bean实体
	 * @param headData 头部的公用数据信息
	 * @param type     软件类型
	 * @return 返回生成的xml路径
	 */
	@Override
	public String buildCboxXml(LinuxSecuredetectBean xmlBean,
			CommonBean headData, String type) {
		headData.setIp(xmlBean.getFileName());
		// 创建docObj对象
		Document docObj = Dom4jParseUtil.buildDocument();
		Element root = docObj.addElement("root");
		// The header takes its values from the bean before processHeader writes it, so these sets
		// must stay above that call. The ip is the derived file name, not the raw src_ip.
		headData.setIp(xmlBean.getFileName());
		headData.setStamp(xmlBean.getStamp());
		headData.setOs(xmlBean.getOs());
		headData.setMac(xmlBean.getMac());
		headData.setHost(xmlBean.getHost());
		// 添加头部公共类
		root = super.processHeader(root, headData, type);
		// 创建result节点
		Element result = root.addElement("result");

		// A parsed path is reduced to lin_ plus the file name, relative to prefixPath; a blank one
		// becomes a millisecond timestamp name.
		if (StringUtils.isBlank(xmlBean.getOutFilePath())) {
			xmlBean.setOutFilePath("lin_" + System.currentTimeMillis() + ".xml");
		} else {
			xmlBean.setOutFilePath("lin_" + xmlBean.getFileName() + ".xml");
		}
		result.addAttribute("source", xmlBean.getSourceFileName());
		for (int index = 0; index < xmlBean.getResultAttri().size(); index++) {
			Element item = result.addElement("item");
			KVBean kvBean = xmlBean.getResultAttri().get(index);
			item.addAttribute("id", index + 1 + "");
			// Labels come from the bean's linuxSecMap by key, and ids follow the order in which
			// the pairs were added, starting at 1.
			item.addAttribute("field", xmlBean.getlinuxSecMap().get(kvBean.getKey()));
			item.addAttribute("value", kvBean.getValue());
		}
		// The relative file name is returned on success; null means writeDocument reported
		// failure.
		boolean isSuc = Dom4jParseUtil.writeDocument(docObj, xmlBean.getPrefixPath()
				+ File.separator + xmlBean.getOutFilePath().trim());
		if (isSuc) {
			return xmlBean.getOutFilePath();
		}
		return null;

	}

}
