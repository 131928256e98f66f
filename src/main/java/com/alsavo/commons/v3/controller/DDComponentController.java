/*
 * Serialises the widget style stored under an id in the static DDConfig.widgetStyles map; a map
 * that is not yet set counts the same as an unknown id.
 */
package com.alsavo.commons.v3.controller;

import android.content.Context;

import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.v3.config.DDComponentStyleBase;
import com.google.gson.JsonObject;

public class DDComponentController {

	/** 控件样式 JSON (DDConfig.widgetStyles), 未知 id 返回 "" */
	public static String getStyleConfigJson(Context context, DDComponentStyleBase style, String widgetId) {
		JsonObject json = DDConfig.widgetStyles == null ? null : DDConfig.widgetStyles.get(widgetId);
		return json == null ? "" : json.toString();
	}
}
