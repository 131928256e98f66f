package com.alsavo.baseui.recyclerview.utils;

import android.support.v7.util.DiffUtil;

import java.util.List;

/**
 * DiffUtil callback over the lists that CommonDiffHelper hands in; a null list counts as empty.
 * Subclasses tell which items are the same; contents compare with equals unless overridden.
 */
public abstract class CommonDiffCallback<T> extends DiffUtil.Callback {
    protected List<T> mNewData;
    protected List<T> mOldData;

    /**
     * Set before each diff. The given lists are stored as they are, not copied.
     */
    public void setDiffTarget(List<T> newData, List<T> oldData) {
        mNewData = newData;
        mOldData = oldData;
    }

    @Override
    public int getOldListSize() {
        // A null list has size 0, so DiffUtil never reads its items.
        return mOldData == null ? 0 : mOldData.size();
    }

    @Override
    public int getNewListSize() {
        return mNewData == null ? 0 : mNewData.size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil only asks this for pairs that areItemsTheSame matched. A null old item throws
        // here.
        return mOldData.get(oldItemPosition).equals(mNewData.get(newItemPosition));
    }
}
