/*
 * Bean for trojan check results whose constructor fills a HashMap from report keys such as
 * ScannedFiles to Chinese display labels; setTrojanMap replaces the whole map.
 */
package com.dalrenia.bean;

import java.util.HashMap;
import java.util.Map;

public class TroJanBean extends CommonBean {
	private static final long serialVersionUID = 1L;

	private Map<String, String> trojanMap;

	public TroJanBean() {
		super();
		this.trojanMap = new HashMap<String, String>();

		this.trojanMap.put("trojan", "木马检查");
		this.trojanMap.put("ScannedDirctories", "扫描目录");
		this.trojanMap.put("ScannedFiles", "扫描文件");
		this.trojanMap.put("ScannedData", "扫描数据");
		this.trojanMap.put("ElapsedTime", "扫描时间");
		this.trojanMap.put("InfectedFiles", "木马数量");
	}

	public Map<String, String> getTrojanMap() {
		return trojanMap;
	}

	public void setTrojanMap(Map<String, String> trojanMap) {
		this.trojanMap = trojanMap;
	}

}
