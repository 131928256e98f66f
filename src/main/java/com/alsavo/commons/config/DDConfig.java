/*
 * Holds the whole app configuration in static fields and looks up modules and components in it.
 * init parses the JSON onto DDConfig.class; Gson's default also skips static fields, so only
 * transient ones are excluded here and the parsed values land in the statics. The instance Gson
 * builds is thrown away. init must run before any lookup, since the lookups iterate these lists
 * and map.
 */
package com.alsavo.commons.config;

import com.alsavo.commons.v2.config.DDComponentConfig;
import com.alsavo.commons.v2.config.DDModelConfig;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

/** 应用配置（来自 assets/dd_config.json），全部为静态字段 */
public class DDConfig {
	public static AppConfig appConfig;
	public static List<DDModule> moduleList;
	public static List<DDComponentConfig> componentList;
	public static Map<String, DDModelConfig> modelConfigs;
	public static String detail_container_id;
	/** v3 控件样式 JSON，按控件 id */
	public static Map<String, JsonObject> widgetStyles;

	public static class AppConfig {
		public Extras extras;
		/** 内容服务器地址 */
		public String api_host;

		public static class Extras {
			public boolean uCenterInSetting;
		}
	}

	/** Gson 只排除 transient，这样 JSON 直接写入上面的静态字段 */
	public static void init(String json) {
		// A second init replaces every static field present in the new JSON.
		new GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT).create().fromJson(json, DDConfig.class);
	}

	public static DDModule getModule(String id) {
		// Linear scan; with duplicate ids the first module in list order wins.
		for (DDModule m : moduleList) {
			if (m.id.equals(id))
				return m;
		}
		return null;
	}

	/** 模块的根组件 */
	public static DDComponentConfig getComponentConfig(String moduleId) {
		for (DDComponentConfig c : componentList) {
			// Matches only root components by module_id; moduleId must not be null.
			if (moduleId.equals(c.module_id))
				return c;
		}
		return null;
	}

	/** 在所有组件及其子组件中查找 */
	public static DDComponentConfig getComponentConfigById(String id) {
		for (DDComponentConfig c : componentList) {
			// Searches each root tree depth-first, in list order, returning the first match.
			DDComponentConfig found = c.getComponentConfigById(id);
			if (found != null)
				return found;
		}
		return null;
	}

	public static DDComponentConfig getDetailContainerComponentConfig() {
		return getComponentConfigById(detail_container_id);
	}

	public static DDModelConfig getModelConfig(String key) {
		return modelConfigs.get(key);
	}
}
