/*
 * Plain holder, with getters and setters only, for one parse mapping entry: a parser class name,
 * the IPs it applies to, a tool type, a feature value and a method name.
 */
package com.dalrenia.bean;

/**
 * conf/parseMapping.xml中的一个解析定义：解析类、匹配IP、工具类型、特征值和解析方法
 */
public class ConfigBean {

	private String parseClass;
	/**
	 * Kept as one raw string; this class does no splitting or validation of it.
	 */
	private String methodIps;
	private String type;
	private String feature;
	private String method;

	public String getParseClass() {
		return parseClass;
	}

	public void setParseClass(String parseClass) {
		this.parseClass = parseClass;
	}

	public String getMethodIps() {
		return methodIps;
	}

	public void setMethodIps(String methodIps) {
		this.methodIps = methodIps;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}
}
