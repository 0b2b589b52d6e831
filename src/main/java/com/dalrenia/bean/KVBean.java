/*
 * Mutable pair of strings for one check result, as held in CommonBean's result list; the
 * no-argument constructor leaves both fields null.
 */
package com.dalrenia.bean;

/**
 * 检查项的键值对：key为检查项，value为检查结果
 */
public class KVBean {

	private String key;
	private String value;

	public KVBean() {
		super();
	}

	public KVBean(String key, String value) {
		super();
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
