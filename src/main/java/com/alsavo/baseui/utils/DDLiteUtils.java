package com.alsavo.baseui.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class DDLiteUtils {

    /**
     * Values kept for this run (e.g. the search "keyword"); the component loader adds each entry
     * to its requests.
     */
    public static final Preference preference = new Preference();

    public static class Preference {
        /**
         * Insertion order is kept. Saving an existing key replaces its value but keeps its place.
         */
        private final Map<String, String> values = new LinkedHashMap<>();

        public synchronized void save(String key, String value) {
            values.put(key, value);
        }

        public synchronized void clear(String key) {
            values.remove(key);
        }

        public synchronized Map<String, String> getAll() {
            // Returns a copy, so a caller can iterate it while others save or clear.
            return new LinkedHashMap<>(values);
        }
    }
}
