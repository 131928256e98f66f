package com.alsavo.dduri;

import android.content.Context;
import android.net.Uri;

import com.alsavo.dduri.callback.DDUriCallback;

/**
 * Handles one kind of app URI; returns what it opens (e.g. a Fragment) or null.
 */
public interface DDUriContext {
    /**
     * object carries in-memory extras beside the URI. A Map there is merged by
     * DDDetailContextBase.
     */
    Object openUri(Context context, Uri uri, DDUriCallback callback, Object object);
}
