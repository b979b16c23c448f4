/*
 * Keeps the home pager in step with the suit list. Selecting a suit stores its index in the shared
 * AppState, moves the pager to that page and redraws the suit list.
 */
package com.car.photoeditor;

import com.car.photoeditor.adapter.SuitAdapter;
import com.car.photoeditor.util.AppState;

class HomeTabSelectListener implements SuitAdapter.SuitSelectListener {
    final HomeActivity activity;

    HomeTabSelectListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onSuitSelected(int position) {
        AppState.currentSuitIndex = position;
        this.activity.viewPager.setCurrentItem(position);
        this.activity.suitAdapter.notifyDataSetChanged();
        this.activity.viewPager.invalidate();
    }
}
