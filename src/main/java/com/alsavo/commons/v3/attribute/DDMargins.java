/*
 * Serializable left, top, right and bottom integer offsets, which DDExtendField copies into string
 * margins.
 */
package com.alsavo.commons.v3.attribute;

import java.io.Serializable;

public class DDMargins implements Serializable {
	public int left, top, right, bottom;
}
