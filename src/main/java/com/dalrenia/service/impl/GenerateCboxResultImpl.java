/*
 * Each of the six methods turns a scanner's raw XML into a result XML file by the same steps. It
 * rejects a blank path or type with null, asks the BuiderFactory singleton for the XmlBuider
 * registered under type, parses the source into a typed bean filtered by matchIps, then builds the
 * output from that bean and headData and returns the output path. The methods differ only in bean
 * type and log text. A null bean is logged but still passed to buildCboxXml, and a blank output
 * path is only logged before being returned.
 */
package com.dalrenia.service.impl;

import com.dalrenia.bean.CommonBean;
import com.dalrenia.bean.CpWindowsHostConfigBean;
import com.dalrenia.bean.CpvirusscanBean;
import com.dalrenia.bean.CpwebscanBean;
import com.dalrenia.bean.LinuxSecuredetectBean;
import com.dalrenia.bean.NetDeviceConfigBean;
import com.dalrenia.bean.TroJanBean;
import com.dalrenia.factory.BuiderFactory;
import com.dalrenia.parse.XmlBuider;
import com.dalrenia.service.GenerateCboxResult;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenerateCboxResultImpl implements GenerateCboxResult {
	
	private final Logger log = LoggerFactory.getLogger(GenerateCboxResultImpl.class);
	
	@Override
	public String generateXml(String srcXmlPath, String type,
			CommonBean headData, String matchIps) {
		// isBlank treats null, empty and whitespace-only paths alike, and in those cases nothing
		// is parsed or written.
		if(StringUtils.isBlank(srcXmlPath)){
			log.error("XML文件路径不能为空！");
			return null;
		}
		if(StringUtils.isBlank(type)){
			log.error("解析器类型不能为空!");
			return null;
		}
		
		log.info("开始解析srcXmlPath:"+srcXmlPath+" || 解析器类型type:"+type);
		// type selects the builder, so it must name one whose beans are TroJanBean, since the
		// parse result is assigned to that type.
		XmlBuider<TroJanBean> buiderInstance=BuiderFactory.getParseFactoryInstance()
				.getXmlBuilderInstance(type);
		
		//1 首先对原始XML数据进行解析，生成工具箱结果XML的实体对象
		TroJanBean bean = buiderInstance.parseXml(srcXmlPath, matchIps);
		
		// This check only logs; a null bean still goes on to buildCboxXml.
		if(bean==null){
			log.error("parseTrojanXml.xmlbean is null !");
		}
		else{
			log.info(srcXmlPath+" 解析完成，准备生成工具箱结果XML.");
		}
		
		//2 根据实体对象信息生成相应的工具箱结果XML，返回输出文件路径。
		String outFilePath = buiderInstance.buildCboxXml(bean,headData, type);
		if(StringUtils.isNotBlank(outFilePath)){
			log.info("生成工具箱结果XML完成,文件名:"+outFilePath);
		}
		else{
			log.error("生成工具箱结果XML失败!");
		}
		
		// Null or blank when building failed, and the error has already been logged above.
		return outFilePath;
	}

	@Override
	public String generateVirusXml(String srcXmlPath, String type,
			CommonBean headData, String matchIps) {
		// Same guard as in generateXml: a blank path or type returns null before the factory is
		// touched.
		if(StringUtils.isBlank(srcXmlPath)){
			log.error("XML文件路径不能为空！");
			return null;
		}
		if(StringUtils.isBlank(type)){
			log.error("解析器类型不能为空!");
			return null;
		}
		
		log.info("开始解析srcXmlPath:"+srcXmlPath+" || 解析器类型type:"+type);
		// The type string must map to a builder that produces CpvirusscanBean for the assignment
		// below to hold.
		XmlBuider<CpvirusscanBean> buiderInstance=BuiderFactory.getParseFactoryInstance()
				.getXmlBuilderInstance(type);
		
		//1 首先对原始XML数据进行解析，生成工具箱结果XML的实体对象
		CpvirusscanBean bean = buiderInstance.parseXml(srcXmlPath, matchIps);
		
		// As in the other methods, a null bean is only logged.
		if(bean==null){
			log.error("parseVirusXml.xmlbean is null !");
		}
		else{
			log.info(srcXmlPath+" 解析完成，准备生成工具箱结果XML.");
		}
		
		//2 根据实体对象信息生成相应的工具箱结果XML，返回输出文件路径。
		String outFilePath = buiderInstance.buildCboxXml(bean,headData, type);
		if(StringUtils.isNotBlank(outFilePath)){
			log.info("生成工具箱结果XML完成,文件名:"+outFilePath);
		}
		else{
			log.error("生成工具箱结果XML失败!");
		}
		
		return outFilePath;
	}

	@Override
	public String generateLinuxXml(String srcXmlPath, String type,
			CommonBean headData, String matchIps) {
		if(StringUtils.isBlank(srcXmlPath)){
			log.error("XML文件路径不能为空！");
			return null;
		}
		if(StringUtils.isBlank(type)){
			log.error("解析器类型不能为空!");
			return null;
		}
		
		log.info("开始解析srcXmlPath:"+srcXmlPath+" || 解析器类型type:"+type);
		// Here the builder chosen by type is expected to yield LinuxSecuredetectBean.
		XmlBuider<LinuxSecuredetectBean> buiderInstance=BuiderFactory.getParseFactoryInstance()
				.getXmlBuilderInstance(type);
		
		//1 首先对原始XML数据进行解析，生成工具箱结果XML的实体对象
		LinuxSecuredetectBean bean = buiderInstance.parseXml(srcXmlPath, matchIps);
		
		if(bean==null){
			log.error("generateLinuxXml.xmlbean is null !");
		}
		else{
			log.info(srcXmlPath+" 解析完成，准备生成工具箱结果XML.");
		}
		
		//2 根据实体对象信息生成相应的工具箱结果XML，返回输出文件路径。
		String outFilePath = buiderInstance.buildCboxXml(bean,headData, type);
		// Whatever buildCboxXml gave is returned, so callers should check for null or blank.
		if(StringUtils.isNotBlank(outFilePath)){
			log.info("生成工具箱结果XML完成,文件名:"+outFilePath);
		}
		else{
			log.error("生成工具箱结果XML失败!");
		}
		
		return outFilePath;
	}
	
	@Override
	public String generatewebXml(String srcXmlPath, String type,
			CommonBean headData, String matchIps) {
		// Blank input gives null here too, without calling any builder.
		if(StringUtils.isBlank(srcXmlPath)){
			log.error("XML文件路径不能为空！");
			return null;
		}
		if(StringUtils.isBlank(type)){
			log.error("解析器类型不能为空!");
			return null;
		}
		
		log.info("开始解析srcXmlPath:"+srcXmlPath+" || 解析器类型type:"+type);
		XmlBuider<CpwebscanBean> buiderInstance=BuiderFactory.getParseFactoryInstance()
				.getXmlBuilderInstance(type);
		
		//1 首先对原始XML数据进行解析，生成工具箱结果XML的实体对象
		CpwebscanBean bean = buiderInstance.parseXml(srcXmlPath, matchIps);
		
		// The web scan bean may be null, and the flow continues regardless.
		if(bean==null){
			log.error("generatewebXml.xmlbean is null !");
		}
		else{
			log.info(srcXmlPath+" 解析完成，准备生成工具箱结果XML.");
		}
		
		//2 根据实体对象信息生成相应的工具箱结果XML，返回输出文件路径。
		String outFilePath = buiderInstance.buildCboxXml(bean,headData, type);
		if(StringUtils.isNotBlank(outFilePath)){
			log.info("生成工具箱结果XML完成,文件名:"+outFilePath);
		}
		else{
			log.error("生成工具箱结果XML失败!");
		}
		
		return outFilePath;
	}
	
	@Override
	public String generateNetDevideConfigXml(String srcXmlPath, String type,
			CommonBean headData, String matchIps) {
		if(StringUtils.isBlank(srcXmlPath)){
			log.error("XML文件路径不能为空！");
			return null;
		}
		if(StringUtils.isBlank(type)){
			log.error("解析器类型不能为空!");
			return null;
		}
		
		log.info("开始解析srcXmlPath:"+srcXmlPath+" || 解析器类型type:"+type);
		// matchIps is passed to parseXml unchanged, since this method does no IP handling of its
		// own.
		XmlBuider<NetDeviceConfigBean> buiderInstance=BuiderFactory.getParseFactoryInstance()
				.getXmlBuilderInstance(type);
		
		//1 首先对原始XML数据进行解析，生成工具箱结果XML的实体对象
		NetDeviceConfigBean bean = buiderInstance.parseXml(srcXmlPath, matchIps);
		if(bean==null){
			log.error("generateNetDevideConfigXml.xmlbean is null !");
		}
		else{
			log.info(srcXmlPath+" 解析完成，准备生成工具箱结果XML.");
		}
		
		//2 根据实体对象信息生成相应的工具箱结果XML，返回输出文件路径。
		String outFilePath = buiderInstance.buildCboxXml(bean,headData, type);
		if(StringUtils.isNotBlank(outFilePath)){
			log.info("生成工具箱结果XML完成,文件名:"+outFilePath);
		}
		else{
			log.error("生成工具箱结果XML失败!");
		}
		// The returned path comes straight from buildCboxXml.
		return outFilePath;
	}

	@Override
	public String generateWindowsXml(String srcXmlPath, String type,
			CommonBean headData, String matchIps) {
		if(StringUtils.isBlank(srcXmlPath)){
			log.error("XML文件路径不能为空！");
			return null;
		}
		if(StringUtils.isBlank(type)){
			log.error("解析器类型不能为空!");
			return null;
		}
		
		log.info("开始解析srcXmlPath:"+srcXmlPath+" || 解析器类型type:"+type);
		// The builder for Windows host config beans is chosen by type, like the others.
		XmlBuider<CpWindowsHostConfigBean> buiderInstance=BuiderFactory.getParseFactoryInstance()
				.getXmlBuilderInstance(type);
		
		//1 首先对原始XML数据进行解析，生成工具箱结果XML的实体对象
		CpWindowsHostConfigBean bean = buiderInstance.parseXml(srcXmlPath, matchIps);
		if(bean==null){
			log.error("generateNetDevideConfigXml.xmlbean is null !");
		}
		else{
			log.info(srcXmlPath+" 解析完成，准备生成工具箱结果XML.");
		}
		
		//2 根据实体对象信息生成相应的工具箱结果XML，返回输出文件路径。
		String outFilePath = buiderInstance.buildCboxXml(bean,headData, type);
		if(StringUtils.isNotBlank(outFilePath)){
			log.info("生成工具箱结果XML完成,文件名:"+outFilePath);
		}
		else{
			log.error("生成工具箱结果XML失败!");
		}
		// The caller receives the output path, or null when the input was blank.
		return outFilePath;
	}
}
