package com.alsavo.base.http.v2.res;

/**
 * Result callback of a request parsed into T.
 */
public interface ObjectRCB<T> {
    /**
     * DDComponentLoader calls exactly one of onSuccess or onError per load, on the main thread.
     */
    void onSuccess(T t);

    void onError(NetCode code);

    void onCache(T t);
}
