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
 * pull) or a load-more runs until showData or showFailure ends it. A refresh asked while a load is
 * under way runs when that load ends; the failure cover is for a failed refresh, a failed load-more
 * leaves the rows in view.
 */
public class ListViewLayout extends FrameLayout {
	/**
	 * Bound to the main looper, so a posted refresh runs on the UI thread after the current pass.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final DDListView listView;
	private final DDCoverLayer cover;
	private DataLoadListener<ListViewLayout> listener;
	private boolean loading;
	private boolean refreshPosted;
	private boolean loadingMore;
	private boolean refreshAfterLoad;

	public ListViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new DDListView(this);
		// no rows are laid out before the first data arrives
		listView.setVisibility(GONE);
		addView(listView);
		// Inflated unattached and added last, so the cover draws above the list.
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

	/**
	 * Shows the spinner now, but the listener is only called on the next looper pass.
	 */
	public void firstLoad() {
		cover.showLoading();
		onRefresh();
	}

	/**
	 * Posts one refresh load to the next pass of the main looper. A refresh already posted serves
	 * this one too; while a load is under way, the refresh is posted when it ends.
	 */
	public void onRefresh() {
		if (loading) {
			// A refresh posted but not yet run will serve this request too, so at most one refresh
			// waits for the load to end.
			refreshAfterLoad |= !refreshPosted;
			return;
		}
		loading = true;
		refreshPosted = true;
		// The listener must be set before any load, because it is called without a null check.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Cleared before the listener runs, so a refresh asked from here on waits for this
				// load to end.
				refreshPosted = false;
				listener.onLoadData(ListViewLayout.this, true);
			}
		});
	}

	void loadMore() {
		// A load-more asked while any load runs is dropped, not queued.
		if (!loading) {
			loading = true;
			loadingMore = true;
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
		// Read before endLoad clears loadingMore. A failed load-more keeps the rows and only hides
		// the footer.
		if (!loadingMore) {
			cover.showFailure();
		}
		endLoad();
	}

	private void endLoad() {
		loading = false;
		loadingMore = false;
		listView.showFooter(false);
		// loading is already false here, so onRefresh posts the new refresh instead of queueing it
		// again.
		if (refreshAfterLoad) {
			refreshAfterLoad = false;
			onRefresh();
		}
	}
}
