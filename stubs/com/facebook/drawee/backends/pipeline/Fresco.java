// Stand-in for Fresco's Fresco: initialising does nothing (the app shows no Fresco view).
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    public static void initialize(Context context) {
    }
}
