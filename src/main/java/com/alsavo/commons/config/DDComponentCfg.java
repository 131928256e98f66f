/*
 * Shared style parts of a component: category menu, divider, index picture, header and extend
 * layouts.
 */
package com.alsavo.commons.config;

import java.io.Serializable;
import java.util.ArrayList;

public class DDComponentCfg implements Serializable {
	public DDCategoryMenu categoryMenu;
	public DDDivider divider;
	public DDIndexPic indexPic;
	public DDHead header;
	public ArrayList<DDExtendLayout> extendLayouts;
}
