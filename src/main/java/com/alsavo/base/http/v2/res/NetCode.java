package com.alsavo.base.http.v2.res;

/**
 * A failed request: msg is the text shown to the user.
 */
public class NetCode {
    /**
     * Null until something sets it; DDComponentLoader fills it from the error body or the
     * exception.
     */
    public String msg;

    public NetCode() {
    }

    public NetCode(String msg) {
        this.msg = msg;
    }
}
