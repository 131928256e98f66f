package com.alsavo.dduri.context.details;

import android.content.Context;

import com.alsavo.dduri.DDUriContext;
import com.alsavo.dduri.callback.DDUriCallback;

import java.util.Map;

public abstract class DDDetailContextBase implements DDUriContext {

    /**
     * Entries of a Map passed as object (the in-memory "detail", "module", "extra") join the
     * URI's parameters.
     */
    @SuppressWarnings("unchecked")
    public Object doDetailAction(Context context, Map<String, Object> map, String modelUi, DDUriCallback callback, Object object) {
        if (object instanceof Map) {
            // map already holds the URI parameters, so entries from object replace same-named
            // ones.
            map.putAll((Map<String, Object>) object);
        }
        // "model" is read after the merge, so a value from object wins. It must be a String or the
        // cast throws.
        return getDetailModuleByModel(context, map, (String) map.get("model"), modelUi);
    }

    protected abstract Object getDetailModuleByModel(Context context, Map<String, Object> map, String model, String model_ui);
}
