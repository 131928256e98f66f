package com.alsavo.baseui.recyclerview.adapter;

/**
 * Describes one row kind: its layout, which items it claims, and how it binds an item into a
 * holder.
 */
public interface ItemViewDelegate<T> {
	int getItemViewLayoutId();

	boolean isForViewType(T item, int position);
	
	void convert(CommonViewHolder holder, T t, int position);

}
