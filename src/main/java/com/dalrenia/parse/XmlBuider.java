package com.dalrenia.parse;

import com.dalrenia.bean.CommonBean;

/***
 * @Description: XmlBuider接口
 */
public interface XmlBuider<E extends CommonBean> {
	/**
	 * 
	 * @Title: parseXml 
	 * @Description: 把xml字符串解析为JavaBean
	 * @param xmlString
	 * @param type
	 * @return E extends CommonBean
	 */
	public  E  parseXml(String xmlString,String type);
	
	/**
	 * 
	 * @Title: buildCboxXml 
	 * @Description: 把JavaBean构建为xml字符串
	 * @param e
	 * @param headData
	 * @param type
	 * @return String
	 */
	public  String  buildCboxXml(E e,CommonBean headData,String type);
	

}
