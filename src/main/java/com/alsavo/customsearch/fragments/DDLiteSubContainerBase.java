/*
 * Base for the lite sub containers: it keeps the activity, module, list and component configs,
 * plus a root FrameLayout that getView returns and that subclasses add their views to. page starts
 * at 1 for paging subclasses. activityIsNULL reports a missing or finishing activity so that
 * callbacks can skip view updates.
 */
package com.alsavo.customsearch.fragments;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.alsavo.baseui.container.DDSubContainerBase;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.config.DDComponentConfig;

public class DDLiteSubContainerBase extends DDSubContainerBase {
	protected DDListConfig listConfig;
	protected DDModule module;
	protected Activity mContext;
	protected FrameLayout root;
	protected DDComponentConfig componentConfig;
	protected int page = 1;

	public DDLiteSubContainerBase(Activity context, DDModule module, DDListConfig listConfig, DDComponentConfig config) {
		super(context, module, listConfig, config);
		this.mContext = context;
		this.module = module;
		this.listConfig = listConfig;
		this.componentConfig = config;
		root = new FrameLayout(context);
	}

	@Override
	public View getView() {
		return root;
	}

	@Override
	protected boolean activityIsNULL() {
		return mContext == null || mContext.isFinishing();
	}

	@Override
	protected String getContainerType() {
		return "";
	}
}
