package com.alsavo.commons.config;

/** 扩展字段: field 为内容字段名, 其余为文字样式 */
public class DDExtendField extends DDText {
	public String field;
}
