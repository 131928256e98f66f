/*
 * Base fragment that reads its arguments once in onCreate into protected fields for subclasses,
 * then hands view creation to getContentView. The component config is unwrapped from the
 * DDComponentBean under "detail", and its style becomes listConfig, so subclasses have the module,
 * the component and the style before any view is built.
 */
package com.alsavo.customsearch.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavo.baseui.actionbar.DDActionBar;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.config.DDComponentConfig;

/**
 * Base of the lite container pages. Arguments: "module" (DDModule), "detail" (DDComponentBean
 * whose config is the component), optional "father_fixed_viewHeight" (int).
 */
public abstract class DDLiteContainerBase extends Fragment {
	protected Activity mContext;
	protected DDModule module;
	protected DDComponentConfig component;
	protected DDListConfig listConfig;
	/**
	 * Bound to the main looper, so work posted from background threads runs on the UI thread.
	 */
	protected Handler mHandler = new Handler(Looper.getMainLooper());
	protected int father_fixed_viewHeight;
	protected boolean isNotHaveActionbar;
	protected DDActionBar actionBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		Bundle args = getArguments();
		module = (DDModule) args.getSerializable("module");
		// A missing "detail" argument fails here with a NullPointerException, while a missing
		// "module" only leaves its field null.
		component = ((DDComponentBean) args.getSerializable("detail")).config;
		listConfig = component.style;
		// getInt gives 0 when the optional height is absent.
		father_fixed_viewHeight = args.getInt("father_fixed_viewHeight");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return getContentView(inflater);
	}

	protected abstract View getContentView(LayoutInflater inflater);

	protected abstract String getContainerType();
}
