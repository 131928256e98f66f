/*
 * A grid cell inflated from cmp_item_view3 that shows a title and a picture. The picture size and
 * the corner transform are worked out once in the constructor and reused on each bind. setData
 * picks nav data, which shows an icon that switches to the selected icon when pressed, or list
 * data, which shows the cover.
 */
package com.alsavo.baseui.component.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alsavo.base.image.DDImageLoader;
import com.alsavo.baseui.R;
import com.alsavo.baseui.container.DDComponentBase;
import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.baseui.widget.DDImageView;
import com.alsavo.baseui.widget.DDTextView;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.bumptech.glide.load.Transformation;

/**
 * A grid cell (picture, title) for one content bean.
 */
public class ItemView3 extends DDComponentBase {
	private final DDImageView iv_indexpic;
	private final DDTextView tv_title;
	private final int picWidth, picHeight;
	private final Transformation<Bitmap> transform;

	public ItemView3(Context context, DDModule module, DDListConfig listConfig) {
		super(context, module, listConfig);
		// holder must exist before initView, which finds indexpic_layout in it; the size code
		// below needs that frame, so the order matters.
		holder = LayoutInflater.from(context).inflate(R.layout.cmp_item_view3, null);
		initView();
		iv_indexpic = (DDImageView) holder.findViewById(R.id.iv_indexpic);
		tv_title = (DDTextView) holder.findViewById(R.id.tv_title);
		tv_title.init(listConfig.title);
		picWidth = DDScreenUtils.to320(listConfig.indexPic.width);
		picHeight = DDScreenUtils.to320(listConfig.indexPic.height);
		ViewGroup.LayoutParams params = indexpic_layout.getLayoutParams();
		params.width = picWidth;
		params.height = picHeight;
		transform = DDImageLoader.getCornerTransform(context, DDScreenUtils.to320(listConfig.indexPic.leftTopRadius));
	}

	@Override
	public void setData(int position, Object value) {
		super.setData(position, value);
		// A nav component is one whose component_ui starts with "component_navigator".
		if (isNavComponent()) {
			setNavData();
		} else {
			setListUiData();
		}
	}

	@Override
	public void setNavData() {
		tv_title.setValue(getNavTitle());
		// The icon is the normal picture and the selected icon shows while the cell is pressed.
		DDImageLoader.loadImage(mContext, getIcon(), getSelected_icon(), iv_indexpic, transform);
	}

	@Override
	public void setListUiData() {
		tv_title.setValue(getTitle());
		// getCover returns a bound photo first, otherwise the item's indexpic; with neither, an
		// empty url is loaded.
		DDImage image = getCover();
		DDImageLoader.loadImage(mContext, image == null ? "" : image.getImageUrl(picWidth, picHeight), iv_indexpic,
				transform);
	}
}
