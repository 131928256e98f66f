/*
 * A FrameLayout whose bar height is just its laid-out height, so it reads 0 before the first
 * layout.
 */
package com.alsavo.baseui.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DDActionBar extends FrameLayout {

	public DDActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getBarHeight() {
		return getHeight();
	}
}
