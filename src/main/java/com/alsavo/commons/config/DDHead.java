/*
 * Header style: visibility, margins, width-to-height scale, background and title.
 */
package com.alsavo.commons.config;

import java.io.Serializable;

public class DDHead implements Serializable {
	public boolean isVisiable;
	public String marginLeft, marginTop, marginRight, marginBottom;
	public float whScale;
	public DDColorValue bg;
	public DDText title;
}
