package com.alsavo.baseui.container;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.alsavo.baseui.R;
import com.alsavo.baseui.listview.ViewHolder;
import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.commons.v2.bean.DDPhotoBean;

/**
 * Base of the component item views: holds the bound component bean (or content photo) and reads
 * the content fields the views show.
 */
public abstract class DDComponentBase extends ViewHolder {
	/**
	 * Shared by every view so the getters can read fields without null checks; it is only read
	 * here.
	 */
	private static final DDContentBean NO_ITEM = new DDContentBean();
	protected Context mContext;
	protected DDListConfig mListConfig;
	protected View indexpic_layout;
	protected DDComponentBean bean;
	protected DDPhotoBean photo;

	public DDComponentBase(Context context, DDModule module, DDListConfig listConfig) {
		mContext = context;
		mListConfig = listConfig;
	}

	/** Call once holder is set: tags it, finds the picture frame, applies margins and background. */
	protected void initView() {
		// The tag maps the holder view back to this object.
		holder.setTag(TAG_KEY, this);
		// Null when the layout has no picture frame; setData checks for that.
		indexpic_layout = holder.findViewById(R.id.indexpic_layout);
		int[] m = initMargins();
		// Applied as padding, so the space is inside holder and takes its background.
		holder.setPadding(m[0], m[1], m[2], m[3]);
		holder.setBackgroundColor(mListConfig.getBackgroundColor(mContext));
	}

	/** Lays the config's picture mask (if any) over the picture frame. */
	protected void initCornerViews(int picWidth, int picHeight, int itemWidth, int itemHeight) {
		holder.setMinimumWidth(itemWidth);
		holder.setMinimumHeight(itemHeight);
		// A mask is added only when it is enabled, has a colour, and the frame is a FrameLayout
		// that can stack it over the picture.
		if (mListConfig.indexPic.isMask && mListConfig.indexPic.maskBg != null && indexpic_layout instanceof FrameLayout) {
			View mask = new View(mContext);
			mask.setBackgroundColor(mListConfig.indexPic.maskBg.getColor());
			((FrameLayout) indexpic_layout).addView(mask, new FrameLayout.LayoutParams(picWidth, picHeight));
		}
	}

	/** Left, top, right, bottom padding of the item: the config's item paddings. */
	protected int[] initMargins() {
		return new int[]{DDScreenUtils.to320(mListConfig.itemPaddingLeft), DDScreenUtils.to320(mListConfig.itemPaddingTop),
				DDScreenUtils.to320(mListConfig.itemPaddingRight), DDScreenUtils.to320(mListConfig.itemPaddingBottom)};
	}

	/** Whether a click on the item opens it; item views override. */
	public boolean IsNeedOnclick() {
		return true;
	}

	/** Visibility of the picture frame when the bound item has no picture. */
	public int getVisiablityInThisComponent() {
		return View.GONE;
	}

	@Override
	public void setData(int position, Object value) {
		// value must be a DDComponentBean, or the cast throws.
		bean = (DDComponentBean) value;
		if (indexpic_layout != null) {
			// The frame shows when there is a cover or an icon; otherwise the subclass decides,
			// GONE by default.
			indexpic_layout.setVisibility(getCover() != null || getIcon() != null ? View.VISIBLE
					: getVisiablityInThisComponent());
		}
	}

	public void setContentCmpViewAndData(int position, Object value) {
		// photo is not cleared by setData. Once set, it wins over the item's picture in getCover.
		photo = (DDPhotoBean) value;
	}

	@Override
	public int getCmpId() {
		// -1 when there is no bean or no config.
		return bean == null || bean.config == null ? -1 : bean.config.ori_component_id;
	}

	public boolean isNavComponent() {
		// Any component_ui that begins with "component_navigator" counts.
		return bean != null && bean.config != null && bean.config.component_ui != null
				&& bean.config.component_ui.startsWith("component_navigator");
	}

	public abstract void setNavData();

	public abstract void setListUiData();

	private DDContentBean item() {
		return bean == null || bean.item == null ? NO_ITEM : bean.item;
	}

	public String getTitle() {
		return item().title;
	}

	public DDImage getCover() {
		return photo != null ? photo : item().indexpic;
	}

	public String getNavTitle() {
		return item().title;
	}

	public String getDescription() {
		return item().brief;
	}

	public String getUrl() {
		return item().url;
	}

	public String getIs_new() {
		return item().is_new;
	}

	public String getIcon() {
		return item().icon;
	}

	public String getSelected_icon() {
		return item().selected_icon;
	}
}
