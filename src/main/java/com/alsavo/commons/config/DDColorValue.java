/*
 * A colour or image reference from config, turned into a colour int or a Drawable. An image name
 * takes priority when the app has a drawable for it; otherwise the colour is used.
 */
package com.alsavo.commons.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alsavo.base.context.DDApplication;

import java.io.Serializable;

/** 旧版颜色: 颜色值 "#rrggbb"/"#aarrggbb" 或图片名 */
public class DDColorValue implements Serializable {
	public String color;
	public String image;

	public boolean isDrawable() {
		return !TextUtils.isEmpty(image);
	}

	public int getColor() {
		// An empty string gives 0, and a string Color.parseColor cannot read throws
		// IllegalArgumentException.
		return TextUtils.isEmpty(color) ? 0 : Color.parseColor(color);
	}

	/** The app's drawable for image, else the colour. */
	public Drawable getDrawable(Context context) {
		// An image name with no matching drawable yields 0 here and falls back to a ColorDrawable
		// of the colour.
		int res = isDrawable() ? DDApplication.getDrawableResId(image) : 0;
		return res != 0 ? context.getResources().getDrawable(res) : new ColorDrawable(getColor());
	}

	public int getProgressColor() {
		return getColor();
	}
}
