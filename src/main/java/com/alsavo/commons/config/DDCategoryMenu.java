/*
 * Style for a category menu: colours, icon size, divider, title, style and scale.
 */
package com.alsavo.commons.config;

import java.io.Serializable;

public class DDCategoryMenu implements Serializable {
	public DDColorValue cursorColor, itemNorBg, itemPreBg;
	public int iconWidth, iconHeight;
	public DDDivider divider;
	public DDText title;
	public int style;
	public float scale;
}
