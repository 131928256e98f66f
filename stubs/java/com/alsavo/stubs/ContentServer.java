/*
 * start loads the data once, from the classpath or else from a path relative to the working
 * directory, binds to loopback only and answers every request from that in-memory data. Port 0
 * picks a free port, which port() then reports. A missing or unknown id gets 404 with a JSON
 * message.
 */
package com.alsavo.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's content server (the platform API, not available here). Replies to
 * GET /component?id=..[&page=N][&key=value..] are computed from its data file content.json (components by kind,
 * filters, items): filter-node options, the filter menu and search list pages of 20. GET /pic/<id>.png gives a
 * small solid picture per item.
 */
public class ContentServer {
	private static final int PAGE_SIZE = 20;
	private final HttpServer server;
	private final JsonObject data;

	private ContentServer(HttpServer server, JsonObject data) {
		this.server = server;
		this.data = data;
	}

	public static ContentServer start(int port) throws IOException {
		InputStream in = ContentServer.class.getResourceAsStream("/content.json");
		if (in == null) {
			in = new FileInputStream("stubs/resources/content.json");
		}
		JsonObject data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
		in.close();
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		ContentServer cs = new ContentServer(http, data);
		http.createContext("/component", cs::component);
		http.createContext("/pic/", cs::picture);
		http.start();
		return cs;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		ContentServer cs = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("content server on http://localhost:" + cs.port());
	}

	private void component(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		String id = q.get("id");
		JsonObject cmp = id == null ? null : data.getAsJsonObject("components").getAsJsonObject(id);
		if (cmp == null) {
			JsonObject err = new JsonObject();
			err.addProperty("msg", "组件不存在: " + id);
			send(ex, 404, err);
			return;
		}
		String host = "http://" + ex.getRequestHeaders().getFirst("Host");
		List<JsonObject> found = matching(q);
		JsonObject reply = new JsonObject();
		reply.addProperty("id", id);
		String kind = cmp.get("kind").getAsString();
		if (kind.equals("search")) {
			JsonArray items = new JsonArray();
			JsonObject top = new JsonObject();
			top.addProperty("id", cmp.get("top").getAsString());
			items.add(top);
			int page = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1;
			JsonArray results = new JsonArray();
			for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
				results.add(content(found.get(i), host));
			}
			if (results.size() > 0) {
				JsonObject res = new JsonObject();
				res.addProperty("id", cmp.get("results").getAsString());
				res.add("cmpItems", results);
				items.add(res);
			}
			reply.add("cmpItems", items);
		} else {
			// filter_node: one item holding the options; filter_menu: one item per filter (title + options)
			JsonArray filters = new JsonArray();
			JsonObject item = null;
			for (JsonElement key : cmp.getAsJsonArray("filters")) {
				if (item == null || kind.equals("filter_menu")) {
					item = new JsonObject();
					item.add("options", new JsonArray());
					JsonObject wrap = new JsonObject();
					wrap.add("item", item);
					filters.add(wrap);
				}
				JsonObject filter = data.getAsJsonObject("filters").getAsJsonObject(key.getAsString());
				item.add("title", filter.get("name"));
				item.getAsJsonArray("options").add(option("全部", key.getAsString(), ""));
				// only options that some item of the keyword fits
				for (JsonElement o : filter.getAsJsonArray("options")) {
					String value = o.getAsJsonObject().get("value").getAsString();
					for (JsonObject it : found) {
						if (fits(it, key.getAsString(), value)) {
							item.getAsJsonArray("options").add(option(o.getAsJsonObject().get("name").getAsString(), key.getAsString(), value));
							break;
						}
					}
				}
			}
			JsonObject filterCmp = new JsonObject();
			if (kind.equals("filter_menu")) {
				filterCmp.addProperty("id", id);
			}
			filterCmp.add("cmpItems", filters);
			reply.add("filterCmp", filterCmp);
		}
		send(ex, 200, reply);
	}

	// items whose title holds the keyword and that fit every filter condition of the request
	private List<JsonObject> matching(Map<String, String> q) {
		List<JsonObject> found = new ArrayList<>();
		String keyword = q.getOrDefault("keyword", "");
		next:
		for (JsonElement e : data.getAsJsonArray("items")) {
			JsonObject it = e.getAsJsonObject();
			if (!it.get("title").getAsString().contains(keyword)) {
				continue;
			}
			for (String key : data.getAsJsonObject("filters").keySet()) {
				if (q.containsKey(key) && !fits(it, key, q.get(key))) {
					continue next;
				}
			}
			found.add(it);
		}
		return found;
	}

	// "" fits all; "lo-hi" is a number band (either end may be empty); else the field equals the value
	private static boolean fits(JsonObject it, String key, String value) {
		if (value.isEmpty()) {
			return true;
		}
		int dash = value.indexOf('-');
		if (dash < 0) {
			return value.equals(it.get(key).getAsString());
		}
		double v = it.get(key).getAsDouble();
		String lo = value.substring(0, dash), hi = value.substring(dash + 1);
		return (lo.isEmpty() || v >= Double.parseDouble(lo)) && (hi.isEmpty() || v < Double.parseDouble(hi));
	}

	private static JsonObject option(String name, String key, String value) {
		JsonObject o = new JsonObject();
		o.addProperty("name", name);
		o.addProperty("key", key);
		o.addProperty("value", value);
		return o;
	}

	private static JsonObject content(JsonObject it, String host) {
		JsonObject c = new JsonObject();
		String id = it.get("id").getAsString();
		String price = "¥" + it.get("price").getAsString();
		c.addProperty("id", id);
		c.add("title", it.get("title"));
		c.addProperty("brief", price);
		JsonObject pic = new JsonObject();
		pic.addProperty("url", host + "/pic/" + id + ".png");
		c.add("indexpic", pic);
		JsonObject maps = new JsonObject();
		maps.addProperty("price", price);
		c.add("maps", maps);
		JsonObject bean = new JsonObject();
		bean.add("item", c);
		return bean;
	}

	private void picture(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/pic/".length());
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 256f, 0.5f, 0.9f);
		for (int x = 0; x < 16; x++) {
			for (int y = 0; y < 16; y++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		ex.getResponseHeaders().set("Content-Type", "image/png");
		write(ex, 200, out.toByteArray());
	}

	private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		write(ex, status, body.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void write(HttpExchange ex, int status, byte[] bytes) throws IOException {
		ex.sendResponseHeaders(status, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}
}
