/*
 * Holds a legacy DDComponentCfg, which the base getMappingComponentCfg returns unchanged without
 * reading the context, and converts v3 colour values into legacy DDColorValue objects. Both
 * converters return null for null input. parseImageColor2Color builds on parseColor2Color, starts
 * from an empty value when no colour is set, and adds the image name only when isImage is true.
 */
package com.alsavo.commons.v3.config;

import android.content.Context;

import com.alsavo.commons.config.DDColorValue;
import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.attribute.DDImageColor;

/** v3 样式基类: 子类把自己的字段写进 componentCfg (旧模型) */
public class DDComponentStyleBase {
	public DDComponentCfg componentCfg = new DDComponentCfg();

	public DDComponentCfg getMappingComponentCfg(Context context) {
		return componentCfg;
	}

	public static DDColorValue parseColor2Color(DDColor color) {
		if (color == null) {
			return null;
		}
		DDColorValue value = new DDColorValue();
		value.color = color.color;
		return value;
	}

	public static DDColorValue parseImageColor2Color(DDImageColor imageColor) {
		if (imageColor == null) {
			return null;
		}
		DDColorValue value = parseColor2Color(imageColor.color);
		if (value == null) {
			value = new DDColorValue();
		}
		if (imageColor.isImage) {
			value.image = imageColor.image;
		}
		return value;
	}
}
