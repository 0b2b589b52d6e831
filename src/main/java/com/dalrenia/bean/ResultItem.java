/*
 * Holds one check item (its code, a numeric result and optional text) and writes it as a single
 * self-closing item element with those three attributes. Each value is inserted as is through
 * string concatenation.
 */
package com.dalrenia.bean;

/**
 * 
 * @ClassName: ResultItem
 * @Description: 结果项bean
 *
 */
public class ResultItem {
	private String itemCode;
	private Integer result;
	private String resultText;

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public ResultItem() {
		super();
	}

	public Integer getResult() {
		return result;
	}

	public void setResult(Integer result) {
		this.result = result;
	}

	public String getResultText() {
		return resultText;
	}

	public void setResultText(String resultText) {
		this.resultText = resultText;
	}

	public ResultItem(String itemCode, Integer result) {
		super();
		this.itemCode = itemCode;
		this.result = result;
	}

	public ResultItem(String itemCode, Integer result, String resultText) {
		super();
		this.itemCode = itemCode;
		this.result = result;
		this.resultText = resultText;
	}

	/**
	 * For example, code "A1", result 0 and no text give <item item_code="A1" result="0"
	 * result_text="null" /> followed by a newline, because a null field becomes the word null.
	 */
	public String convertToXML() {
		StringBuilder result = new StringBuilder();
		result.append("item_code=\"" + itemCode + "\" ");
		result.append("result=\"" + this.result + "\" ");
		result.append("result_text=\"" + resultText + "\" ");
		return "<item " + result.toString() + "/>\n";

	}

}
