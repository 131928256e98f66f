package com.alsavo.dduri.callback;

/**
 * Handed through a URI context by the caller that opened the URI.
 */
public interface DDUriCallback {
}
