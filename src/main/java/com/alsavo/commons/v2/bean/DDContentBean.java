/*
 * One content entry from the server, with text fields, index picture, extra maps, options and
 * photos.
 */
package com.alsavo.commons.v2.bean;

import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.bean.DDOptionsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 一条内容 */
public class DDContentBean implements Serializable {
	public String id, title, brief, url, is_new, icon, selected_icon, model, node;
	public List<String> nodes;
	public DDImage indexpic;
	public Map<String, String> maps;
	public List<DDOptionsBean> options;
	public List<DDPhotoBean> photos;

	public List<DDOptionsBean> getOptions() {
		return options;
	}

	public String getModel() {
		return model;
	}

	public String getNode() {
		return node;
	}

	public List<String> getNodes() {
		return nodes;
	}

	public List<DDPhotoBean> getPhotos() {
		return photos;
	}

	/** 索引图放到图集首位（已在图集中则移到首位） */
	public void combineIndex2Pics(String indexpicUrl) {
		// Builds a new list and swaps it in, so the old photos list is left unchanged.
		List<DDPhotoBean> list = new ArrayList<>();
		DDPhotoBean first = new DDPhotoBean();
		first.url = indexpicUrl;
		list.add(first);
		if (photos != null) {
			for (DDPhotoBean p : photos) {
				// Every photo with the same URL is dropped; e.g. photos a, b, c with index b give
				// b, a, c. indexpicUrl must not be null.
				if (!indexpicUrl.equals(p.url))
					list.add(p);
			}
		}
		photos = list;
	}
}
