/*
 * Serializable style value pairing a colour with a drawable name, which is used only when isImage
 * is set.
 */
package com.alsavo.commons.v3.attribute;

import java.io.Serializable;

public class DDImageColor implements Serializable {
	public boolean isImage;
	public String image; // drawable name
	public DDColor color;
}
