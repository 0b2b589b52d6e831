/*
 * Carries a per-instance map from virus scan field keys to Chinese labels, with six entries added
 * by the constructor. The getter returns the live map, and the setter swaps it out whole.
 */
package com.dalrenia.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 病毒扫描javabean
 * 
 */
public class CpvirusscanBean extends CommonBean {

	private Map<String, String> virusMap = new HashMap<String, String>();

	public CpvirusscanBean() {
		super();
		// Keys are matched exactly: "virus" is lowercase, while the other five start with a
		// capital.
		virusMap.put("virus", "病毒检查");
		virusMap.put("ScannedDirctories", "扫描目录");
		virusMap.put("ScannedFiles", "扫描文件");
		virusMap.put("ScannedData", "扫描数据");
		virusMap.put("ElapsedTime", "扫描时间");
		virusMap.put("InfectedFiles", "病毒数量");
	}

	public Map<String, String> getVirusMap() {
		return virusMap;
	}

	public void setVirusMap(Map<String, String> virusMap) {
		this.virusMap = virusMap;
	}
}
