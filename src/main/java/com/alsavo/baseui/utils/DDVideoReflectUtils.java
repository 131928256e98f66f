package com.alsavo.baseui.utils;

import android.content.Context;

/**
 * The video player lives in an optional module; it is reached by reflection so that lists build
 * without it.
 */
public class DDVideoReflectUtils {
    private static final String PLAYER_CLASS = "com.alsavo.video.DDVideoPlayer";

    public static void releaseAllVideos(Context context) {
        try {
            // The method is static, so invoke gets a null receiver.
            Class.forName(PLAYER_CLASS).getMethod("releaseAllVideos", Context.class).invoke(null, context);
        } catch (ClassNotFoundException e) {
            // no video module in this app: nothing plays
        } catch (ReflectiveOperationException e) {
            // The module is present but the method is missing or the call failed, so the error is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
