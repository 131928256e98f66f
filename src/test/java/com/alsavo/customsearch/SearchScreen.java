package com.alsavo.customsearch;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavo.baseui.listview.ListViewLayout;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.stubs.ContentServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: the launcher activity under Robolectric against the stand-in content server. */
class SearchScreen {
	final ContentServer server;
	ActivityController<SearchActivity> controller;
	View root;

	SearchScreen() throws Exception {
		// Port 0 lets the system choose a free port. api_host is a static setting, so every later
		// request in this JVM goes to this server.
		server = ContentServer.start(0);
		DDConfig.appConfig.api_host = "http://localhost:" + server.port();
	}

	SearchScreen open(String componentId, String keyword) throws Exception {
		Intent intent = new Intent().putExtra("keyword", keyword).putExtra("component_id", componentId);
		controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
		root = controller.get().getWindow().getDecorView();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600)); // the page loads after 500 ms
		return this;
	}

	// the shown tab's list, once there is one
	ListViewLayout layout() throws Exception {
		await(() -> find(root) != null);
		return find(root);
	}

	// runs the main looper until cond holds, as the background replies come in
	static void await(Callable<Boolean> cond) throws Exception {
		// The loop waits at most 100 rounds of 50 ms, about 5 s. The sleep lets background replies
		// arrive, and idle() runs what they posted to the main thread.
		for (int i = 0; i < 100 && !cond.call(); i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(cond.call());
	}

	static ListViewLayout find(View v) {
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

	// the rows of matches for 有机 among the shown texts
	static int rows(String texts) {
		// A limit of -1 keeps trailing empty parts, so a match at the very end counts: "x有机"
		// splits into 2 parts, which gives 1.
		return texts.split("有机", -1).length - 1;
	}

	// the texts of the shown text views, each followed by "|"
	static String texts(View v) {
		// A view that is INVISIBLE or GONE drops out together with its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "|";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}
}
