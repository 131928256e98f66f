/*
 * Image URL; e.g. x.jpg?a=1 at 100 by 50 gives x.jpg?a=1&w=100&h=50.
 */
package com.alsavo.commons.bean;

import java.io.Serializable;

public class DDImage implements Serializable {
	public String url;

	/** 按显示尺寸取图：url 加上 w、h 参数 */
	public String getImageUrl(int w, int h) {
		return url + (url.contains("?") ? "&" : "?") + "w=" + w + "&h=" + h;
	}
}
