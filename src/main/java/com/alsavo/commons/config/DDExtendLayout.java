package com.alsavo.commons.config;

import java.io.Serializable;
import java.util.ArrayList;

public class DDExtendLayout implements Serializable {
	public String onFather; // "1" tile, "2" index-pic float, "3" item float
	public ArrayList<DDExtendLine> lines;
}
