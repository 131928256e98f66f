/*
 * Builds a vertical root with a tab row, hidden until there are options, above a frame of pages
 * that fills the remaining height. setOptions makes one tab per option and selects the first.
 * select creates a page through the adapter on its first visit, shows only that page and colors
 * its tab.
 */
package com.alsavo.baseui.component.v2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.baseui.container.DDContainerAdapter;
import com.alsavo.commons.bean.DDOptionsBean;
import com.alsavo.commons.v2.config.DDComponentConfig;

import java.util.Collections;
import java.util.List;

/**
 * 筛选节点：每个选项一个标签，每页是适配器给出的子容器（首次选中时创建）；没有选项时只有一页、不显示标签。
 */
public class DDComponentFilterNode {
	private Activity mContext;
	private LinearLayout root;
	private LinearLayout tabs;
	private FrameLayout pages;
	private List<DDOptionsBean> options;
	private DDContainerAdapter<?> adapter;
	/**
	 * Indexed like options; an entry stays null until that option is first selected.
	 */
	private View[] pageViews;

	public DDComponentFilterNode(Activity context, DDComponentConfig nodeConfig, int topMargin) {
		mContext = context;
		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The top margin takes effect through FrameLayout layout params.
		lp.topMargin = topMargin;
		root.setLayoutParams(lp);
		tabs = new LinearLayout(context);
		tabs.setVisibility(View.GONE);
		tabs.setBackgroundColor(nodeConfig != null && nodeConfig.style != null
				? nodeConfig.style.getBackgroundColor(context) : Color.WHITE);
		root.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (40 * context.getResources().getDisplayMetrics().density)));
		pages = new FrameLayout(context);
		// Zero height with weight 1 gives the pages all the height left below the tabs.
		root.addView(pages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
	}

	public View getView() {
		return root;
	}

	public void setOptions(List<DDOptionsBean> options, DDContainerAdapter<?> adapter) {
		this.adapter = adapter;
		// options must be non-null; an empty list becomes a single null option, so one page is
		// still made and the adapter receives a null option.
		this.options = options.isEmpty() ? Collections.<DDOptionsBean>singletonList(null) : options;
		pageViews = new View[this.options.size()];
		tabs.setVisibility(options.isEmpty() ? View.GONE : View.VISIBLE);
		// Loops over the given list, not this.options, so the empty case creates no tab.
		for (int i = 0; i < options.size(); i++) {
			TextView tab = new TextView(mContext);
			tab.setText(options.get(i).name);
			tab.setGravity(Gravity.CENTER);
			final int index = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					select(index);
				}
			});
			tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		select(0);
	}

	private void select(int index) {
		if (pageViews[index] == null) {
			// Paddings are passed as 0; the page view is added once and afterwards only shown or
			// hidden.
			pageViews[index] = adapter.getContainer(options.get(index), index, 0, 0).getView();
			pages.addView(pageViews[index]);
		}
		for (int i = 0; i < pageViews.length; i++) {
			if (pageViews[i] != null) {
				pageViews[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
			}
			// Guards the case with no options, where pageViews has one entry but the tab row has
			// no children.
			if (i < tabs.getChildCount()) {
				((TextView) tabs.getChildAt(i)).setTextColor(i == index ? Color.parseColor("#990000") : Color.parseColor("#333333"));
			}
		}
	}
}
