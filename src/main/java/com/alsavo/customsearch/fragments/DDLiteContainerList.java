/*
 * Shows search results for one sub container as a list of component rows, with an optional filter
 * menu that can pin over the list. A load starts in onLoadData. With a filter menu, a refresh
 * first fetches the menu component, builds the overlay in initFilterMenu and then calls
 * loadData(true); otherwise loadData asks DDComponentLoader for a page directly. Replies are
 * padded to at least two items and passed to adapterData, which appends them, caches the filter
 * row position and decides whether load-more stays on. The scroll listener and onCmpFilterClicked
 * use that cached position and paddingTop to swap between the inline filter row and the overlay.
 */
package com.alsavo.customsearch.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alsavo.base.http.v2.res.NetCode;
import com.alsavo.base.http.v2.res.ObjectRCB;
import com.alsavo.base.log.DDLog;
import com.alsavo.baseui.actionbar.DDActionBar;
import com.alsavo.baseui.component.v2.DDComponentFilterMenu;
import com.alsavo.baseui.component.v2.ItemViewNone;
import com.alsavo.baseui.container.DDComponentAdapter;
import com.alsavo.baseui.container.DDComponentLoader;
import com.alsavo.baseui.dialog.DDToast;
import com.alsavo.baseui.filter.IFilterChangeListener;
import com.alsavo.baseui.filter.IOnCmpFilterClickListener;
import com.alsavo.baseui.listview.DataLoadListener;
import com.alsavo.baseui.listview.ListViewLayout;
import com.alsavo.baseui.listview.ViewHolder;
import com.alsavo.baseui.utils.DDVideoReflectUtils;
import com.alsavo.commons.bean.DDConditionBean;
import com.alsavo.commons.bean.DDFilterBean;
import com.alsavo.commons.bean.DDOptionsBean;
import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.control.DDComponentController;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.config.DDComponentConfig;

import java.util.ArrayList;
import java.util.List;

