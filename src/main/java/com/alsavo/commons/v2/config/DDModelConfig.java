/*
 * Detail template and UI for a content model; createDefault sets both to "default".
 */
package com.alsavo.commons.v2.config;

import java.io.Serializable;

/** 内容模型对应的详情模板与界面 */
public class DDModelConfig implements Serializable {
	public String content_tpl;
	public String component_ui;

	public static DDModelConfig createDefault() {
		DDModelConfig config = new DDModelConfig();
		config.content_tpl = "default";
		config.component_ui = "default";
		return config;
	}
}
