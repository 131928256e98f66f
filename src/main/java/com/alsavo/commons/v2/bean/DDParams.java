/*
 * Load parameters for the detail container.
 */
package com.alsavo.commons.v2.bean;

import java.io.Serializable;
import java.util.Map;

/** 详情容器的加载参数 */
public class DDParams implements Serializable {
	/**
	 * The map is stored as given, not copied.
	 */
	public Map<String, String> params;

	public void setParams(Map<String, String> params) {
		this.params = params;
	}
}
