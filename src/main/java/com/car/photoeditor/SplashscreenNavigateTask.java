/*
 * Runnable whose run only calls openNextScreen on the Splashscreen it holds.
 */
package com.car.photoeditor;

class SplashscreenNavigateTask implements Runnable {
    final Splashscreen activity;

    SplashscreenNavigateTask(Splashscreen activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.openNextScreen();
    }
}
