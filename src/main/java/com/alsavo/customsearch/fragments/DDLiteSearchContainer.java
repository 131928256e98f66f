/*
 * Hosts a search page: a FrameLayout holding a cover layer for loading and failure and, when a
 * component config is given, a filter node whose tabs each get a sub container. getContentView
 * builds these views and, for a valid list config, calls loadData. After a 500 ms delay, loadData
 * takes the tab options from config defaults, from a filter node request or as an empty list.
 * initView then hides the cover and hands the options to the filter node with an adapter that
 * builds each sub container through the subclass's getSubContainer.
 */
package com.alsavo.customsearch.fragments;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alsavo.base.http.v2.res.NetCode;
import com.alsavo.base.http.v2.res.ObjectRCB;
import com.alsavo.baseui.R;
import com.alsavo.baseui.component.v2.DDComponentFilterNode;
import com.alsavo.baseui.container.DDComponentLoader;
import com.alsavo.baseui.container.DDContainerAdapter;
import com.alsavo.baseui.dialog.DDToast;
import com.alsavo.baseui.widget.DDCoverLayer;
import com.alsavo.commons.bean.DDFilterBean;
import com.alsavo.commons.bean.DDOptionsBean;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.commons.v2.config.DDComponentConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class DDLiteSearchContainer<T extends DDLiteSubContainerBase> extends DDLiteContainerBase {
	protected FrameLayout container;
	protected DDComponentFilterNode mDDComponentFilterNode;
	protected DDCoverLayer coverlayer_layout;
	protected DDComponentConfig filterNodeConfig;

	@Override
	protected View getContentView(LayoutInflater inflater) {
		container = new FrameLayout(mContext);
		container.setId(R.id.container_listbase);
		// The cover layer is added before the filter node, so the node draws above it in the
		// FrameLayout.
		coverlayer_layout = (DDCoverLayer) inflater.inflate(R.layout.dd_include_coverlayer, null);
		if (module != null && module.navBar != null && module.navBar.bg != null) {
			coverlayer_layout.setProgressColor(module.navBar.bg.getProgressColor());
		} else {
			// Without a navigation bar colour, the progress colour falls back to a fixed value.
			coverlayer_layout.setProgressColor(Color.parseColor("#990000"));
		}
		container.addView(coverlayer_layout);
		if (component != null) {
			filterNodeConfig = component.getCmpFilterNodeConfig();
			isNotHaveActionbar = true;
			int topMargin;
			// Because the flag is set true just above, the filter node is offset by
			// father_fixed_viewHeight.
			if (isNotHaveActionbar) {
				topMargin = father_fixed_viewHeight;
			} else {
				topMargin = actionBar.getBarHeight();
			}
			mDDComponentFilterNode = new DDComponentFilterNode(getActivity(), filterNodeConfig, topMargin);
			container.addView(mDDComponentFilterNode.getView());
			// Loading only starts for a valid list config; otherwise the cover layer stays as
			// inflated.
			if (listConfig != null && listConfig.isValid()) {
				loadData();
			}
		}
		return container;
	}

	public void loadData() {
		// The loading state shows at once; the options are resolved 500 ms later on mHandler.
		coverlayer_layout.showLoading();
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (component.hasFilterNode()) {
					DDComponentConfig filterNodeConfig = component.getCmpFilterNodeConfig();
					List<DDFilterBean> filterBeans = filterNodeConfig.getFilterOptionDefault();
					// Default options from config skip the request, and only the first filter
					// bean's options are used.
					if (filterBeans != null && filterBeans.size() > 0) {
						initView(filterBeans.get(0).options);
					} else {
						DDComponentLoader.loadComponentData(filterNodeConfig.id, component, new ObjectRCB<DDComponentBean>() {

							@Override
							public void onSuccess(DDComponentBean t) {
								doResult(t);
							}

							// On error initView is not called, so the cover layer keeps showing
							// failure.
							@Override
							public void onError(NetCode code) {
								DDToast.showToast(mContext, code.msg);
								coverlayer_layout.showFailure();
							}

							// Cached and network replies both reach doResult, so initView can run
							// twice, first with cached options.
							@Override
							public void onCache(DDComponentBean t) {
								doResult(t);
							}

							private void doResult(DDComponentBean t) {
								List<DDOptionsBean> options = new ArrayList<DDOptionsBean>();
								// Options come from the first item of the filter component; a
								// missing component, item or content leaves the list empty.
								if (t != null && t.filterCmp != null && t.filterCmp.cmpItems.size() > 0) {
									DDContentBean contentBean = t.filterCmp.cmpItems.get(0).item;
									if (contentBean != null) {
										options = contentBean.getOptions();
									}
								}
								initView(options);
							}
						});
					}
				} else {
					initView();
				}
			}
		}, 500);
	}

	public void initView() {
		List<DDOptionsBean> options = new ArrayList<DDOptionsBean>();
		initView(options);
	}

	/**
	 * Each call hides the cover layer and passes the filter node a newly built adapter.
	 */
	public void initView(List<DDOptionsBean> options) {
		coverlayer_layout.hideAll();
		mDDComponentFilterNode.setOptions(options, getAdapter());
	}

	/**
	 * Builds the sub container for one tab; the option, position and paddings come from the filter
	 * node through the adapter.
	 */
	public abstract T getSubContainer(DDOptionsBean option, final int position, final int paddingTop, final int paddingBottom);

	public DDContainerAdapter<?> getAdapter() {
		return new DDContainerAdapter<DDLiteSubContainerBase>() {

			@Override
			public DDLiteSubContainerBase getContainer(DDOptionsBean option, final int position, final int paddingTop,
					final int paddingBottom) {
				return getSubContainer(option, position, paddingTop, paddingBottom);
			}

		};
	}

	protected String getContainerType() {
		return "";
	}

}
