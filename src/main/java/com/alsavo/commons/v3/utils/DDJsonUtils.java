/*
 * Wraps Gson deserialisation so that malformed JSON gives null; a new Gson is built on every call.
 */
package com.alsavo.commons.v3.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class DDJsonUtils {

	/** null on bad JSON */
	public static <T> T parseBean(String json, Class<T> clazz) {
		try {
			return new Gson().fromJson(json, clazz);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
