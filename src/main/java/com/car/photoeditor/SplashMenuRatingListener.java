/*
 * Smiley rating handler for SplashMenuActivity: the three lowest choices, 0 to 2, only show a
 * thanks toast, while 3 and 4 send the user to the store through openStore. Any other value is
 * ignored, and so is the reselected flag.
 */
package com.car.photoeditor;

import android.widget.Toast;

import com.hsalf.smilerating.SmileRating;

class SplashMenuRatingListener implements SmileRating.OnSmileySelectionListener {
    final SplashMenuActivity activity;

    SplashMenuRatingListener(SplashMenuActivity activity) {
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
                activity.openStore();
                break;
            case 4:
                activity.openStore();
                break;
        }
    }
}
