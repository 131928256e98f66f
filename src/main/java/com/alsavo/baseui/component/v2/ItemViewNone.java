package com.alsavo.baseui.component.v2;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.alsavo.baseui.container.DDComponentBase;
import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;

/**
 * A blank row of the filter-menu tab height: the in-list place of the pinned filter menu, or of a
 * component with no known view.
 */
public class ItemViewNone extends DDComponentBase {

	public ItemViewNone(Context context, DDModule module, DDListConfig listConfig) {
		super(context, module, listConfig);
		// A plain View has no indexpic_layout, so initView finds none and setData leaves the
		// picture alone.
		holder = new View(context);
		holder.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				DDScreenUtils.dpToPx(40)));
		initView();
	}

	@Override
	protected int[] initMargins() {
		// No padding, so the row is exactly the 40dp tab height.
		return new int[]{0, 0, 0, 0};
	}

	// a blank row shows no data
	@Override
	public void setNavData() {
	}

	@Override
	public void setListUiData() {
	}
}
