/*
 * Opens the app link of the ad at a fixed position by starting a VIEW intent from the adapter's
 * context.
 */
package com.car.photoeditor.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AdClickListener implements View.OnClickListener {
    final AdAdapter adapter;
    final int position;

    AdClickListener(AdAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position was captured at bind time and is read against the adapter's current list.
        this.adapter.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.adapter.ads.get(this.position).getAppLink())));
    }
}
