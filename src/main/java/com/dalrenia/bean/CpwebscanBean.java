/*
 * Carries a per-instance map from web scan keys to Chinese labels that holds only the "web" entry
 * after construction. The setter replaces the map whole.
 */
package com.dalrenia.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 网站安全检查javabean
 * 
 */
public class CpwebscanBean extends CommonBean {

	private Map<String, String> webMap = new HashMap<String, String>();

	public CpwebscanBean() {
		super();
		webMap.put("web", "网站安全检查");
	}

	public Map<String, String> getWebMap() {
		return webMap;
	}

	public void setWebMap(Map<String, String> webMap) {
		this.webMap = webMap;
	}

}
