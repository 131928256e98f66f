/*
 * Text style: size, line count and spacing, colours, alignment and margins.
 */
package com.alsavo.commons.config;

import java.io.Serializable;

public class DDText implements Serializable {
	public int textSize, lineNum;
	public float lineSpace;
	public DDColorValue textColor, textSelectedColor;
	public String textAlignment;
	public String marginLeft, marginTop, marginRight, marginBottom;
}
