/*
 * Builds a vertical root holding a tab row, an optional one-pixel divider and a hidden option
 * panel. initView makes one equal-width tab per filter component, and a tab click is handed to the
 * click listener, which can call openPanel. Choosing an option stores it in chosen under the
 * filter's name, hides the panel, relabels the tabs and sends getCurrentCondition to the change
 * listener. Colors start from fixed defaults, the nav bar background may set the selected color,
 * and the category menu's title colors override both.
 */
package com.alsavo.baseui.component.v2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.baseui.filter.IFilterChangeListener;
import com.alsavo.baseui.filter.IOnCmpFilterClickListener;
import com.alsavo.commons.bean.DDConditionBean;
import com.alsavo.commons.bean.DDFilterBean;
import com.alsavo.commons.bean.DDOptionsBean;
import com.alsavo.commons.config.DDCategoryMenu;
import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.bean.DDComponentBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选菜单：一行标签（每个筛选一个）加一个隐藏的选项面板。根布局不可点击，只有标签和打开的面板接收触摸。
 */
public class DDComponentFilterMenu {
	private Context mContext;
	private LinearLayout root;
	private LinearLayout tabs;
	private LinearLayout panel;
	private int tabHeight;
	/**
	 * Used for unselected tabs and panel rows unless the category menu gives a title text color.
	 */
	private int textColor = Color.parseColor("#333333");
	private int selectedColor = Color.parseColor("#990000");
	private List<DDFilterBean> filters = new ArrayList<DDFilterBean>();
	// 每个筛选（按名称）已选的选项
	private Map<String, DDOptionsBean> chosen = new LinkedHashMap<String, DDOptionsBean>();
	/**
	 * Neither listener is checked for null, so the change listener must be set before an option is
	 * clicked and the click listener before a tab is clicked.
	 */
	private IFilterChangeListener filterChangeListener;
	private IOnCmpFilterClickListener cmpFilterClickListener;

	public DDComponentFilterMenu(Context context, DDModule module, DDComponentCfg config) {
		mContext = context;
		// 40 dp in pixels, e.g. 80 px at density 2; it sets both the tab row height and the height
		// of each panel row.
		tabHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
		if (module != null && module.navBar != null && module.navBar.bg != null) {
			selectedColor = module.navBar.bg.getColor();
		}
		// 样式在 categoryMenu 中：分隔线与标题颜色，未给出的保持默认
		DDCategoryMenu menu = config == null ? null : config.categoryMenu;
		if (menu != null && menu.title != null && menu.title.textColor != null) {
			textColor = menu.title.textColor.getColor();
		}
		// Checked after the nav bar color, so the category menu's selected color wins when both
		// are given.
		if (menu != null && menu.title != null && menu.title.textSelectedColor != null) {
			selectedColor = menu.title.textSelectedColor.getColor();
		}
		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		tabs = new LinearLayout(context);
		tabs.setBackgroundColor(Color.WHITE);
		root.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabHeight));
		if (menu != null && menu.divider != null && menu.divider.bg != null) {
			View line = new View(context);
			line.setBackgroundColor(menu.divider.bg.getColor());
			root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		// Starts hidden; openPanel shows it and an option click hides it again.
		panel.setVisibility(View.GONE);
		root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Clears filters and tabs but not chosen, so a choice for a filter of the same name survives a
	 * rebuild and still shows on its new tab. Each cmp.item must be non-null.
	 */
	public void initView(DDComponentBean filterCmp, int width) {
		filters.clear();
		tabs.removeAllViews();
		// The tab row already has layout params from the constructor; a width of 0 or less leaves
		// it matching the parent.
		tabs.getLayoutParams().width = width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
		for (DDComponentBean cmp : filterCmp.cmpItems) {
			// Each tab's listener captures its own filter, so the click listener learns which
			// filter was pressed.
			final DDFilterBean filter = new DDFilterBean();
			filter.name = cmp.item.title;
			filter.options = cmp.item.getOptions();
			filters.add(filter);
			TextView tab = newText();
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cmpFilterClickListener.onCmpFilterClicked(v, filter);
				}
			});
			// Zero width with weight 1 splits the row equally, e.g. three tabs in 360 px get 120
			// px each.
			tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		updateTabs();
	}

	private TextView newText() {
		TextView tv = new TextView(mContext);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(textColor);
		return tv;
	}

	// 标签显示已选选项的名称（未选或选了“全部”时显示筛选名）
	private void updateTabs() {
		// Tab i belongs to filters.get(i), because initView adds both in the same order.
		for (int i = 0; i < filters.size(); i++) {
			DDOptionsBean o = chosen.get(filters.get(i).name);
			TextView tab = (TextView) tabs.getChildAt(i);
			// A choice with an empty value, like an "all" option, counts as no choice, so the tab
			// falls back to the filter name and the normal color.
			boolean on = o != null && !TextUtils.isEmpty(o.value);
			tab.setText(on ? o.name : filters.get(i).name);
			tab.setTextColor(on ? selectedColor : textColor);
		}
	}

	/**
	 * Rebuilds the rows on each call; the row whose value equals the stored choice is colored, and
	 * TextUtils.equals also matches two null values.
	 */
	public void openPanel(final DDFilterBean filter) {
		panel.removeAllViews();
		DDOptionsBean current = chosen.get(filter.name);
		for (final DDOptionsBean option : filter.options) {
			TextView row = newText();
			row.setText(option.name);
			if (current != null && TextUtils.equals(current.value, option.value)) {
				row.setTextColor(selectedColor);
			}
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Replaces any earlier choice for this filter; the LinkedHashMap keeps each
					// filter at the place of its first choice, which fixes the order of the
					// conditions.
					chosen.put(filter.name, option);
					panel.setVisibility(View.GONE);
					updateTabs();
					filterChangeListener.onFilterChange(getCurrentCondition(), true);
				}
			});
			panel.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabHeight));
		}
		panel.setVisibility(View.VISIBLE);
	}

	/**
	 * One condition per chosen filter, skipping empty values; e.g. chosen {area: key "area", value
	 * "3"; type: value ""} gives just area=3.
	 */
	public ArrayList<DDConditionBean> getCurrentCondition() {
		ArrayList<DDConditionBean> conditions = new ArrayList<DDConditionBean>();
		for (DDOptionsBean o : chosen.values()) {
			if (!TextUtils.isEmpty(o.value)) {
				DDConditionBean c = new DDConditionBean();
				c.key = o.key;
				c.value = o.value;
				conditions.add(c);
			}
		}
		return conditions;
	}

	public View getView() {
		return root;
	}

	public void setVisibility(int visibility) {
		root.setVisibility(visibility);
	}

	public void setOnFilteChangerListener(IFilterChangeListener listener) {
		filterChangeListener = listener;
	}

	public void setOnCmpFilterClickListener(IOnCmpFilterClickListener listener) {
		cmpFilterClickListener = listener;
	}
}
