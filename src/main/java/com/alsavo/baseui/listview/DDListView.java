package com.alsavo.baseui.listview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alsavo.baseui.R;

/**
 * ListView of a ListViewLayout: reaching the end loads more (with a footer), pulling past the top
 * refreshes, each when enabled.
 */
public class DDListView extends ListView {
	private final ListViewLayout layout;
	private final View footer;
	private boolean pullLoadEnable, pullRefreshEnable;
	private OnScrollListener userListener;

	DDListView(ListViewLayout layout) {
		super(layout.getContext());
		this.layout = layout;
		footer = LayoutInflater.from(getContext()).inflate(R.layout.dd_listview_footer, this, false);
		// The footer is added once and is not selectable; showFooter hides only its content, so
		// the footer stays in the list.
		addFooterView(footer, null, false);
		showFooter(false);
		// The internal listener goes to super; the setOnScrollListener override stores the
		// caller's, which this forwards to first.
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (userListener != null) {
					userListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				if (userListener != null) {
					userListener.onScroll(view, first, visible, total);
				}
				// the real end: the last row's bottom is inside the list, not just the last row shown
				if (pullLoadEnable && visible > 0 && first + visible >= total
						&& getChildAt(visible - 1).getBottom() <= getHeight() - getPaddingBottom()) {
					DDListView.this.layout.loadMore();
				}
			}
		});
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		userListener = l;
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// A touch drag with negative deltaY reaching overScrollBy is a pull past the top.
		if (pullRefreshEnable && isTouchEvent && deltaY < 0) {
			layout.onRefresh();
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
				maxOverScrollY, isTouchEvent);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setFooterBg(int color) {
		footer.setBackgroundColor(color);
	}

	/**
	 * Only top and bottom change; left and right keep their current padding.
	 */
	public void setPadding(int top, int bottom) {
		setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
		// rows scroll under the top padding, where the pinned filter menu sits
		setClipToPadding(false);
	}

	void showFooter(boolean show) {
		// Hides the content, not the footer view itself.
		footer.findViewById(R.id.footer_content).setVisibility(show ? VISIBLE : GONE);
	}
}
