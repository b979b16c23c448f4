package com.car.photoeditor;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.car.photoeditor.util.AppState;

/**
 * Keeps the suit list's selection and scroll position in step with the home pager.
 */
class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeActivity activity;

    HomePageChangeListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        // This runs on every scroll frame, and i is the leftmost visible page. The highlight
        // therefore follows the drag, not only the settled page.
        this.activity.suitAdapter.setSelected(i);
        this.activity.suitAdapter.notifyDataSetChanged();
        this.activity.suitList.invalidate();
        if (this.activity.suitList != null) {
            this.activity.suitList.scrollToPosition(i);
        }
        AppState.currentSuitIndex = i;
        Log.e(HomeActivity.TAG, "Position ==>" + i);
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
