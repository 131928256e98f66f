/*
 * Robolectric tests of the search results page opened from the launcher through SearchScreen,
 * awaiting rows served over HTTP, with the server stopped in tearDown. They cover the first page
 * and node tabs, the no-match tip and an empty reply. They also cover failures at first load,
 * during load-more and on refresh, paging until a short page arrives, and refreshes with a new
 * keyword.
 */
package com.alsavo.customsearch;

import android.view.View;
import android.widget.ListView;

import com.alsavo.baseui.R;
import com.alsavo.baseui.utils.DDLiteUtils;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.customsearch.fragments.DDLiteSearchResultFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static com.alsavo.customsearch.SearchScreen.await;
import static com.alsavo.customsearch.SearchScreen.rows;
import static com.alsavo.customsearch.SearchScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The search results page from the launcher, against the stand-in content server. The
 * README's start command runs {@link #start()} with -Dkeyword (and -Dcomponent_id) and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultTest {
	private SearchScreen screen;

	@Before
	public void setUp() throws Exception {
		screen = new SearchScreen();
	}

	@After
	public void tearDown() {
		screen.server.stop();
	}

	private DDLiteSearchResultFragment fragment() {
		// The launcher adds only this one fragment, so index 0 finds it.
		return (DDLiteSearchResultFragment) screen.controller.get().getSupportFragmentManager().getFragments().get(0);
	}

	// past the end of any page here; a load-more starts with the footer shown
	private static void scrollToEnd(ListView list) {
		// scrollListBy stops at the end, so any of the ten scrolls past it does nothing.
		for (int i = 0; i < 10; i++) {
			list.scrollListBy(list.getHeight());
		}
	}

	@Test
	public void start() throws Exception {
		// System properties choose the keyword and the component, defaulting to the values the
		// other tests use.
		String keyword = System.getProperty("keyword", "有机");
		screen.open(System.getProperty("component_id", "search_list"), keyword);
		String tip = "没有找到相关商品，换个商品名试试";
		View list = screen.layout();
		// Done when either a matching row or the no-match tip shows.
		await(() -> texts(list).contains(keyword) || texts(list).contains(tip));
		System.out.println("screen: " + texts(screen.root));
		// While the page is shown, the keyword sits in DDLiteUtils.preference; pausing and
		// stopping the activity removes it.
		assertEquals(keyword, DDLiteUtils.preference.getAll().get("keyword"));
		screen.controller.pause().stop();
		assertFalse(DDLiteUtils.preference.getAll().containsKey("keyword"));
	}

	@Test
	public void showsTheNodeTabsAndOneFirstPageOfMatches() throws Exception {
		screen.open("search_list", "有机");
		await(() -> texts(screen.layout()).contains("有机苹果"));
		String shown = texts(screen.root);
		// The node tabs come before the rows in the screen text.
		assertTrue(shown.startsWith("全部|水果|蔬菜|零食|"));
		assertEquals(20, rows(texts(screen.layout()))); // one request, not page 1 twice
	}

	@Test
	public void aKeywordWithoutMatchesShowsTheTip() throws Exception {
		screen.open("search_list", "没有这个");
		await(() -> texts(screen.layout()).contains("没有找到相关商品，换个商品名试试"));
	}

	@Test
	public void aReplyWithNoComponentsShowsTheTip() throws Exception {
		// A second server on a free loopback port answers every path with an empty cmpItems list,
		// and api_host is pointed at it.
		HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		empty.createContext("/", ex -> {
			byte[] body = "{\"cmpItems\":[]}".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		empty.start();
		DDConfig.appConfig.api_host = "http://localhost:" + empty.getAddress().getPort();
		screen.open("search_filter", "有机"); // the list has a filter menu, and the reply has none
		await(() -> texts(screen.layout()).contains("没有找到相关商品，换个商品名试试"));
		// stop(0) closes the server without waiting for open exchanges.
		empty.stop(0);
	}

	@Test
	public void aServerErrorShowsItsMessageAndTheFailureState() throws Exception {
		// With the server stopped before opening, the first request fails, and a toast and the
		// failure cover follow.
		screen.server.stop();
		screen.open("search_list", "有机");
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络请求失败"));
		assertEquals(View.VISIBLE, screen.root.findViewById(R.id.cover_failure).getVisibility());
	}

	@Test
	public void reachingTheEndAppendsTheNextPagesUntilAShortOne() throws Exception {
		screen.open("search_list", "有机");
		ListView list = screen.layout().getListView();
		await(() -> rows(texts(list)) == 20);
		// Pages hold 20, 20 and 5 rows; each await scrolls and checks again until the next page's
		// rows have arrived.
		for (int expected : new int[] { 40, 45 }) {
			await(() -> {
				list.scrollListBy(list.getHeight());
				return rows(texts(list)) == expected;
			});
		}
		scrollToEnd(list);
		assertEquals(View.GONE, list.findViewById(R.id.footer_content).getVisibility()); // the short page switched load-more off
	}

	@Test
	public void aRefreshAskedDuringALoadMoreRunsWhenItEnds() throws Exception {
		screen.open("search_list", "有机");
		ListView list = screen.layout().getListView();
		await(() -> rows(texts(list)) == 20);
		scrollToEnd(list); // page 2 under way
		// refresh reads the keyword from the arguments and waits for the running load-more; the
		// list must end with just the two rows for the new keyword.
		fragment().getArguments().putString("keyword", "芒果");
		fragment().refresh();
		await(() -> texts(list).contains("有机芒果干") && rows(texts(list)) == 2);
	}

	@Test
	public void aFailedLoadMoreKeepsTheRowsAndTriesAgainAtTheEnd() throws Exception {
		screen.open("search_list", "有机");
		ListView list = screen.layout().getListView();
		await(() -> rows(texts(list)) == 20);
		screen.server.stop();
		scrollToEnd(list);
		await(() -> ShadowToast.shownToastCount() == 1);
		// A failed load-more keeps the list: only the toast shows, with no failure cover.
		assertEquals(View.GONE, screen.layout().findViewById(R.id.cover_failure).getVisibility());
		// Reaching the end again retries the page, giving a second toast while the 20 rows stay.
		scrollToEnd(list);
		await(() -> ShadowToast.shownToastCount() == 2);
		assertEquals(20, rows(texts(list)));
	}

	@Test
	public void refreshShowsTheNewKeywordsResultsInPlaceOfTheOld() throws Exception {
		screen.open("search_list", "有机");
		await(() -> texts(screen.layout()).contains("有机苹果"));
		fragment().getArguments().putString("keyword", "香蕉");
		fragment().refresh();
		// The old rows are replaced, not kept beside the new ones.
		await(() -> !texts(screen.layout()).contains("有机苹果"));
		assertTrue(texts(screen.layout()).contains("有机香蕉"));
	}

	@Test
	public void aFailedRefreshShowsTheListsFailureState() throws Exception {
		screen.open("search_list", "有机");
		View list = screen.layout();
		await(() -> texts(list).contains("有机苹果"));
		screen.server.stop();
		fragment().refresh();
		// A failed refresh after a good load covers the list with the failure state.
		await(() -> screen.layout().findViewById(R.id.cover_failure).getVisibility() == View.VISIBLE);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络请求失败"));
	}
}
