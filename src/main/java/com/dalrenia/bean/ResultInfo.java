/*
 * Gathers one check result: a SchemeHeader, a list of ResultItem rows, the source and temporary
 * files and a scan number, and renders them as XML text. convertToXML writes the header's XML
 * first. When at least one item exists, it then writes an item_result element holding each item's
 * XML in list order, and it wraps everything in a result element.
 */
package com.dalrenia.bean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: ResultInfo
 * @Description: 检查结果bean
 *
 */
public class ResultInfo {
	private SchemeHeader header;
	private List<ResultItem> items = null;
	// 源文件路径
	private File filePath;
	// 临时文件路径
	private File oldFile;
	// 扫描编号
	private String resultToolCheckGuid;

	public List<ResultItem> getItems() {
		return items;
	}

	public void setItems(List<ResultItem> items) {
		this.items = items;
	}

	public SchemeHeader getHeader() {
		return header;
	}

	public void setHeader(SchemeHeader header) {
		this.header = header;
	}

	public File getFilePath() {
		return filePath;
	}

	public void setFilePath(File filePath) {
		this.filePath = filePath;
	}

	public String getResultToolCheckGuid() {
		return resultToolCheckGuid;
	}

	public void setResultToolCheckGuid(String resultToolCheckGuid) {
		this.resultToolCheckGuid = resultToolCheckGuid;
	}

	public File getOldFile() {
		return oldFile;
	}

	public void setOldFile(File oldFile) {
		this.oldFile = oldFile;
	}

	/**
	 * Creates the list on first use, so items stays null until an item is added or setItems is
	 * called. Duplicate items are kept.
	 */
	public void addItem(ResultItem item) {
		if (items == null)
			items = new ArrayList<ResultItem>();
		items.add(item);
	}

	public String convertToXML() {
		StringBuffer result = new StringBuffer();
		// header is dereferenced without a check, so it must be set before this method is called.
		result.append(header.convertToXML());
		StringBuffer resultItem = new StringBuffer();
		// With a null or empty list, the item_result element is left out entirely rather than
		// written empty. A header alone gives "<result>\n" plus the header XML plus "</result>".
		if (items != null && items.size() > 0) {
			for (ResultItem r : items) {
				resultItem.append(r.convertToXML());
			}
			result.append("<item_result>\n"+resultItem.toString()+"</item_result>\n");
		}
		
		
		return "<result>\n"+result.toString()+"</result>";
	}
	
}
