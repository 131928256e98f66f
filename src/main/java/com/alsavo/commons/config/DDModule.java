/*
 * A module: its id, title and nav bar background.
 */
package com.alsavo.commons.config;

import java.io.Serializable;

public class DDModule implements Serializable {
	public String id;
	public String title;
	public NavBar navBar;

	public static class NavBar implements Serializable {
		public DDColorValue bg;
	}
}
