/*
 * Reserves a gap to the right of each item but the last and paints a solid bar into it.
 * getItemOffsets and onDraw both rely on isLast, so the reserved space and the drawn bars always
 * agree. All values come from Builder and are fixed once built.
 */
package com.alsavo.baseui.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical lines between the items of a horizontal list: size px wide, inset by the top and
 * bottom margins; none after the last item.
 */
public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * One Paint, coloured once in the constructor and reused for every bar.
     */
    private final Paint mPaint = new Paint();
    private final int mSize, mMarginTop, mMarginBottom;

    private VerticalDividerItemDecoration(Builder builder) {
        mPaint.setColor(builder.color);
        mSize = builder.size;
        mMarginTop = builder.marginTop;
        mMarginBottom = builder.marginBottom;
    }

    /**
     * Compares against the adapter's count, not the visible children: with 5 items, position 4 is
     * last whatever is on screen.
     */
    private boolean isLast(View view, RecyclerView parent) {
        return parent.getChildAdapterPosition(view) >= parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the right edge gets space, so the bar sits between neighbours and not after the
        // final item.
        outRect.set(0, 0, isLast(view, parent) ? 0 : mSize, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw runs before the children draw, so the bars lie under the items, filling the space
        // reserved by getItemOffsets.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isLast(child, parent)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The bar starts past the child's right margin; e.g. right 100, margin 4, size 2
                // gives x from 104 to 106.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, child.getTop() + mMarginTop, left + mSize, child.getBottom() - mMarginBottom, mPaint);
            }
        }
    }

    public static class Builder {
        /**
         * All fields start at 0, so an unset size reserves no space and draws a zero-width bar.
         */
        private int color, size, marginTop, marginBottom;

        public Builder(Context context) {
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder margin(int top, int bottom) {
            marginTop = top;
            marginBottom = bottom;
            return this;
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
