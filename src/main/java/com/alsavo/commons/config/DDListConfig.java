/*
 * List item style: title and brief text, item paddings, background, and a style number.
 */
package com.alsavo.commons.config;

import android.content.Context;
import android.graphics.Color;

public class DDListConfig extends DDComponentCfg {
	public int style;
	public DDText title, brief;
	public int itemPaddingLeft, itemPaddingTop, itemPaddingRight, itemPaddingBottom;
	public DDColorValue bg;

	public int getStyle() {
		return style;
	}

	/** bg 的颜色, 没有时白色 */
	public int getBackgroundColor(Context context) {
		return bg == null ? Color.WHITE : bg.getColor();
	}

	public boolean isValid() {
		// Valid only when title, brief and the inherited indexPic are all set.
		return title != null && brief != null && indexPic != null;
	}
}
