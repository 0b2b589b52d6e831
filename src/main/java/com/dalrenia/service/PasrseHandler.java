/*
 * Picks a parser for a scanner's XML result and calls it by reflection. On first use, init reads
 * /conf/parseMapping.xml from the classpath into parseDefList, with one ConfigBean per item
 * element. compareSrcXmlFeature then returns the first entry whose comma-separated feature strings
 * all occur in the serialized document. process creates or reuses one cached instance of that
 * entry's class and passes its method name to executeMethod, along with the path, type, a default
 * header and the IPs. The list and the instance cache are static and filled lazily, so every
 * caller shares them.
 */
package com.dalrenia.service;

import com.dalrenia.bean.CommonBean;
import com.dalrenia.bean.ConfigBean;
import com.dalrenia.util.Dom4jParseUtil;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PasrseHandler {
	
	private static final Logger log = LoggerFactory
			.getLogger(PasrseHandler.class);
	
	private static final String CONFIG_FILENAME = "/conf/parseMapping.xml";
	
	/**
	 * Filled in file order by init, and that order decides which entry wins when several features
	 * match.
	 */
	private static List<ConfigBean> parseDefList = new ArrayList<ConfigBean>();
	
	/**
	 * Maps a parser class name to the single instance process created for it, which later calls
	 * reuse.
	 */
	private static Map<String,Object> cacheInstanceMap = new HashMap<String,Object>();
	
	public static void init(){
		// The leading slash makes getResourceAsStream resolve from the classpath root, not from
		// this package.
		InputStream inputStream=PasrseHandler.class.getResourceAsStream(CONFIG_FILENAME);
		
		Document docObj=Dom4jParseUtil.loadDocument(inputStream);
		String itemXpath="mapping/tools/tool";
		List<Element> toolList=Dom4jParseUtil.getNodesByXpath(docObj,itemXpath);
		for(int index=0;index<toolList.size();index++){
			Element toolEle=toolList.get(index);
			String parseClass=toolEle.attributeValue("parseClass");
			String methodIps = toolEle.attributeValue("matchIps");
			
			// Each item inherits parseClass and matchIps from its enclosing tool, so one tool can
			// yield several ConfigBeans that differ only in type, feature and method.
			for(Iterator<?> it=toolEle.elementIterator("item");it.hasNext();){	
				Element itemEle=(Element)it.next();
				
				ConfigBean confObj=new ConfigBean();
				confObj.setParseClass(parseClass);
				confObj.setMethodIps(methodIps);
				
				confObj.setType(itemEle.attributeValue("type"));
				confObj.setFeature(itemEle.attributeValue("feature"));
				confObj.setMethod(itemEle.attributeValue("method"));
				// init appends without clearing, so the callers in this class invoke it only while
				// the list is empty.
				parseDefList.add(confObj);
			}
		}
		log.info("ParseHandler.init.parseDefList.size:"+parseDefList.size());
	}
	
	public static ConfigBean compareSrcXmlFeature(Document docObj){
		ConfigBean retConfBean=null;
		
		// Matching is a plain substring search over the whole serialized XML, tags and attribute
		// values included, not an XPath test.
		String xmlContent=docObj.asXML();
		for(int index=0;index<parseDefList.size();index++){
			ConfigBean confBean=parseDefList.get(index);
			String feature=confBean.getFeature();
			// Example: feature "abc, def" splits into "abc" and " def", and after trimming both
			// must appear. An empty feature splits to one empty string, which indexOf finds at 0,
			// so it matches every document.
			String[] feaArray=feature.split(",");
			boolean flag=true;
			for(int ind=0;ind<feaArray.length;ind++){
				if(xmlContent.indexOf(feaArray[ind].trim())==-1){
					flag=false;
					break;
				}
			}
			// The first full match wins and the loop stops, so later entries are never tried.
			if(flag){
				retConfBean=confBean;
				break;
			}
		}
		if(retConfBean==null)
			log.error("retConfBean: "+retConfBean+",请检查conf/parseMapping.xml中相应feature特征值配置。");	
		else
			log.info("retConfBean.getParseClass: "+retConfBean.getParseClass()
					+"."+retConfBean.getMethod());
		
		// Null when nothing matched; both callers below turn that into an exception.
		return retConfBean;	
	}
	
	public static CommonBean buildCommonXmlHeaderData(){
		// A new bean on every call, carrying only the fixed default corp code and name.
		CommonBean bean=new CommonBean();
		//默认的报文头信息
		bean.setCorpCode("GABDSYJS");
		bean.setCorpName("示例软件集团");
		
		return bean;
	}
	
	/**
     * 描述：1、加载配置文件，2、将工具箱信息进行比对，返回相应的解析类名。
     * @param srcXmlPath 需解析的扫描器原始XML结果
     * @return 解析类名
     * @throws Exception
     */
	public static String judgeParseClass(String srcXmlPath) throws Exception{
		log.info("ParseHandler.process.srcXmlPath:"+srcXmlPath);
		//1 接收参数
		Document docObj=Dom4jParseUtil.loadDocument(srcXmlPath);
		
		if(parseDefList==null||parseDefList.size()==0)
			init();
		//2 根据解析定义判断该解析工具的解析类
		ConfigBean confObj = compareSrcXmlFeature(docObj);
		if (confObj == null)
			throw new Exception("未匹配到解析配置:" + srcXmlPath);
		
		// Only resolves the class name; unlike process, it neither instantiates nor invokes the
		// parser.
		return confObj.getParseClass();
		
	}
	
	/**
	 * 描述：1、加载配置文件，2、将工具箱信息进行比对，返回相应工具箱的配置。
	 * 3、根据配置文件进行扫描工具结果解析。
	 * @param srcXmlPath 需解析的扫描器原始XML结果
	 * @param ips 用户界面配置的IPS，为空时使用配置文件中的值
	 * @return 解析结果
	 * @throws Exception
	 */
	public static String process(String srcXmlPath,String ips) throws Exception {
		log.info("ParseHandler.process.srcXmlPath:" + srcXmlPath);
		// 1 接收参数
		Document docObj = Dom4jParseUtil.loadDocument(srcXmlPath);

		if (parseDefList == null || parseDefList.size() == 0)
			init();
		// 2 根据解析定义判断该解析工具的解析类
		ConfigBean confObj = compareSrcXmlFeature(docObj);
		if (confObj == null)
			throw new Exception("未匹配到解析配置:" + srcXmlPath);
		//用户界面配置项目IPS进行赋值
		String methodIps = confObj.getMethodIps();
		if(StringUtils.isNotBlank(ips)) {
			// Only this call uses the given ips; the ConfigBean in parseDefList keeps its value.
			methodIps = ips;
		}
		// 3 加载类定义
		String parseDefCls = confObj.getParseClass();
		// 首先缓存获取
		Object objInstance = cacheInstanceMap.get(parseDefCls);
		log.debug("cacheInstanceMap.get:" + objInstance);
		try {// 如缓存获取不到，则通过class加载，为保证每个对象方法均只有一份，采用cacheInstanceMap方式存储
			if (objInstance == null) {
				// newInstance needs an accessible no-arg constructor, and the resulting instance
				// is shared by every later call for the same class.
				objInstance = Class.forName(parseDefCls).newInstance();
				String clsName = objInstance.getClass().getName();
				cacheInstanceMap.put(clsName, objInstance);
			}
		} catch (InstantiationException e) {
			log.error(e.getMessage(), e);
			throw e;
		} catch (IllegalAccessException e) {
			log.error(e.getMessage(), e);
			throw e;
		} catch (ClassNotFoundException e) {
			log.error(e.getMessage(), e);
			throw e;
		}
		// 4通过反射调用相应的解析类定义
		CommonBean headData = buildCommonXmlHeaderData();
		// The argument order must match the target signature: path, type, header, ips. None of
		// them may be null, because executeMethod calls getClass() on each one.
		Object resultObj = executeMethod(confObj.getMethod(), objInstance,
				new Object[] { srcXmlPath, confObj.getType(), headData ,methodIps});
		log.debug("ParseHandler.process.result: " + resultObj);

		return resultObj.toString();
	}
    
	public static Object executeMethod(String methodName,Object owner,Object[] params){
		Class<? extends Object> ownerClass = owner.getClass();
		
		// clsArr stays null when params is null, and getMethod treats that as a lookup for a
		// no-argument method.
		Class[] clsArr=null;
		Class clsType=null;
		//1 接收参数
		if(params!=null){
			int length=params.length;
			clsArr=new Class[length];
			for(int index=0;index<length;index++){
				// The lookup uses each argument's exact runtime class, and getMethod matches
				// declared parameter types exactly, so a target declared with a supertype or
				// interface parameter is not found.
				clsType=params[index].getClass();
				// A class name containing "time" or "date" past its first character is looked up
				// as java.util.Date; for example, java.sql.Timestamp lowercases to
				// "java.sql.timestamp", with "time" at index 9.
				if(clsType.getName().toLowerCase().indexOf("time")>0
						|| clsType.getName().toLowerCase().indexOf("date")>0){
					clsType=Date.class;
				}
				clsArr[index]=clsType;
			}
		}
		
		Method method=null;
		try {
			method=ownerClass.getMethod(methodName, clsArr);
		} catch (SecurityException e) {
			log.error(e.getMessage(), e);
		} catch (NoSuchMethodException e) {
			log.error(e.getMessage(), e);
		}
		
		Object retObj=null;
		try {
			// Any exception raised while invoking, including one thrown inside the parser, is
			// logged here, and the method then returns null instead of throwing.
			retObj = method.invoke(owner, params);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		
		return retObj;
	}
	
}