public class DDLiteContainerList extends DDLiteSubContainerBase implements DataLoadListener<ListViewLayout>,
		IFilterChangeListener, IOnCmpFilterClickListener {
	/**
	 * Top padding of the list; also the overlay's top margin when the filter menu is first added,
	 * and the offset at which onScroll pins the filter row.
	 */
	private int paddingTop;
	private int paddingBottom;
	private DDOptionsBean option;
	public ListViewLayout mListViewLayout;
	private DDComponentAdapter mAdapter;
	private DDComponentFilterMenu mDDComponentFilterMenu;
	private DDComponentBean filterBean;
	private DDActionBar actionBar;
	/**
	 * Adapter position of the filter row, recomputed only on refresh in adapterData; -1 when there
	 * is none, which turns the pinning in onScroll off.
	 */
	private int filterMenuIndex;
	/**
	 * One shared view used for any row whose holder is null, that is the "nodata" placeholder or a
	 * null item.
	 */
	private TextView tipsHeader;

	public DDLiteContainerList(DDActionBar actionBar, Activity context, DDModule module, DDListConfig listConfig,
			DDComponentConfig config) {
		super(context, module, listConfig, config);
		this.actionBar = actionBar;
		initTipHeader();

		// The list's own pull-to-refresh and pull-to-load start switched off; adapterData turns
		// load-more back on when a reply looks like a full page.
		mListViewLayout = new ListViewLayout(context, null);
		mListViewLayout.getListView().setPullLoadEnable(false);
		mListViewLayout.getListView().setPullRefreshEnable(false);
		mListViewLayout.getListView().setOnScrollListener(mOnScrollListener);// 设置滚动监听
		mListViewLayout.setListLoadCall(this);// 设置刷新和加载监听
		mListViewLayout.getListView().setFooterBg(listConfig.getBackgroundColor(mContext));
		if (module != null && module.navBar != null && module.navBar.bg != null) {
			mListViewLayout.setProgressBarColor(module.navBar.bg.getProgressColor());
		}
		mAdapter = getComponentAdapter();
		mListViewLayout.getListView().setAdapter(mAdapter);
		root.addView(mListViewLayout);
		// Called last, after the adapter, scroll listener and load callback are in place.
		mListViewLayout.firstLoad();
	}

	/**
	 * Builds the fixed no-results tip row: white background, grey horizontally centred 16sp text
	 * with padding.
	 */
	private void initTipHeader() {
		tipsHeader = new TextView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tipsHeader.setLayoutParams(params);
		tipsHeader.setBackgroundColor(Color.WHITE);
		tipsHeader.setTextColor(Color.parseColor("#999999"));
		tipsHeader.setGravity(Gravity.CENTER_HORIZONTAL);
		tipsHeader.setText("没有找到相关商品，换个商品名试试");
		tipsHeader.setTextSize(16);
		tipsHeader.setPadding(10, 15, 10, 15);
	}

	public ListViewLayout getmListViewLayout() {
		return mListViewLayout;
	}

	@Override
	protected String getContainerType() {
		return "list_container";
	}

	// 刷新/加载
	@Override
	public void onLoadData(final ListViewLayout listView, final boolean isRefresh) {
		// With a filter menu a refresh fetches the menu component first and then loadData(true) runs
		// from its callback; otherwise a refresh asks for page 1 and a load-more for the current page.
		if (componentConfig.hasFilterMenu() && isRefresh) {
			loadFilterMenuComponent(componentConfig.getCmpFilterMenuConfig().id, componentConfig);
		} else {
			loadData(isRefresh);
		}
	}

	/**
	 * While true, onScroll swaps the inline filter row and the overlay; onCmpFilterClicked sets it
	 * false so scrolling does not hide an open panel, and onFilterChange sets it back.
	 */
	private boolean isNeedHandleScroll = true;

	private void loadData(final boolean isRefresh) {
		DDLog.i(TAG, "loadData");
		// Conditions are only sent on a refresh, so a load-more passes null conditions; the last
		// argument to getComponentParameters is true exactly for load-more.
		List<DDConditionBean> conditions = null;
		if (mDDComponentFilterMenu != null && isRefresh) {
			conditions = mDDComponentFilterMenu.getCurrentCondition();
		}
		// page holds the next page to fetch: a refresh asks for 1 and, on a successful reply,
		// leaves page at 2, and each load-more asks for page and then increments it, e.g. refresh
		// → 1, load-more → 2 (page becomes 3), next load-more → 3.
		int pageNum = isRefresh ? 1 : page;
		DDComponentLoader.loadComponentData(

		componentConfig.getComponentParameters(conditions, option, !isRefresh), componentConfig, pageNum,
				filterBean, new ObjectRCB<DDComponentBean>() {

					@Override
					public void onSuccess(DDComponentBean t) {
						doResult(t);
					}

					@Override
					public void onError(NetCode code) {
						DDToast.showToast(mContext, code.msg);
						// As in loadFilterMenuComponent, the list view belongs to the activity.
						if (!activityIsNULL()) {
							mListViewLayout.showFailure();
						}
					}

					@Override
					public void onCache(DDComponentBean t) {
						doResult(t);
					}

					private void doResult(DDComponentBean bean) {
						// The code reads cmpItems.get(1) below, so a reply without the top component
						// gets a blank row of this list's config in its place, and a reply without
						// results a placeholder "nodata" item (the tip row).
						if (bean != null) {
							if (bean.cmpItems.isEmpty()) {
								bean.cmpItems.add(new DDComponentBean(componentConfig));
							}
							if (bean.cmpItems.size() <= 1) {
								DDComponentBean b = new DDComponentBean(componentConfig);
								b.id = "nodata";
								bean.cmpItems.add(b);
							}
						}
						// Nothing is shown when the activity is gone or the bean is null, and page
						// does not advance.
						if (!activityIsNULL()) {
							if (bean != null) {
								// resultSize is only logged; the padding above guarantees index 1
								// exists.
								int resultSize = bean.cmpItems.get(1).cmpItems.size();
								DDLog.i(TAG, "resultSize >>> ", resultSize);
								if (isRefresh) {
									page = 2;
								} else {
									page++;
								}
								adapterData(bean, isRefresh);
							}
						}
					}
				});
	}

	/**
	 * Only the stored paddingTop affects the filter menu later; a menu already in root keeps the
	 * margin it was added with.
	 */
	public void setPadding(int top, int bottom) {
		paddingTop = top;
		paddingBottom = bottom;
		mListViewLayout.getListView().setPadding(top, bottom);
	}

	public void setOption(DDOptionsBean option) {
		this.option = option;
	}

	/**
	 * Videos playing in existing rows are released before the data changes.
	 */
	public void adapterData(DDComponentBean bean, boolean isRefresh) {
		DDVideoReflectUtils.releaseAllVideos(mContext);
		mAdapter.appendData(bean, isRefresh);
		if (isRefresh) {
			// Recomputed only on refresh, since a load-more appends after the filter row.
			filterMenuIndex = getFilterMenuIndex();
		}
		// After showing the data, load-more stays on only for a component list with a show-more
		// component and at least 20 items in this reply, e.g. 20 keeps it on and 19 turns it off.
		mListViewLayout.showData(true);
		// 是否有更多
		mListViewLayout.getListView().setPullLoadEnable(
				componentConfig.isComponentList() && componentConfig.isHaveShowMoreCmp() && bean.getCount() >= 20);
	}

	private void loadFilterMenuComponent(String id, DDComponentConfig component) {
		// Cached replies are ignored, so the menu is built and the list refreshed only from a
		// network reply; on error the list shows failure and no data load starts.
		DDComponentLoader.loadComponentData(id, component, new ObjectRCB<DDComponentBean>() {

			@Override
			public void onSuccess(DDComponentBean t) {
				if (t != null) {
					doResult(t);
				}
			}

			@Override
			public void onError(NetCode code) {
				if (!activityIsNULL()) {
					DDToast.showToast(mContext, code.msg);
					mListViewLayout.showFailure();
				}
			}

			@Override
			public void onCache(DDComponentBean t) {
			}

			public void doResult(DDComponentBean bean) {
				if (bean != null) {
					initFilterMenu(bean.filterCmp);
					loadData(true);
				}
			}
		});
	}

	/**
	 * The menu view is created once and reused; each refresh re-inits it with the new filter data
	 * and the current root width, and it is added to root only while it has no parent.
	 */
	private void initFilterMenu(DDComponentBean filterBean) {
		if (filterBean != null) {
			DDLog.i(TAG, "initFilterMenu...");
			this.filterBean = filterBean;
			DDComponentCfg config = componentConfig.getCmpFilterMenuConfig().style;
			if (mDDComponentFilterMenu == null) {
				mDDComponentFilterMenu = new DDComponentFilterMenu(mContext, module, config);
			}
			mDDComponentFilterMenu.initView(filterBean, root.getWidth());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			// Places the overlay below the list's top padding, where onScroll pins the row.
			params.topMargin = paddingTop;
			if (mDDComponentFilterMenu.getView().getParent() == null) {
				root.addView(mDDComponentFilterMenu.getView(), params);
			}
			// Starts hidden; onScroll and onCmpFilterClicked decide when it shows.
			mDDComponentFilterMenu.setVisibility(View.GONE);
			mDDComponentFilterMenu.setOnFilteChangerListener(this);
			mDDComponentFilterMenu.setOnCmpFilterClickListener(this);
			mDDComponentFilterMenu.getView().setFocusable(true);
		}
	}

	protected DDComponentAdapter getComponentAdapter() {
		return new DDComponentAdapter() {

			@Override
			public int getViewTypeCount() {
				return DDComponentController.getCmpItemViewCount(getContainerType(), componentConfig);
			}

			@Override
			public int getCount() {
				// The adapter always reports exactly two rows, so getFilterMenuIndex only ever
				// checks positions 0 and 1.
				return 2;
			}

			@Override
			public int getItemViewType(int position) {
				DDComponentBean item = (DDComponentBean) getItem(position);
				int type = DDComponentController.TYPE_NONE;
				// Any failure to resolve the view type falls back to TYPE_NONE.
				try {
					type = DDComponentController.getCmpItemViewIndex(item);
				} catch (Exception e) {
				}
				return type;
			}

			// Returns null for a null item or the "nodata" placeholder, which makes getView use
			// tipsHeader; other items use their own style config when present, else listConfig,
			// and fall back to ItemViewNone when the controller builds nothing.
			public ViewHolder getItemView(int position) {
				DDComponentBean item = (DDComponentBean) getItem(position);
				ViewHolder vh = null;
				DDListConfig config = listConfig;

				if (item != null && (TextUtils.isEmpty(item.id) || !item.id.equals("nodata"))) {
					if (item.config != null && item.config.style != null) {
						config = item.config.style;
					}
					vh = (ViewHolder) DDComponentController.getCmpItemView(getContainerType(),
							item.config.component_ui.toString(),
							item.getStyleOrIndex(item.config.component_ui.toString(), config), mContext, module, config,
							item.getContentPosition());
					if (vh == null) {
						vh = new ItemViewNone(mContext, module, config);
					}
				}
				return vh;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				DDLog.i("ppp:" + position);
				ViewHolder holder = null;
				if (convertView == null) {
					try {
						holder = getItemView(position);
					} catch (Exception e) {
						e.printStackTrace();
						// a row that cannot be built stays blank
						holder = new ItemViewNone(mContext, module, listConfig);
					}
					// tipsHeader gets a null tag, so when it comes back as convertView, holder
					// stays null and no data is bound to it.
					convertView = holder == null ? tipsHeader : holder.holder;
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				if (holder != null) {
					Object item = getItem(position);
					holder.setData(position, item);
					setBaseAdapter(holder);
				}

				return convertView;
			}

		};
	}

	public void setBaseAdapter(ViewHolder holder) {
		holder.setBaseAdapter(mAdapter);
	}

	// 菜单变化
	@Override
	public void onFilterChange(ArrayList<DDConditionBean> conditions, boolean isRefresh) {
		DDLog.i(TAG, "onFilterChange...");
		// Turns pinning back on after a panel opened by onCmpFilterClicked.
		isNeedHandleScroll = true;
		mListViewLayout.getListView().scrollBy(0, 0);
		mAdapter.notifyDataSetChanged();
		// loadData(true) reads the menu's current conditions and restarts at page 1.
		if (isRefresh) {
			loadData(true);
		}
		scrollFilterToTop();
	}

	/**
	 * Returns the first adapter position whose config is a filter menu, or -1 when there is no
	 * filter menu or no match.
	 */
	private int getFilterMenuIndex() {
		if (componentConfig.hasFilterMenu()) {
			for (int i = 0; i < mAdapter.getCount(); i++) {
				DDComponentBean bean = (DDComponentBean) mAdapter.getItem(i);
				if (bean != null && bean.config.isFilterMenu())
					return i;
			}
		}
		return -1;
	}

	@Override
	public void onCmpFilterClicked(View view, DDFilterBean filterBean) {
		// Turns the adapter position into an index among visible children: filter at 1, one header
		// and first visible 0 gives child 2. It is computed before scrollFilterToTop moves the
		// list.
		int index = getFilterMenuIndex() + mListViewLayout.getListView().getHeaderViewsCount()
				- mListViewLayout.getListView().getFirstVisiblePosition();
		View filView = mListViewLayout.getListView().getChildAt(index);
		scrollFilterToTop();
		// The row is not laid out while it is scrolled off the top.
		if (filView != null) {
			filView.setVisibility(View.INVISIBLE);
		}
		// Shows the overlay in place of the inline row and opens the panel for the tapped filter;
		// pinning stays off until onFilterChange.
		mDDComponentFilterMenu.getView().setVisibility(View.VISIBLE);
		mDDComponentFilterMenu.openPanel(filterBean);
		isNeedHandleScroll = false;
	}

	/**
	 * Moves the filter row to the list's top edge; header views come before adapter rows, so their
	 * count is added, and with no filter row (-1) and one header the list goes to position 0.
	 */
	private void scrollFilterToTop() {
		int headerCount = mListViewLayout.getListView().getHeaderViewsCount();
		mListViewLayout.getListView().setSelectionFromTop(getFilterMenuIndex() + headerCount, 0);
	}

	/**
	 * Pins the filter menu: when the filter row is on screen the overlay replaces it once its top
	 * reaches paddingTop, when the row is below the screen the overlay hides, and when it is above
	 * the overlay shows.
	 */
	AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
		private SparseArray recordSp = new SparseArray(0);
		private int mCurrentfirstVisibleItem = 0;
		private int distance = 0;

		// Sums the recorded heights of the rows above the first visible one, minus the first
		// visible row's recorded top; rows without a record count as 0.
		public int getScrollY() {
			int height = 0;
			for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
				ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
				height += itemRecod == null ? 0 : itemRecod.height;
			}
			ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
			if (itemRecod == null) {
				itemRecod = new ItemRecod();
			}
			return height - itemRecod.top;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (isNeedHandleScroll) {
				int index = filterMenuIndex;
				int top = paddingTop;
				if (index >= 0) {
					// 获得listview在上面添加的header数量
					int headerCount = ((ListView) view).getHeaderViewsCount();
					// Case 1: the filter row is among the visible children, e.g. index 1, one
					// header, first visible 0 and 5 visible, so child 2 is checked.
					if (index >= firstVisibleItem - headerCount
							&& index < firstVisibleItem + visibleItemCount - headerCount && visibleItemCount > 0) {
						View v = view.getChildAt(index + headerCount - firstVisibleItem);
						// With paddingTop 0, a row top of 0 or less means the row has reached the
						// top, so the overlay shows and the row is hidden so it does not appear
						// twice.
						if (v.getTop() <= top) {
							mDDComponentFilterMenu.getView().setVisibility(View.VISIBLE);
							v.setVisibility(View.INVISIBLE);
						} else {
							mDDComponentFilterMenu.getView().setVisibility(View.INVISIBLE);
							v.setVisibility(View.VISIBLE);
						}
					} else if (index >= firstVisibleItem + visibleItemCount - headerCount && visibleItemCount > 0) {
						// Case 2: the filter row is below the last visible child.
						mDDComponentFilterMenu.getView().setVisibility(View.INVISIBLE);
					} else {
						// Case 3: the row has scrolled above the screen, and also any call with no
						// visible items, since both checks above need visibleItemCount > 0.
						mDDComponentFilterMenu.getView().setVisibility(View.VISIBLE);
					}
				}
			}
		}

		class ItemRecod {
			int height = 0;
			int top = 0;
		}
	};

	public static final String TAG = "hotfix";
}
