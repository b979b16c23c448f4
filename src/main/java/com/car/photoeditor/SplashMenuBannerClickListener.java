/*
 * Banner click handler for SplashMenuActivity; a click acts only once adImage holds a drawable, so
 * a tap before the banner image is set opens no link.
 */
package com.car.photoeditor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.car.photoeditor.util.AdData;

/**
 * Opens the banner link in AdData.nativeAdStoreLink.
 */
class SplashMenuBannerClickListener implements View.OnClickListener {
    final SplashMenuActivity activity;

    SplashMenuBannerClickListener(SplashMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.adImage.getDrawable() != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdData.nativeAdStoreLink));
            // NEW_TASK lets the link open in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }
}
