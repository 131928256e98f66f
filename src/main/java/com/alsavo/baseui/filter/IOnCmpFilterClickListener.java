/*
 * Told which filter tab was clicked, with the tab view and its filter.
 */
package com.alsavo.baseui.filter;

import android.view.View;

import com.alsavo.commons.bean.DDFilterBean;

public interface IOnCmpFilterClickListener {
	void onCmpFilterClicked(View view, DDFilterBean filter);
}
