/*
 * Index picture style: size, four corner radii, visibility flags, mask colour and scale ratios.
 */
package com.alsavo.commons.config;

import java.io.Serializable;

public class DDIndexPic implements Serializable {
	public int width, height;
	public int leftTopRadius, leftBottomRadius, rightTopRadius, rightBottomRadius;
	public boolean isVisiable, defaultIsVisiable, isMask;
	public DDColorValue maskBg;
	public float whScale, fatherScale;
}
