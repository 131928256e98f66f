/*
 * Maps a v3 list of extend lines into a legacy layout, converting each non-empty line with the
 * caller's context and style.
 */
package com.alsavo.commons.v3.extend;

import android.content.Context;

import com.alsavo.commons.v3.config.DDComponentStyleBase;

import java.io.Serializable;
import java.util.ArrayList;

/** v3 扩展布局: 若干行扩展字段 */
public class DDExtendLayout implements Serializable {
	public ArrayList<DDExtendLine> lines;

	/** 转为旧模型, 空行略去 */
	public com.alsavo.commons.config.DDExtendLayout getExtendLayout(Context context, DDComponentStyleBase style) {
		com.alsavo.commons.config.DDExtendLayout layout = new com.alsavo.commons.config.DDExtendLayout();
		layout.lines = new ArrayList<>();
		// A null lines list yields an empty, non-null legacy list rather than null.
		if (lines != null) {
			for (DDExtendLine line : lines) {
				if (!line.isEmpty()) {
					layout.lines.add(line.getExtendLine(context, style));
				}
			}
		}
		return layout;
	}
}
