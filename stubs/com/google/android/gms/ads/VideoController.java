// Stand-in for the Google Mobile Ads SDK's VideoController: no video content.
package com.google.android.gms.ads;

public class VideoController {

    /** Sets the video lifecycle callbacks; never called. */
    public void a(VideoLifecycleCallbacks callbacks) {
    }

    /** Has video content: always false. */
    public boolean a() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {

        /** Video ended. */
        public void a() {
        }
    }
}
