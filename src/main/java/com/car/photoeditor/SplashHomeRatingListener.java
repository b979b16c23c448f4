/*
 * Smiley rating handler for SplashHomeActivity: the three lowest choices, 0 to 2, only show a
 * thanks toast, while 3 and 4 send the user to the store through openPlayStore. Any other value is
 * ignored, and so is the reselected flag.
 */
package com.car.photoeditor;

import android.widget.Toast;

import com.hsalf.smilerating.SmileRating;

class SplashHomeRatingListener implements SmileRating.OnSmileySelectionListener {
    final SplashHomeActivity activity;

    SplashHomeRatingListener(SplashHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSmileySelected(int smiley, boolean reselected) {
        switch (smiley) {
            case 0:
                Toast.makeText(activity, "Thanks for review", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(activity, "Thanks for review", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(activity, "Thanks for review", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                activity.openPlayStore();
                break;
            case 4:
                activity.openPlayStore();
                break;
        }
    }
}
