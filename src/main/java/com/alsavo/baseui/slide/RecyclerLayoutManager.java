/*
 * A LinearLayoutManager with no changes, built from context, orientation and reverse flag as its
 * parent is.
 */
package com.alsavo.baseui.slide;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class RecyclerLayoutManager extends LinearLayoutManager {

    public RecyclerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
