/*
 * Converts a v3 field style into the legacy DDExtendField. It copies the field name and text size,
 * maps the colour through DDComponentStyleBase.parseColor2Color, and turns each integer margin
 * into a string.
 */
package com.alsavo.commons.v3.extend;

import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.attribute.DDMargins;
import com.alsavo.commons.v3.config.DDComponentStyleBase;

import java.io.Serializable;

/** v3 扩展字段样式: 显示内容的 field 及其文字样式 */
public class DDExtendField implements Serializable {
	public String field;
	public int textSize;
	public DDColor textColor;
	public DDMargins margin;

	public com.alsavo.commons.config.DDExtendField getExtendFeild() {
		com.alsavo.commons.config.DDExtendField f = new com.alsavo.commons.config.DDExtendField();
		f.field = field;
		f.textSize = textSize;
		f.textColor = DDComponentStyleBase.parseColor2Color(textColor);
		// Without a margin object, the four legacy margin fields are left unset rather than set to
		// "0".
		if (margin != null) {
			f.marginLeft = String.valueOf(margin.left);
			f.marginTop = String.valueOf(margin.top);
			f.marginRight = String.valueOf(margin.right);
			f.marginBottom = String.valueOf(margin.bottom);
		}
		return f;
	}
}
