/*
 * Callback that loads data for a view; isRefresh tells a refresh from a load-more.
 */
package com.alsavo.baseui.listview;

public interface DataLoadListener<T> {
	void onLoadData(T view, boolean isRefresh);
}
