/*
 * Receives the chosen filter conditions after a choice; the filter menu always passes isRefresh
 * true.
 */
package com.alsavo.baseui.filter;

import com.alsavo.commons.bean.DDConditionBean;

import java.util.ArrayList;

public interface IFilterChangeListener {
	void onFilterChange(ArrayList<DDConditionBean> conditions, boolean isRefresh);
}
