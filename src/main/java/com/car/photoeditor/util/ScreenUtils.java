/*
 * Returns the display width in pixels from the system resources' metrics, without needing a
 * Context.
 */
package com.car.photoeditor.util;

import android.content.res.Resources;

public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
