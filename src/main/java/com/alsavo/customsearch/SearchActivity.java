package com.alsavo.customsearch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.config.DDComponentConfig;
import com.alsavo.customsearch.fragments.DDLiteSearchResultFragment;

/**
 * Launcher: shows DDLiteSearchResultFragment for the "keyword" extra; the "component_id" extra picks
 * the search component of the shipped config (default: the one without a filter menu).
 */
public class SearchActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs only on first creation. After a recreate the fragment manager restores the
		// fragment, so adding again would stack a second one.
		if (savedInstanceState == null) {
			String id = getIntent().getStringExtra("component_id");
			// The id must name a component in the shipped config. Without the extra it is
			// "search_list".
			DDComponentConfig component = DDConfig.getComponentConfigById(id == null ? "search_list" : id);
			Bundle args = new Bundle();
			args.putString("keyword", getIntent().getStringExtra("keyword"));
			args.putSerializable("module", DDConfig.getModule(component.module_id));
			// The fragment reads the component back from this bean's config.
			args.putSerializable("detail", new DDComponentBean(component));
			Fragment fragment = new DDLiteSearchResultFragment();
			fragment.setArguments(args);
			// Goes into the activity's root content view, with no layout file.
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}
}
