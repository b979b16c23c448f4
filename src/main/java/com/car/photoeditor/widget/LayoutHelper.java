package com.car.photoeditor.widget;

import android.content.res.Configuration;
import android.widget.LinearLayout;

/**
 * Fits a screen's root layout to the screen orientation.
 */
public class LayoutHelper {

    /**
     * Stacks the children top to bottom in portrait and side by side in landscape.
     */
    public static void adjustLayout(LinearLayout layout) {
        if (layout.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            layout.setOrientation(LinearLayout.VERTICAL);
        }
    }
}
