/*
 * A layer over page content that shows either a spinner or a failure view, or is hidden. Each show
 * method sets the layer and both children, so the last call decides what is seen.
 */
package com.alsavo.baseui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.alsavo.baseui.R;

/**
 * Cover over a page: a spinner while loading, a failure text when the load failed.
 */
public class DDCoverLayer extends FrameLayout {
	private ProgressBar progress;
	private View failure;

	public DDCoverLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// The children are looked up only once inflation is done; every other method needs
		// cover_progress and cover_failure to exist in the layout.
		super.onFinishInflate();
		progress = (ProgressBar) findViewById(R.id.cover_progress);
		failure = findViewById(R.id.cover_failure);
	}

	public void setProgressColor(int color) {
		// mutate keeps the tint on this bar's drawable instead of on state shared with other bars
		// using the same drawable.
		progress.getIndeterminateDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
	}

	public void showLoading() {
		setVisibility(VISIBLE);
		progress.setVisibility(VISIBLE);
		failure.setVisibility(GONE);
	}

	public void showFailure() {
		setVisibility(VISIBLE);
		progress.setVisibility(GONE);
		failure.setVisibility(VISIBLE);
	}

	public void hideAll() {
		// Only the layer is hidden; the children keep their state until the next show call.
		setVisibility(GONE);
	}
}
