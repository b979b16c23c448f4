/*
 * Runnable whose run only calls openNextScreen on the Splashscreen it holds.
 */
package com.car.photoeditor;

class SplashscreenAdLoadTask implements Runnable {
    final Splashscreen activity;

    SplashscreenAdLoadTask(Splashscreen activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
            activity.openNextScreen();
    }
}
