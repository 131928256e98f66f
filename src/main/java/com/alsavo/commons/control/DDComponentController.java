/*
 * Maps server strings to view types, item views and containers. getCmpItemViewIndex and
 * getCmpItemView both select on component_ui, so the type index and the view built for a bean come
 * from the same string.
 */
package com.alsavo.commons.control;

import android.content.Context;

import com.alsavo.baseui.component.v2.ItemView1;
import com.alsavo.baseui.component.v2.ItemView3;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.config.DDComponentConfig;
import com.alsavo.customsearch.fragments.DDLiteSearchResultFragment;

/** 由 component_ui / container_type 选出列表项视图与容器 */
public class DDComponentController {
	/**
	 * The three type indices 0, 1 and 2.
	 */
	public static final int TYPE_NONE = 0, TYPE_ITEM1 = 1, TYPE_ITEM3 = 2;

	public static int getCmpItemViewCount(String containerType, DDComponentConfig config) {
		// A fixed 3, one view type for each TYPE_ constant, for any container or config.
		return 3;
	}

	public static int getCmpItemViewIndex(DDComponentBean bean) {
		// Needs bean.config to be set; a null or unknown component_ui gives TYPE_NONE, since the
		// constants call equals.
		String ui = bean.config.component_ui;
		if ("component_item1".equals(ui))
			return TYPE_ITEM1;
		if ("component_item3".equals(ui))
			return TYPE_ITEM3;
		return TYPE_NONE;
	}

	/** component_item1 -> ItemView1, component_item3 -> ItemView3, 其余 null */
	public static Object getCmpItemView(String containerType, String componentUi, int styleOrIndex, Context context,
			DDModule module, DDListConfig listConfig, int contentPosition) {
		// A new view is built on each call.
		if ("component_item1".equals(componentUi))
			return new ItemView1(context, module, listConfig);
		if ("component_item3".equals(componentUi))
			return new ItemView3(context, module, listConfig);
		return null;
	}

	/** list_container -> DDLiteSearchResultFragment, 其余 null */
	public static Object getContainer(String containerType, String modelUi) {
		// A new fragment is built on each call; the model UI has no effect on the result.
		if ("list_container".equals(containerType))
			return new DDLiteSearchResultFragment();
		return null;
	}
}
