/*
 * A TextView that takes its text style from a DDText config object; setValue simply sets the text.
 */
package com.alsavo.baseui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.alsavo.commons.config.DDText;

public class DDTextView extends TextView {

	public DDTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Applies a text style from config; parts left out of the config keep the layout's values. */
	public void init(DDText text) {
		if (text == null) {
			return;
		}
		// Sizes are taken as sp; 0 or below means no size was configured.
		if (text.textSize > 0) {
			setTextSize(TypedValue.COMPLEX_UNIT_SP, text.textSize);
		}
		// A colour of 0 counts as unset, so a fully transparent black cannot be configured this
		// way.
		if (text.textColor != null && text.textColor.getColor() != 0) {
			setTextColor(text.textColor.getColor());
		}
		if (text.lineNum > 0) {
			setMaxLines(text.lineNum);
			// A line limit always comes with an end ellipsis for cut-off text.
			setEllipsize(TextUtils.TruncateAt.END);
		}
		if (text.lineSpace > 0) {
			// lineSpace is extra spacing in px, with the multiplier left at 1.
			setLineSpacing(text.lineSpace, 1f);
		}
	}

	public void setValue(String value) {
		setText(value);
	}
}
