package com.alsavo.baseui.container;

import android.widget.BaseAdapter;

import com.alsavo.commons.v2.bean.DDComponentBean;

/**
 * Adapter over a list page: cmpItems[0] the top component, cmpItems[1] the results component.
 */
public abstract class DDComponentAdapter extends BaseAdapter {
	protected DDComponentBean bean;

	public void appendData(DDComponentBean page, boolean isRefresh) {
		// A refresh, or the first page, replaces everything held.
		if (isRefresh || bean == null) {
			bean = page;
		} else if (page.cmpItems.size() > 1) {
			// 加载更多: the new page's results join the held results component
			bean.cmpItems.get(1).cmpItems.addAll(page.cmpItems.get(1).cmpItems);
		}
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position gives null rather than an exception.
		return bean == null || position >= bean.cmpItems.size() ? null : bean.cmpItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
