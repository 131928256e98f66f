/*
 * Wraps another RecyclerView adapter and appends one footer row that shows loading or end-of-list.
 * Each footer view is built once, then reused. Every position except the last is passed to the
 * inner adapter. The last position, when the footer is enabled, uses a view type taken from
 * mCurrentItemType. The showLoadMore, showLoadComplete and disableLoadMore methods switch that
 * state and refresh the list. A scroll listener, registered while the adapter is attached, asks
 * the client for more data through OnLoadMoreListener.
 */
package com.alsavo.baseui.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsavo.baseui.utils.DDScreenUtils;

public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = LoadMoreWrapper.class.getSimpleName();

    /**
     * Footer view types sit near Integer.MAX_VALUE. An inner view type equal to one of them would
     * be sent to a footer by onCreateViewHolder instead of the inner adapter.
     */
    public static final int ITEM_TYPE_NO_VIEW = Integer.MAX_VALUE - 4;

    public static final int ITEM_TYPE_LOAD_MORE_VIEW = Integer.MAX_VALUE - 3;
    public static final int ITEM_TYPE_NO_MORE_VIEW = Integer.MAX_VALUE - 2;

    // 当前item的holder type
    private int mCurrentItemType = ITEM_TYPE_LOAD_MORE_VIEW;

    // 加载更多的item
    private View mLoadMoreView;
    // 加载失败的item
    private View mLoadMoreFailedView;
    // 没有更多的item
    private View mNoMoreView;

    private RecyclerView.Adapter mInnerAdapter;
    private Context mContext;

    private OnLoadMoreListener mOnLoadMoreListener;

    private LoadMoreScrollListener mLoadMoreScrollListener;

    private boolean isLoadError = false;

    private boolean isHaveStatesView = true;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreWrapper(Context context, RecyclerView.Adapter adapter) {
        mContext = context;
        mInnerAdapter = adapter;
        // The listener reads the adapter's current fields each time it fires. The footer is
        // switched to "loading" before the client callback runs, so the spinner is already queued
        // when loading starts.
        mLoadMoreScrollListener = new LoadMoreScrollListener() {
            @Override
            public void loadMore() {
                if (mOnLoadMoreListener != null && isHaveStatesView && !isLoadError) {
                    // Loading more should be show
                    showLoadMore();
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        };
    }

    /**
     * Each state setter calls notifyDataSetChanged because the footer's view type and even its
     * presence change with the state.
     */
    public void showLoadMore() {
        mCurrentItemType = ITEM_TYPE_LOAD_MORE_VIEW;
        isLoadError = false;
        isHaveStatesView = true;
        notifyDataSetChanged();
    }

    public void showLoadComplete() {
        mCurrentItemType = ITEM_TYPE_NO_MORE_VIEW;
        isLoadError = false;
        isHaveStatesView = true;
        notifyDataSetChanged();
    }

    /**
     * With isHaveStatesView false, getItemCount drops the footer row and the scroll listener stops
     * calling onLoadMore. isLoadError is left as it was.
     */
    public void disableLoadMore() {
        mCurrentItemType = ITEM_TYPE_NO_VIEW;
        isHaveStatesView = false;
        notifyDataSetChanged();
    }

    /**
     * Stored separately from the view so setFooterBg can change it before the loading view exists.
     * checkIfFooterBgChanged applies it to an existing view.
     */
    private Drawable mFooterBg = new ColorDrawable(Color.parseColor("#cecece"));

    /**
     * @return 用于加载更多View
     */
    private RecyclerView.ViewHolder getLoadMoreViewHolder() {
        // The loading footer is built on first use only. Later calls wrap the same cached View in
        // a new holder.
        if (mLoadMoreView == null) {
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            relativeLayout.setBackground(mFooterBg);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl.addRule(RelativeLayout.CENTER_IN_PARENT);
            TextView textView = new TextView(mContext);
            // The text needs an id so the progress bar can be placed to its left with the LEFT_OF
            // rule.
            textView.setId(TXT_ID);
            textView.setText("加载中...");
            relativeLayout.addView(textView, rl);

            ProgressBar progressBar = new ProgressBar(mContext);
            // A 30dp square spinner sits 4dp left of the centred text, and both are vertically
            // centred in the 40dp row set below.
            RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(DDScreenUtils.dpToPx(30f), DDScreenUtils.dpToPx(30f));
            progressParams.rightMargin = DDScreenUtils.dpToPx(4f);
            progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
            progressParams.addRule(RelativeLayout.LEFT_OF, TXT_ID);
            relativeLayout.addView(progressBar, progressParams);
            relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DDScreenUtils.dpToPx(40f)));
            mLoadMoreView = relativeLayout;
        }
        checkIfFooterBgChanged();
        return DDRViewHolder.createViewHolder(mLoadMoreView);
    }

    /**
     * A fixed id is enough because it only has to be unique inside the footer's own
     * RelativeLayout.
     */
    @IdRes
    private static final int TXT_ID = 233;


    private void checkIfFooterBgChanged() {
        // Compares by reference, so the background is reapplied only after setFooterBg stores a
        // different Drawable object.
        if (mLoadMoreView.getBackground() != mFooterBg)
            mLoadMoreView.setBackground(mFooterBg);
    }

    /**
     * @return 用于加载错误时的View
     */
    private DDRViewHolder getLoadFailedViewHolder() {
        // Built once and cached like the other footers, with a full-width row and 20px padding.
        if (mLoadMoreFailedView == null) {
            mLoadMoreFailedView = new TextView(mContext);
            mLoadMoreFailedView.setPadding(20, 20, 20, 20);
            mLoadMoreFailedView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) mLoadMoreFailedView).setText("加载失败，请点我重试");
            ((TextView) mLoadMoreFailedView).setGravity(Gravity.CENTER);
        }
        return DDRViewHolder.createViewHolder(mLoadMoreFailedView);
    }

    /**
     * @return 没有更多数据时的View
     */
    private RecyclerView.ViewHolder getNoMoreViewHolder() {
        // Cached end-of-list footer, shown when the state is ITEM_TYPE_NO_MORE_VIEW.
        if (mNoMoreView == null) {
            mNoMoreView = new TextView(mContext);
            mNoMoreView.setPadding(20, 20, 20, 20);
            mNoMoreView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) mNoMoreView).setText("--end--");
            ((TextView) mNoMoreView).setGravity(Gravity.CENTER);
        }
        return DDRViewHolder.createViewHolder(mNoMoreView);
    }


    @Override
    public int getItemViewType(int position) {
        // With 10 inner items and the footer enabled, getItemCount is 11, so position 10 gets
        // mCurrentItemType and positions 0 to 9 get the inner adapter's types.
        if (position == getItemCount() - 1 && isHaveStatesView) {
            return mCurrentItemType;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ITEM_TYPE_NO_VIEW needs no branch here: it is set only together with isHaveStatesView =
        // false, and then getItemViewType never returns it.
        if (viewType == ITEM_TYPE_NO_MORE_VIEW)
            return getNoMoreViewHolder();
        else if (viewType == ITEM_TYPE_LOAD_MORE_VIEW)
            return getLoadMoreViewHolder();
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The last item is the footer state view, so it is not bound by the inner adapter.
        if (!isHaveStatesView || position != getItemCount() - 1) {
            // Positions match the inner adapter's one-for-one because the footer is only ever
            // appended at the end.
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The scroll listener is added on attach and removed on detach.
        recyclerView.addOnScrollListener(mLoadMoreScrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(mLoadMoreScrollListener);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Forwarded for every holder, the footer's included, before the footer-specific layout
        // change below.
        mInnerAdapter.onViewAttachedToWindow(holder);
        // 如果item正在显示，需要设置这个item占满整行
        if (holder.getLayoutPosition() == getItemCount() - 1 && isHaveStatesView) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                // In a staggered grid the footer spans all columns. Other layout managers' params
                // are left untouched.
                p.setFullSpan(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = mInnerAdapter.getItemCount();
        // Adds exactly one row when the footer is enabled. An empty inner adapter with the footer
        // on still gives a count of 1.
        return count + (isHaveStatesView ? 1 : 0);
    }

    /**
     * 设置底部尾巴的背景
     *
     * @param drawable
     */
    public void setFooterBg(Drawable drawable) {
        // Stores the drawable only. It shows on the loading view the next time a loading holder is
        // created.
        mFooterBg = drawable;
    }

    /**
     * Enabling resets the footer to the loading state and clears isLoadError.
     */
    public void enableLoadMore(boolean enableLoadMore) {
        if (enableLoadMore) {
            showLoadMore();
        } else {
            disableLoadMore();
        }
    }

    /**
     * Returns this so calls can be chained after the constructor.
     */
    public LoadMoreWrapper setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
        return this;
    }
}
