package com.alsavo.baseui.container;

import android.app.Activity;
import android.view.View;

import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.config.DDComponentConfig;

/**
 * One page of a container (e.g. the list of one filter-node tab).
 */
public abstract class DDSubContainerBase {

	/**
	 * The arguments are not kept here; subclasses store what they need.
	 */
	public DDSubContainerBase(Activity context, DDModule module, DDListConfig listConfig, DDComponentConfig config) {
	}

	/**
	 * The view DDComponentFilterNode adds as a page.
	 */
	public abstract View getView();

	protected abstract boolean activityIsNULL();

	protected abstract String getContainerType();
}
