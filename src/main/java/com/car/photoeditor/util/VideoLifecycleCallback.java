/*
 * Attached to each ad's video controller; its override only calls super.a().
 */
package com.car.photoeditor.util;

final class VideoLifecycleCallback extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
    @Override
    public void a() {
        super.a();

    }
}
