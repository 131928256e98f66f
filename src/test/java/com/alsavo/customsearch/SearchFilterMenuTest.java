/*
 * Robolectric tests of the search list's filter menu, each opening a component through
 * SearchScreen with one keyword and awaiting rows from its server, which tearDown stops. The
 * pinned menu is the second child of the list layout's parent; its tabs are the menu's first child
 * and the option panel is its last.
 */
package com.alsavo.customsearch;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alsavo.baseui.R;
import com.alsavo.baseui.listview.ListViewLayout;
import com.alsavo.commons.config.DDConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static com.alsavo.customsearch.SearchScreen.await;
import static com.alsavo.customsearch.SearchScreen.rows;
import static com.alsavo.customsearch.SearchScreen.texts;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The search list's filter menu, against the stand-in content server. */
@RunWith(RobolectricTestRunner.class)
public class SearchFilterMenuTest {
	private SearchScreen screen;
	private ListViewLayout layout;

	@Before
	public void setUp() throws Exception {
		screen = new SearchScreen();
	}

	@After
	public void tearDown() {
		screen.server.stop();
	}

	private void open(String componentId) throws Exception {
		layout = screen.open(componentId, "有机").layout();
	}

	@Test
	public void choosingAFilterOptionNarrowsTheRows() throws Exception {
		// The config object is shared with the page, so setting the selected title colour before
		// opening makes the chosen tab blue.
		DDConfig.getComponentConfigById("search_filter_menu").style.categoryMenu.title.textSelectedColor.color = "#0000ff";
		open("search_filter");
		ListView list = layout.getListView();
		await(() -> texts(list).contains("有机香蕉"));
		ViewGroup menu = (ViewGroup) ((ViewGroup) layout.getParent()).getChildAt(1);
		ViewGroup tabs = (ViewGroup) menu.getChildAt(0);
		ViewGroup panel = (ViewGroup) menu.getChildAt(menu.getChildCount() - 1);
		assertEquals("价格|产地|", texts(tabs));
		// at the top edge the pinned menu shows over the hidden in-list filter row
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals(View.INVISIBLE, list.getChildAt(0).getVisibility());

		tabs.getChildAt(0).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("全部|20元以下|20-50元|50元以上|", texts(panel));
		// Choosing option 1 closes the panel and renames the first tab after that option.
		panel.getChildAt(1).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals("20元以下|产地|", texts(tabs));
		assertEquals(Color.BLUE, ((TextView) tabs.getChildAt(0)).getCurrentTextColor()); // the menu's categoryMenu style
		assertEquals(Color.parseColor("#e0e0e0"), ((ColorDrawable) menu.getChildAt(1).getBackground()).getColor());
		// The rows are fetched again over the network, so the change is awaited rather than
		// asserted at once.
		await(() -> !texts(list).contains("有机香蕉")); // ¥30.9
		assertTrue(texts(list).contains("有机苹果")); // ¥17.9
	}

	@Test
	public void reachingTheEndWithAFilterMenuAppendsTheNextPage() throws Exception {
		// show_more on the shared config turns load-more on for this list.
		DDConfig.getComponentConfigById("search_filter").show_more = true;
		open("search_filter");
		ListView list = layout.getListView();
		await(() -> rows(texts(list)) == 20);
		// Each retry scrolls one list height and checks again, since the second page arrives
		// asynchronously; 40 rows means it was appended to the first 20.
		await(() -> {
			list.scrollListBy(list.getHeight());
			return rows(texts(list)) == 40;
		});
	}

	@Test
	public void aTabClickedWithTheRowScrolledOffOpensThePanel() throws Exception {
		open("search_filter");
		ListView list = layout.getListView();
		await(() -> texts(list).contains("有机香蕉"));
		// Scrolling by a full height moves the in-list filter row off screen, and idling lets the
		// scroll handling run before the tab is found.
		list.scrollListBy(list.getHeight());
		shadowOf(getMainLooper()).idle();
		ViewGroup menu = (ViewGroup) ((ViewGroup) layout.getParent()).getChildAt(1);
		((ViewGroup) menu.getChildAt(0)).getChildAt(1).performClick();
		assertEquals("全部|国产|进口|", texts(menu.getChildAt(menu.getChildCount() - 1)));
		shadowOf(getMainLooper()).idle();
		assertEquals(0, list.getFirstVisiblePosition()); // the filter row scrolled back to the top
	}

	@Test
	public void aFailedMenuRequestShowsItsMessageAndTheFailureState() throws Exception {
		screen.server.stop();
		open("search_filter"); // its filter node options come from the config: the menu is the first request
		// The toast is posted after the failed request, so it is awaited before its text is
		// checked.
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络请求失败"));
		assertEquals(View.VISIBLE, layout.findViewById(R.id.cover_failure).getVisibility());
	}

	@Test
	public void withoutAFilterRowNothingToggles() throws Exception {
		open("search_list");
		ListView list = layout.getListView();
		await(() -> texts(list).contains("有机香蕉"));
		list.scrollListBy(300);
		shadowOf(getMainLooper()).idle();
		// search_list has no filter row, so no pinned menu joins the container, and the first row
		// stays visible after a scroll.
		assertEquals(1, ((ViewGroup) layout.getParent()).getChildCount());
		assertEquals(View.VISIBLE, list.getChildAt(0).getVisibility());
	}
}
