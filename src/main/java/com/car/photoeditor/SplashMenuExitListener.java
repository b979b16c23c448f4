/*
 * Exit button handler that dismisses its dialog, finishes the recorded SplashHomeActivity if there
 * is one, brings up the home screen in a fresh task, and then ends the process with
 * System.exit(0).
 */
package com.car.photoeditor;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class SplashMenuExitListener implements View.OnClickListener {
    final SplashMenuActivity activity;
    final Dialog dialog;

    SplashMenuExitListener(SplashMenuActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // currentActivity is a static that may be null when no home screen is recorded; the check
        // keeps the click from crashing.
        if (SplashHomeActivity.currentActivity != null) {
            SplashHomeActivity.currentActivity.finish();
        }
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(startMain);
        System.exit(0);
        activity.finish();
    }
}
