package com.alsavo.customsearch;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alsavo.baseui.R;
import com.alsavo.baseui.listview.ListViewLayout;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.stubs.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: the search list's filter menu, against the stand-in content server. */
@RunWith(RobolectricTestRunner.class)
public class SearchFilterMenuTest {
	private ContentServer server;
	private ListViewLayout layout;

	@Before
	public void setUp() throws Exception {
		server = ContentServer.start(0);
		DDConfig.appConfig.api_host = "http://localhost:" + server.port();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void open(String componentId) throws Exception {
		Intent intent = new Intent().putExtra("keyword", "有机").putExtra("component_id", componentId);
		View root = Robolectric.buildActivity(SearchActivity.class, intent).setup().get().getWindow().getDecorView();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600)); // the page loads after 500 ms
		await(() -> (layout = find(root)) != null);
	}

	// runs the main looper until cond holds, as the background replies come in
	private static void await(Callable<Boolean> cond) throws Exception {
		for (int i = 0; i < 100 && !cond.call(); i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(cond.call());
	}

	private static ListViewLayout find(View v) {
		if (v instanceof ListViewLayout) {
			return (ListViewLayout) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListViewLayout found = find(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "|";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}

	@Test
	public void choosingAFilterOptionNarrowsTheRows() throws Exception {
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
		panel.getChildAt(1).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals("20元以下|产地|", texts(tabs));
		await(() -> !texts(list).contains("有机香蕉")); // ¥30.9
		assertTrue(texts(list).contains("有机苹果")); // ¥17.9
	}

	@Test
	public void aFailedMenuRequestShowsItsMessageAndTheFailureState() throws Exception {
		server.stop();
		open("search_filter"); // its filter node options come from the config: the menu is the first request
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
		assertEquals(1, ((ViewGroup) layout.getParent()).getChildCount());
		assertEquals(View.VISIBLE, list.getChildAt(0).getVisibility());
	}
}
