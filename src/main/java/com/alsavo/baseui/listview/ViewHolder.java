package com.alsavo.baseui.listview;

import android.view.View;
import android.widget.BaseAdapter;

import com.alsavo.baseui.R;

/**
 * A list row: its root view (tagged with this holder under TAG_KEY) and its binding.
 */
public abstract class ViewHolder {
	public static final int TAG_KEY = R.id.tag_view_holder;
	public View holder;
	protected BaseAdapter mAdapter;

	public abstract void setData(int position, Object value);

	public abstract int getCmpId();

	/**
	 * Kept for subclasses, which can reach the adapter their row belongs to.
	 */
	public void setBaseAdapter(BaseAdapter adapter) {
		mAdapter = adapter;
	}

	public String getUniqueId() {
		// For example, a subclass Foo with getCmpId() 7 gives "Foo#7".
		return getClass().getSimpleName() + "#" + getCmpId();
	}
}
