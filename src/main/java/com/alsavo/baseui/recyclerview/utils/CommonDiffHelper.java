package com.alsavo.baseui.recyclerview.utils;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a copy of the last list handed in and of the one before it, so each update is diffed
 * against the previous state.
 */
public class CommonDiffHelper<T> {
    private CommonDiffCallback<T> mCommonDiffCallback;
    private RecyclerView.Adapter<?> mAdapter;
    private List<T> mNewData;
    private List<T> mOldData;

    /**
     * 构造
     *
     * @param adapter
     * @param commonDiffCallback
     */
    public CommonDiffHelper(RecyclerView.Adapter<?> adapter, CommonDiffCallback<T> commonDiffCallback) {
        this.mAdapter = adapter;
        this.mCommonDiffCallback = commonDiffCallback;
    }

    /**
     * 执行更新
     *
     * @param data
     */
    public void updateData(List<T> data) {
        updateData(data, true);
    }

    /**
     * 执行更新
     *
     * @param data
     */
    public void updateData(List<T> data, boolean detectMoves) {
        prepareData(data);
        // The callback must already hold both lists before calculateDiff runs, which is why
        // prepareData comes first.
        DiffUtil.calculateDiff(mCommonDiffCallback, detectMoves).
                dispatchUpdatesTo(this.mAdapter);
    }

    /**
     * 创建数据
     *
     * @param newData
     */
    private void prepareData(List<T> newData) {
        // On the first call there is no previous list, so the old list stays null and the callback
        // is given a null old target.
        if (mNewData != null) {
            ensureOldDataList();
            mOldData.addAll(mNewData);
        }
        // Each list is copied when it is handed in, so a caller that changes the same list and
        // hands it in again is diffed against what it held before.
        mNewData = newData == null ? null : new ArrayList<>(newData);
        mCommonDiffCallback.setDiffTarget(mNewData, mOldData);
    }

    /**
     * 初始化Old 数据
     */
    private void ensureOldDataList() {
        // 非第一次
        if (mOldData == null) {
            mOldData = new ArrayList<>();
        }
        mOldData.clear();
    }
}
