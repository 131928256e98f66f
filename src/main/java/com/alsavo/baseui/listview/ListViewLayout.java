package com.alsavo.baseui.listview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.alsavo.baseui.R;
import com.alsavo.baseui.widget.DDCoverLayer;

/**
 * A DDListView under a loading/failure cover. One load at a time: a refresh (firstLoad, onRefresh,
 * pull) or a load-more runs until showData or showFailure ends it.
 */
public class ListViewLayout extends FrameLayout {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final DDListView listView;
	private final DDCoverLayer cover;
	private DataLoadListener<ListViewLayout> listener;
	private boolean loading;

	public ListViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new DDListView(this);
		// no rows are laid out before the first data arrives
		listView.setVisibility(GONE);
		addView(listView);
		cover = (DDCoverLayer) LayoutInflater.from(context).inflate(R.layout.dd_include_coverlayer, this, false);
		cover.hideAll();
		addView(cover);
	}

	public DDListView getListView() {
		return listView;
	}

	public void setListLoadCall(DataLoadListener<ListViewLayout> listener) {
		this.listener = listener;
	}

	public void setProgressBarColor(int color) {
		cover.setProgressColor(color);
	}

	public void firstLoad() {
		cover.showLoading();
		onRefresh();
	}

	/** Posts one refresh load to the next pass of the main looper, unless one is pending or under way. */
	public void onRefresh() {
		if (loading) {
			return;
		}
		loading = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onLoadData(ListViewLayout.this, true);
			}
		});
	}

	void loadMore() {
		if (!loading) {
			loading = true;
			listView.showFooter(true);
			listener.onLoadData(this, false);
		}
	}

	public void showData(boolean show) {
		endLoad();
		cover.hideAll();
		listView.setVisibility(show ? VISIBLE : GONE);
	}

	public void showFailure() {
		endLoad();
		cover.showFailure();
	}

	private void endLoad() {
		loading = false;
		listView.showFooter(false);
	}
}
