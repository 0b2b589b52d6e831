package com.dalrenia.factory;

import com.dalrenia.bean.ToolBean;

/**
 * 工具代码工厂
 */

public interface ToolCodeFactory {

	/**
	 * 获取工具对象 version/toolType/name/tool_code/corp_name/corp_code/
	 * category/code
	 */
	public ToolBean getToolBean(String tool_code);
}
