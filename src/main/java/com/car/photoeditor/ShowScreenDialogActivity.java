/*
 * Shows a full-screen image chosen by the "s" intent extra, locks the matching orientation, and on
 * back press or close returns result code 2 with an empty "MESSAGE" extra.
 */
package com.car.photoeditor;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public class ShowScreenDialogActivity extends AppCompatActivity {
    private RelativeLayout backgroundLayout;

    @Override
    public void onBackPressed() {
        // Every way out of this screen runs through here, so the caller always receives result
        // code 2 and an empty MESSAGE string, never RESULT_OK or RESULT_CANCELED.
        Intent intent = new Intent();
        intent.putExtra("MESSAGE", "");
        setResult(2, intent);
        finish();
    }

    /**
     * Public with a single View parameter, the signature an XML onClick attribute needs; it reuses
     * the back path so closing gives the same result.
     */
    public void onClickCloseScreen(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_show_screen_dialog);
        // The launching intent must carry extras with an "s" string; if getExtras() or
        // getString("s") returns null, the checks below throw.
        this.backgroundLayout = (RelativeLayout) findViewById( R.id.show_screen_dialog);
        // "s1" and any unrecognised value run in landscape and only "s2" runs in portrait, each
        // with its own background image.
        if (getIntent().getExtras().getString("s").equals("s1")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            this.backgroundLayout.setBackgroundResource( R.mipmap.s1);
        } else if (getIntent().getExtras().getString("s").equals("s2")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            this.backgroundLayout.setBackgroundResource( R.mipmap.s2);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            this.backgroundLayout.setBackgroundResource( R.mipmap.s3);
        }
    }
}
