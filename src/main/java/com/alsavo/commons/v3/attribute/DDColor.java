/*
 * A colour string; empty gives 0, and an unreadable one makes Color.parseColor throw.
 */
package com.alsavo.commons.v3.attribute;

import android.graphics.Color;
import android.text.TextUtils;

import java.io.Serializable;

public class DDColor implements Serializable {
	public String color; // "#rrggbb" / "#aarrggbb"

	public int getColor() {
		return TextUtils.isEmpty(color) ? 0 : Color.parseColor(color);
	}
}
