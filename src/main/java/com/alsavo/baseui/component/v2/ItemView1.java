/*
 * Shows each child component's item as a row inflated from cmp_item_view1_row, with a sized,
 * corner-rounded picture and a title. Nav data and list data both go through setListUiData, which
 * throws away the rows and rebuilds them on every call.
 */
package com.alsavo.baseui.component.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alsavo.base.image.DDImageLoader;
import com.alsavo.baseui.R;
import com.alsavo.baseui.container.DDComponentBase;
import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.baseui.widget.DDTextView;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.bumptech.glide.load.Transformation;

/**
 * A component's content items as rows (picture, title); the rows are rebuilt on each setData.
 */
public class ItemView1 extends DDComponentBase {
	private final LinearLayout rows;

	public ItemView1(Context context, DDModule module, DDListConfig listConfig) {
		super(context, module, listConfig);
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		// the row's full width, as ItemViewNone
		rows.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		// holder must be set before initView, which tags, pads and colors it; rows is empty then,
		// so no picture frame is found and the base setData leaves frame visibility alone.
		holder = rows;
		initView();
	}

	@Override
	public void setData(int position, Object value) {
		// super stores the bean that setListUiData reads, so this order is needed.
		super.setData(position, value);
		setListUiData();
	}

	// a nav component's items show as rows too
	@Override
	public void setNavData() {
		setListUiData();
	}

	@Override
	public void setListUiData() {
		rows.removeAllViews();
		// Sizes are converted with DDScreenUtils.to320 once per rebuild and applied to every row's
		// picture frame.
		int w = DDScreenUtils.to320(mListConfig.indexPic.width);
		int h = DDScreenUtils.to320(mListConfig.indexPic.height);
		// One transform is shared by every row of this rebuild.
		Transformation<Bitmap> transform = DDImageLoader.getCornerTransform(mContext,
				DDScreenUtils.to320(mListConfig.indexPic.leftTopRadius));
		// Needs a bound bean with non-null cmpItems; children without an item get no row.
		for (DDComponentBean child : bean.cmpItems) {
			if (child.item == null) {
				continue;
			}
			// Inflated with rows as parent but not attached, so the layout's params apply and
			// addView below places the row.
			View row = LayoutInflater.from(mContext).inflate(R.layout.cmp_item_view1_row, rows, false);
			ViewGroup.LayoutParams params = row.findViewById(R.id.indexpic_layout).getLayoutParams();
			params.width = w;
			params.height = h;
			DDTextView title = (DDTextView) row.findViewById(R.id.tv_title);
			title.init(mListConfig.title);
			title.setValue(child.item.title);
			DDImage pic = child.item.indexpic;
			// A child with no picture gets an empty url.
			DDImageLoader.loadImage(mContext, pic == null ? "" : pic.getImageUrl(w, h),
					(ImageView) row.findViewById(R.id.iv_indexpic), transform);
			rows.addView(row);
		}
	}
}
