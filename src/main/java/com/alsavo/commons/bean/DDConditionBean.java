/*
 * One chosen filter condition: a key and its value.
 */
package com.alsavo.commons.bean;

import java.io.Serializable;

/** 已选中的筛选条件，随列表请求发送 key=value */
public class DDConditionBean implements Serializable {
	public String key;
	public String value;
}
