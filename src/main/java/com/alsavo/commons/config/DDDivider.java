/*
 * Divider style: a background, side margins and a height.
 */
package com.alsavo.commons.config;

import java.io.Serializable;

public class DDDivider implements Serializable {
	public DDColorValue bg;
	public String marginLeft, marginRight; // dp
	public float height; // dp
}
