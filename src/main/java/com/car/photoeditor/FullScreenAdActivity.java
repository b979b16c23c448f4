package com.car.photoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.car.photoeditor.util.AdData;

/**
 * The full-screen house ad shown over the menu. It shows the full thumb of the ad at
 * AdData.fullScreenAdIndex: the cached file from AdData.cachedAdImageFiles when there is one,
 * else the Base64 image kept in AdData.encodedImageAds. A touch on the ad or on its install image
 * opens the ad's store page and closes the screen; the close image just closes it.
 */
public class FullScreenAdActivity extends AppCompatActivity {

    ImageView topImage;
    ImageView bottomImage;
    Animation topAnimation;
    Animation bottomAnimation;
    Animation pulseAnimation;
    Intent marketIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_ad);
        topImage = (ImageView) findViewById(R.id.iv_ad_top);
        bottomImage = (ImageView) findViewById(R.id.iv_ad_bottom);

        Bitmap adBitmap;
        if (AdData.cachedAdImageFiles.size() > 0) {
            adBitmap = BitmapFactory.decodeFile(AdData.cachedAdImageFiles.get(AdData.fullScreenAdIndex).getAbsolutePath());
        } else {
            byte[] bytes = Base64.decode(AdData.encodedImageAds.get(AdData.fullScreenAdIndex).getEncodedImage(), Base64.DEFAULT);
            adBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        topImage.setImageBitmap(adBitmap);

        topImage.setOnTouchListener(new FullScreenAdMarketTouchListener(this));
        bottomImage.setOnTouchListener(new FullScreenAdMarketTouchListener(this));
        findViewById(R.id.iv_close_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each animation restarts itself from its listener, so both keep running while the ad
        // shows: the ad slides and the install image below it shakes.
        topAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        topAnimation.setAnimationListener(new FullScreenAdTopAnimListener(this));
        pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
        pulseAnimation.setAnimationListener(new FullScreenAdPulseAnimListener(this));
        topImage.startAnimation(topAnimation);
        bottomImage.startAnimation(pulseAnimation);
    }
}
