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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This runs on every scroll frame, and position is the leftmost visible page. The highlight
        // therefore follows the drag, not only the settled page.
        this.activity.suitAdapter.setSelected(position);
        this.activity.suitAdapter.notifyDataSetChanged();
        this.activity.suitList.invalidate();
        if (this.activity.suitList != null) {
            this.activity.suitList.scrollToPosition(position);
        }
        AppState.currentSuitIndex = position;
        Log.e(HomeActivity.TAG, "Position ==>" + position);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
