/*
 * Fetches one component's JSON over HTTP on a new thread and delivers the result on the main
 * thread through a Handler. The query holds the id, the page when above 0, and the given params
 * merged with stored preference entries. A 200 reply is parsed into a DDComponentBean whose tree
 * then gets configs and the filter menu attached. Any other status or any exception becomes a
 * NetCode message passed to onError; onCache is not called here.
 */
package com.alsavo.baseui.container;

import android.os.Handler;
import android.os.Looper;

import com.alsavo.base.http.v2.res.NetCode;
import com.alsavo.base.http.v2.res.ObjectRCB;
import com.alsavo.baseui.utils.DDLiteUtils;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.config.DDComponentConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 组件数据加载：GET {api_host}/component?id=..&page=..&key=value，后台线程请求，主线程回调。
 */
public class DDComponentLoader {

	public static void loadComponentData(String id, DDComponentConfig config, ObjectRCB<DDComponentBean> callback) {
		// No extra params and page 0, so the query carries only the id and the stored preference
		// entries.
		load(id, new LinkedHashMap<String, String>(), 0, null, callback);
	}

	public static void loadComponentData(Map<String, String> params, DDComponentConfig config, int page,
			DDComponentBean filterBean, ObjectRCB<DDComponentBean> callback) {
		load(config.id, params, page, filterBean, callback);
	}

	private static void load(final String id, Map<String, String> params, final int page,
			final DDComponentBean filterBean, final ObjectRCB<DDComponentBean> callback) {
		final Map<String, String> query = new LinkedHashMap<String, String>(params);
		// Preference entries are added last, so they replace params of the same name.
		query.putAll(DDLiteUtils.preference.getAll());
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				DDComponentBean bean = null;
				final NetCode code = new NetCode();
				try {
					StringBuilder url = new StringBuilder(DDConfig.appConfig.api_host).append("/component?id=")
							.append(URLEncoder.encode(id, "UTF-8"));
					// Page 0 leaves the page parameter out; e.g. id "a b", page 2 and {type: 1}
					// give {api_host}/component?id=a+b&page=2&type=1.
					if (page > 0) {
						url.append("&page=").append(page);
					}
					for (Map.Entry<String, String> e : query.entrySet()) {
						// Entries with a null key or value are left out of the query.
						if (e.getKey() != null && e.getValue() != null) {
							url.append('&').append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
									.append(URLEncoder.encode(e.getValue(), "UTF-8"));
						}
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
					int status = conn.getResponseCode();
					Gson gson = new Gson();
					if (status == 200) {
						bean = gson.fromJson(read(conn.getInputStream()), DDComponentBean.class);
						attach(bean, filterBean);
					} else {
						// The error body must be JSON with a string "msg"; a missing body or field
						// throws and ends up in the catch below.
						code.msg = gson.fromJson(read(conn.getErrorStream()), JsonObject.class).get("msg").getAsString();
					}
				} catch (Exception e) {
					code.msg = "网络请求失败: " + e.getMessage();
				}
				final DDComponentBean result = bean;
				main.post(new Runnable() {
					@Override
					public void run() {
						// onSuccess runs only when a bean was parsed; every other path calls
						// onError with the message set above.
						if (result != null) {
							callback.onSuccess(result);
						} else {
							callback.onError(code);
						}
					}
				});
			}
		}).start();
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		// Copies until read returns -1 (or 0), then closes the stream and decodes the bytes as
		// UTF-8.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	// 回包中能按 id 找到配置的组件都挂上 config；列表顶部的筛选菜单组件挂上已加载的菜单
	private static void attach(DDComponentBean bean, DDComponentBean filterBean) {
		// A bean without an id gets no config and no filter menu, though its children are still
		// visited; a config is set only when DDConfig knows the id, otherwise any existing one
		// stays.
		if (bean.id != null) {
			DDComponentConfig c = DDConfig.getComponentConfigById(bean.id);
			if (c != null) {
				bean.config = c;
			}
			if (bean.filterCmp != null) {
				// A filter menu that came in the reply is given its configs but never the loaded
				// filterBean; only a bean without one and with the same id as filterBean receives
				// it.
				attach(bean.filterCmp, null);
			} else if (filterBean != null && bean.id.equals(filterBean.id)) {
				bean.filterCmp = filterBean;
			}
		}
		// Recurses over every child, so each bean in the tree needs a non-null cmpItems.
		for (DDComponentBean child : bean.cmpItems) {
			attach(child, filterBean);
		}
	}
}
