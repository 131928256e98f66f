/*
 * One component in the config tree, found by id or by component_ui among its children. It also
 * builds the request parameters for its list. Those calls keep state: each first-page call stores
 * its conditions, and a later load-more reuses them, so a first-page call must come before
 * load-more. The stored conditions are transient, so they do not survive serialization.
 */
package com.alsavo.commons.v2.config;

import com.alsavo.commons.bean.DDConditionBean;
import com.alsavo.commons.bean.DDFilterBean;
import com.alsavo.commons.bean.DDOptionsBean;
import com.alsavo.commons.config.DDListConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** 组件配置；component_ui 为 filter_node / filter_menu 的子组件即筛选节点 / 筛选菜单 */
public class DDComponentConfig implements Serializable {
	public String id, module_id, component_ui, container_type, title;
	public int ori_component_id;
	public List<DDComponentConfig> children;
	public DDListConfig style;
	public String target_id;
	public List<DDFilterBean> filter_default;
	public boolean show_more;
	/** 最近一次首页请求的筛选条件，加载更多时沿用 */
	private transient List<DDConditionBean> lastConditions;

	private DDComponentConfig getChildByUi(String ui) {
		if (children != null) {
			// The first child with a matching component_ui wins; no children gives null.
			for (DDComponentConfig c : children) {
				if (ui.equals(c.component_ui))
					return c;
			}
		}
		return null;
	}

	public DDComponentConfig getCmpFilterNodeConfig() {
		return getChildByUi("filter_node");
	}

	public boolean hasFilterNode() {
		return getCmpFilterNodeConfig() != null;
	}

	public List<DDFilterBean> getFilterOptionDefault() {
		return filter_default;
	}

	public DDComponentConfig getCmpFilterMenuConfig() {
		return getChildByUi("filter_menu");
	}

	public boolean hasFilterMenu() {
		return getCmpFilterMenuConfig() != null;
	}

	public boolean isFilterMenu() {
		return "filter_menu".equals(component_ui);
	}

	public boolean isComponentList() {
		return "list_container".equals(container_type);
	}

	public boolean isHaveShowMoreCmp() {
		return show_more;
	}

	public String getTargetId() {
		return target_id;
	}

	/** 打开目标组件时的参数：内容的 maps（其中 id 为内容 id） */
	public Map<String, String> getTargetParams(Map<String, String> maps) {
		// A fresh map each call, so later changes never reach the content's maps.
		Map<String, String> params = new HashMap<>();
		if (maps != null)
			params.putAll(maps);
		return params;
	}

	/** 本组件或其子孙中 id 相同的组件 */
	public DDComponentConfig getComponentConfigById(String cid) {
		// Objects.equals lets a null cid match a config whose id is null. Search order is this
		// node first, then children depth-first in list order.
		if (Objects.equals(cid, id))
			return this;
		if (children != null) {
			for (DDComponentConfig c : children) {
				DDComponentConfig found = c.getComponentConfigById(cid);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** 列表请求参数：选项 key=value 加各条件 key=value；加载更多沿用上次首页的条件 */
	public Map<String, String> getComponentParameters(List<DDConditionBean> conditions, DDOptionsBean option,
			boolean isLoadMore) {
		// The conditions passed on a load-more are ignored. If no first-page call came before,
		// lastConditions is null and only the option is sent.
		if (isLoadMore)
			conditions = lastConditions;
		else
			lastConditions = conditions;
		Map<String, String> params = new HashMap<>();
		if (option != null && option.key != null)
			params.put(option.key, option.value);
		// Conditions go in after the option, so a condition with the same key overrides it, and
		// among conditions the last one wins; e.g. option sort=new with condition area=north gives
		// {sort=new, area=north}.
		if (conditions != null) {
			for (DDConditionBean c : conditions)
				params.put(c.key, c.value);
		}
		return params;
	}
}
