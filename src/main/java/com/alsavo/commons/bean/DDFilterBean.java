/*
 * A named filter with its list of options.
 */
package com.alsavo.commons.bean;

import java.io.Serializable;
import java.util.List;

/** 一个筛选项：名称与其选项 */
public class DDFilterBean implements Serializable {
	public String name;
	public List<DDOptionsBean> options;
}
