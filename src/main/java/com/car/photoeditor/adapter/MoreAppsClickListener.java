/*
 * Forwards a row click, with the position captured at bind time, to the adapter's
 * OnAppClickListener; a null listener would throw NullPointerException on click.
 */
package com.car.photoeditor.adapter;

import android.view.View;

class MoreAppsClickListener implements View.OnClickListener {
    final MoreAppsAdapter adapter;
    final int position;

    MoreAppsClickListener(MoreAppsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(v, position);
    }
}
