/*
 * Adds configured separators between RecyclerView rows. The constructor maps each supported child
 * component's ori_component_id to its DDDivider settings. For each laid-out view, the ViewHolder
 * stored in its tag supplies the component id and the holder class name, which decide whether a
 * divider applies. getItemOffsets reserves a bottom gap, and for ItemView3 in the first span of a
 * staggered grid also a right gap. onDraw then strokes a colour line as thick as that gap through
 * its middle. mVerticalDividers remembers which positions have received a right gap.
 */
package com.alsavo.baseui.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;

import com.alsavo.base.log.DDLog;
import com.alsavo.baseui.listview.ViewHolder;
import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.commons.config.DDDivider;
import com.alsavo.commons.v2.config.DDComponentConfig;

import java.util.Arrays;

public class NDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "Decoration";

    /**
     * Matched exactly against each child's component_ui string.
     */
    private static final String[] SUPPORTED_DIVIDER_CMPS = {
            "component_item1",
            "component_item2",
            "component_item3",
            "component_item14",
            "component_item16",
            "component_navigator1", // 左右滑动分类导航一
    };

    /**
     * Matched as substrings of the holder's simple class name, so "ItemView1" also matches
     * ItemView14 and ItemView16.
     */
    private static final String[] SUPPORTED_DIVIDER_VIEWS = {
            "ItemView1",
            "ItemView2",
            "ItemView3",
            "ItemView16",
            "ItemView14",
    };

    private Paint mPaint;
    private Context mContext;

    /**
     * Reused on every draw pass instead of allocating a new Rect for each child.
     */
    private Rect mTempRect = new Rect();

    /**
     * Once a position has received a right gap, it keeps it on later layouts even if its span
     * index changes or it becomes full-span.
     */
    private SparseBooleanArray mVerticalDividers = new SparseBooleanArray();
    private SparseArray<DDDivider> mDividerMap = new SparseArray<>();

    public NDividerItemDecoration(final Context context, final DDComponentConfig config) {
        mContext = context;
        initDividerConfig(config);
        initPaint();
    }

    private void initDividerConfig(final DDComponentConfig config) {
        // config.children must be non-null.
        for (int i = 0; i < config.children.size(); i++) {
            final DDComponentConfig componentConfig = config.children.get(i);
            final String ui_name = componentConfig.component_ui.toString();
            final int indexOf = Arrays.asList(SUPPORTED_DIVIDER_CMPS).indexOf(ui_name);
            // Only child components listed in SUPPORTED_DIVIDER_CMPS with a non-null style are
            // stored, and a repeated ori_component_id overwrites the earlier entry.
            if (indexOf != -1 && componentConfig.style != null) {
                // The divider itself may be null. It is still stored, and the offset methods treat
                // a null divider as 0.
                final DDDivider divider = componentConfig.style.divider;
                final int ori_component_id = componentConfig.ori_component_id;
                mDividerMap.put(ori_component_id, divider);
            }
        }
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // With STROKE style, drawLine paints a band as wide as the stroke width, which is set to
        // the gap size before each line.
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Horizontal separators are drawn for every layout manager, and vertical ones only for
        // staggered grids.
        drawHorizontal(c, parent);
        if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            drawVertical(c, parent);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (supportDivider(child)) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                final int bottomOffset = getBottomOffset(child);
                if (bottomOffset > 0) {
                    // The divider's marginLeft and marginRight, in dp, shorten the line at each
                    // end.
                    final int left = child.getLeft() - params.leftMargin + getDividerLeftMargin(child);
                    final int right = child.getRight() + params.rightMargin - getDividerRightMargin(child);
                    // The line is centred in the gap. With a 4px offset, top is the child's bottom
                    // (plus margin) plus 2, and the 4px stroke covers the whole gap.
                    final int top = child.getBottom() + params.bottomMargin + bottomOffset / 2;
                    final int bottom = top;
                    mTempRect.set(left, top, right, bottom);
                    // Only colour backgrounds are painted, and drawable backgrounds produce no
                    // line.
                    if (!isDrawable(child)) {
                        mPaint.setColor(getDividerColor(child));
                        mPaint.setStrokeWidth(bottomOffset);
                        c.drawLine(mTempRect.left, mTempRect.top, mTempRect.right, mTempRect.bottom, mPaint);
                    }
                }
            }
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Vertical lines are drawn only after ItemView3 children in the first span, at their
            // right edge.
            if (isItem3(child)) {
                final StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) child
                        .getLayoutParams();
                if (params.getSpanIndex() == 0) {
                    final int rightOffset = getRightOffset(child);
                    if (rightOffset > 0) {
                        // The divider's left and right margins are reused as top and bottom insets
                        // for the vertical line.
                        final int top = child.getTop() - params.topMargin + getDividerLeftMargin(child);
                        final int bottom = child.getBottom() + params.bottomMargin - getDividerRightMargin(child);
                        final int left = child.getRight() + params.rightMargin + rightOffset / 2;
                        final int right = left;
                        mTempRect.set(left, top, right, bottom);
                        if (!isDrawable(child)) {
                            mPaint.setColor(getDividerColor(child));
                            mPaint.setStrokeWidth(rightOffset);
                            c.drawLine(mTempRect.left, mTempRect.top, mTempRect.right, mTempRect.bottom, mPaint);
                        }
                    }
                }
            }
        }
    }

    private void logItemInfo(View view) {
        getItemTitle(view);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (supportDivider(view)) {
            logItemInfo(view);
            final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            // This is the adapter's item count, not the number of attached child views. With 5
            // items, position 4 gets no bottom gap.
            final int childCount = parent.getAdapter().getItemCount();
            int right = 0, bottom = 0;
            // GridLayoutManager extends LinearLayoutManager, so it takes this branch. Any other
            // manager must be a StaggeredGridLayoutManager, or the cast below throws
            // ClassCastException.
            if (layoutManager instanceof LinearLayoutManager) {
                final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                final int position = lp.getViewLayoutPosition();
                if (position < childCount - 1) {
                    bottom = getBottomOffset(view);
                }
            } else {
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view
                        .getLayoutParams();
                final int position = lp.getViewLayoutPosition();
                if (mVerticalDividers.get(position)) {
                    right = getRightOffset(view);
                } else if (!lp.isFullSpan()) {
                    // A view not yet recorded gets a right gap only when it sits in span 0 and is
                    // not full-span.
                    if (lp.getSpanIndex() == 0) {
                        right = getRightOffset(view);
                        mVerticalDividers.put(position, true);
                    }
                }

                if (position < childCount - 1) {
                    bottom = getBottomOffset(view);
                }

            }

            // Space is reserved only on the right and bottom, and only for supported holder
            // classes.
            outRect.set(0, 0, right, bottom);
        }
    }

    private boolean supportDivider(View view) {
        boolean support = false;
        for (String name : SUPPORTED_DIVIDER_VIEWS) {
            // An untagged view gives "", which contains none of the names, so it gets no divider.
            if (getHolderName(view).contains(name)) {
                support = true;
                break;
            }
        }
        return support;
    }

    private int getDividerLeftMargin(View view) {
        // Reached only after a positive offset, which implies a non-null divider for this id. The
        // margin is a dp string, and Float.parseFloat throws NumberFormatException on text that is
        // not a number.
        final float marginLeft = Float.parseFloat(mDividerMap.get(getCmpId(view)).marginLeft);
        return DDScreenUtils.dpToPx(marginLeft);
    }

    private int getDividerRightMargin(View view) {
        final float marginRight = Float.parseFloat(mDividerMap.get(getCmpId(view)).marginRight);
        return DDScreenUtils.dpToPx(marginRight);
    }

    private boolean isDrawable(View view) {
        return mDividerMap.get(getCmpId(view)).bg.isDrawable();
    }

    private int getDividerColor(View view) {
        return mDividerMap.get(getCmpId(view)).bg.getColor();
    }

    private Drawable getDividerDrawable(View view) {
        return mDividerMap.get(getCmpId(view)).bg.getDrawable(mContext);
    }

    /**
     * Only ItemView3 holders get a right gap, and it equals the divider height, just like the
     * bottom gap.
     */
    private int getRightOffset(View view) {
        int offset = 0;
        if (isItem3(view)) {
            final DDDivider ddDivider = mDividerMap.get(getCmpId(view));
            if (ddDivider != null) {
                offset = DDScreenUtils.dpToPx(ddDivider.height);
            }
        }
        return offset;
    }

    private int getBottomOffset(View view) {
        final DDDivider ddDivider = mDividerMap.get(getCmpId(view));
        // A missing id (-1 for untagged views) or a null divider gives no gap.
        return ddDivider == null ? 0 : DDScreenUtils.dpToPx(ddDivider.height);
    }

    private boolean isItem3(View view) {
        return getHolderName(view).contains("ItemView3");
    }

    private int getCmpId(View view) {
        ViewHolder viewHolder = getViewHolder(view);
        return viewHolder == null ? -1 : viewHolder.getCmpId();
    }

    private String getItemTitle(View view) {
        String title;
        final ViewHolder viewHolder = getViewHolder(view);
        if (viewHolder == null) {
            title = "NULL";
        } else {
            title = viewHolder.getUniqueId();
        }
        DDLog.d("getItemTitle", "name >>> ", getHolderName(view), " getItemTitle >>> ", title);
        return title;
    }

    private ViewHolder getViewHolder(View view) {
        // The holder is found through the view's tag under ViewHolder.TAG_KEY, and a view without
        // that tag yields null.
        return (ViewHolder) view.getTag(ViewHolder.TAG_KEY);
    }

    private String getHolderName(View view) {
        ViewHolder viewHolder = getViewHolder(view);
        return viewHolder == null ? "" : viewHolder.getClass().getSimpleName();
    }

}
