/*
 * One line of extended fields: margins, paddings, a line count and left, center and right field
 * groups.
 */
package com.alsavo.commons.config;

import java.io.Serializable;
import java.util.ArrayList;

public class DDExtendLine implements Serializable {
	public String marginLeft, marginTop, marginRight, marginBottom;
	public String paddingTop, paddingBottom;
	public String lineNum;
	public ArrayList<DDExtendField> left, center, right;
}
