package com.alsavo.baseui.utils;

import android.content.res.Resources;

public class DDScreenUtils {

    /**
     * A size from a 320-wide design, scaled to this screen's width in px.
     */
    public static int to320(int size) {
        // For example, size 16 on a 1080 px wide screen gives 16*1080/320 = 54 px.
        return Math.round(size * Resources.getSystem().getDisplayMetrics().widthPixels / 320f);
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
