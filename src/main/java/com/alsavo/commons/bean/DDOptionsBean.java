/*
 * A filter option: a display name plus a key and value.
 */
package com.alsavo.commons.bean;

import java.io.Serializable;

/** 筛选选项：作为请求参数时为 key=value */
public class DDOptionsBean implements Serializable {
	public String name;
	public String key;
	public String value;
}
