/*
 * One node of a component tree from the server: either a group holding child components or a
 * single content item. Its config links it to the matching DDComponentConfig.
 */
package com.alsavo.commons.v2.bean;

import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.v2.config.DDComponentConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 服务器返回的组件数据：子组件 cmpItems，或一条内容 item */
public class DDComponentBean implements Serializable {
	public String id;
	/**
	 * Starts empty, so a bean with no children counts 0.
	 */
	public List<DDComponentBean> cmpItems = new ArrayList<>();
	public DDComponentBean filterCmp;
	public DDContentBean item;
	/** 由加载器按 id 从 DDConfig 填入 */
	public DDComponentConfig config;
	public int contentPosition;

	public DDComponentBean() {
	}

	public DDComponentBean(DDComponentConfig config) {
		this.config = config;
		// The bean's id is copied from its config.
		this.id = config.id;
	}

	/** 本页的内容条数（递归计数） */
	public int getCount() {
		int count = 0;
		for (DDComponentBean b : cmpItems)
			count += b.item != null ? 1 : b.getCount();
		return count;
	}

	public DDContentBean getItem() {
		return item;
	}

	public int getStyleOrIndex(String componentUi, DDListConfig cfg) {
		// The style comes only from the list config's style field.
		return cfg.getStyle();
	}

	public int getContentPosition() {
		return contentPosition;
	}
}
