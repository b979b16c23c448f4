/*
 * Row click handler that opens, with an ACTION_VIEW intent from the adapter's context, the app
 * link of the ad at the captured position in the adapter's list.
 */
package com.car.photoeditor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MoreAppsItemClickListener implements View.OnClickListener {
    final MoreAppsDialog.MoreAppsAdapter adapter;
    final int position;

    MoreAppsItemClickListener(MoreAppsDialog.MoreAppsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.ads.get(position).getAppLink())));
    }
}
