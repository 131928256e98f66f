/*
 * Search result page that supplies DDLiteContainerList as each tab's sub container and keeps the
 * current keyword in the "keyword" preference. The keyword is saved from the fragment arguments on
 * start and on refresh, and cleared on stop. Only the most recently created list is kept, and
 * refresh reloads that one.
 */
package com.alsavo.customsearch.fragments;

import com.alsavo.baseui.utils.DDLiteUtils;
import com.alsavo.commons.bean.DDOptionsBean;

public class DDLiteSearchResultFragment extends DDLiteSearchContainer<DDLiteContainerList> {
	private String keyword;
	private DDLiteContainerList container;

	// 当前容器被切换回来的时候调用
	// 这里得到传进来的keyword，目的是更新搜索结果
	@Override
	public void onStart() {
		// Saved before super.onStart runs, so the keyword is stored before the base class starts.
		keyword = getArguments().getString("keyword");
		DDLiteUtils.preference.clear("keyword");
		DDLiteUtils.preference.save("keyword", keyword);
		super.onStart();
	}

	@Override
	public DDLiteContainerList getSubContainer(DDOptionsBean option, final int position, final int paddingTop,
			final int paddingBottom) {
		// No action bar is passed; the field keeps only the latest list, which refresh later
		// reloads.
		container = new DDLiteContainerList(null, getActivity(), module, listConfig, component);
		container.getmListViewLayout().onRefresh();
		container.setOption(option);
		return container;
	}

	// 当前容器被切换走的时候调用
	// 这里清空之前存储的关键字
	@Override
	public void onStop() {
		DDLiteUtils.preference.clear("keyword");
		super.onStop();
	}

	@Override
	protected String getContainerType() {
		return "list_container";
	}

	public void refresh() {
		// Does nothing until a sub container has been created.
		if (container != null && container.getmListViewLayout() != null) {
			keyword = getArguments().getString("keyword");
			// 清空之前保存的数据，只保存关键字
			DDLiteUtils.preference.clear("keyword");
			DDLiteUtils.preference.save("keyword", keyword);
			container.getmListViewLayout().onRefresh();
		}
	}

}
