/*
 * Holds one row of an extend layout: its margins, padding, line counts and three lists of field
 * style ids for the left, center and right slots. getExtendLine converts the row once into the
 * older config line. It resolves each id to JSON through getStyleConfigJson and parses it as a
 * DDExtendField, then adds the converted field. The result is cached in __extendLine and returned
 * as is on every later call, whatever context or style is passed.
 */
package com.alsavo.commons.v3.extend;

import android.content.Context;
import android.text.TextUtils;

import com.alsavo.commons.v3.attribute.DDMargins;
import com.alsavo.commons.v3.config.DDComponentStyleBase;
import com.alsavo.commons.v3.controller.DDComponentController;
import com.alsavo.commons.v3.utils.DDJsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class DDExtendLine implements Serializable {
	public DDMargins margin;
	public DDMargins padding;
	public int lineNum; //固定行数
	public int realLineNum;//真实的行数
	public ArrayList<String> left; //左侧 扩展字段样式id
	public ArrayList<String> center; //中间 扩展字段样式id
	public ArrayList<String> right; //右侧 扩展字段样式id

	public ArrayList<DDExtendField> __left;
	public ArrayList<DDExtendField> __center;
	public ArrayList<DDExtendField> __right;
	/**
	 * Cache filled by the first getExtendLine call; later calls return this object unchanged.
	 */
	private com.alsavo.commons.config.DDExtendLine __extendLine;
	
	/**
	 * True only when all three id lists are null or empty; e.g. left=[], center=null, right=[]
	 * gives true.
	 */
	public boolean isEmpty() {
		return (left == null || left.size() <= 0) && (right == null || right.size() <= 0) && (center == null || center.size() <= 0);
	}
	
	
	
	public com.alsavo.commons.config.DDExtendLine getExtendLine(Context context, DDComponentStyleBase style) {
		// 转化Field 字段
		if (__extendLine == null) {
			__extendLine = new com.alsavo.commons.config.DDExtendLine();
			if(margin != null){
				__extendLine.marginLeft = String.valueOf(margin.left);
				__extendLine.marginTop = String.valueOf(margin.top);
				__extendLine.marginRight = String.valueOf(margin.right);
				__extendLine.marginBottom = String.valueOf(margin.bottom);
			}
			// Only top and bottom padding are carried over; left and right padding stay unset.
			if(padding != null){
				__extendLine.paddingTop = String.valueOf(padding.top);
				__extendLine.paddingBottom = String.valueOf(padding.bottom);
			}
			// A lineNum of exactly 1 is kept; any other value, 0 included, writes realLineNum
			// instead, e.g. lineNum 0 with realLineNum 3 gives "3".
			if (lineNum == 1) {
				__extendLine.lineNum = String.valueOf(lineNum);
			}else {
				__extendLine.lineNum = String.valueOf(realLineNum);
			}
			//左侧
			if (left != null && !left.isEmpty()) {
				__extendLine.left = new ArrayList<>();
				for (String fieldWidgetId : left) {
					String fieldWidgetJson = DDComponentController.getStyleConfigJson(context, style, fieldWidgetId);
					if (!TextUtils.isEmpty(fieldWidgetJson)) {
						DDExtendField tileExtendField = DDJsonUtils.parseBean(fieldWidgetJson, DDExtendField.class);
						if (tileExtendField != null) {
							__extendLine.left.add(tileExtendField.getExtendFeild());
						}
					}
				}
			}
			//中间
			if (center != null && !center.isEmpty()) {
				__extendLine.center = new ArrayList<>();
				for (String fieldWidgetId : center) {
					String fieldWidgetJson = DDComponentController.getStyleConfigJson(context, style, fieldWidgetId);
					if (!TextUtils.isEmpty(fieldWidgetJson)) {
						DDExtendField tileExtendField = DDJsonUtils.parseBean(fieldWidgetJson, DDExtendField.class);
						if (tileExtendField != null) {
							__extendLine.center.add(tileExtendField.getExtendFeild());
						}
					}
				}
			}
			//右侧
			if (right != null && !right.isEmpty()) {
				__extendLine.right = new ArrayList<>();
				for (String fieldWidgetId : right) {
					String fieldWidgetJson = DDComponentController.getStyleConfigJson(context, style, fieldWidgetId);
					if (!TextUtils.isEmpty(fieldWidgetJson)) {
						DDExtendField tileExtendField = DDJsonUtils.parseBean(fieldWidgetJson, DDExtendField.class);
						if (tileExtendField != null) {
							__extendLine.right.add(tileExtendField.getExtendFeild());
						}
					}
				}
			}
		}
		return __extendLine;
	}
}
