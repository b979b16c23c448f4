/*
 * Links tab selection in AdCenterActivity to its view pager, so choosing a tab shows the page at
 * the same index; unselect and reselect events do nothing.
 */
package com.car.photoeditor;

import com.google.android.material.tabs.TabLayout;

class AdCenterTabListener implements TabLayout.OnTabSelectedListener {
    final AdCenterActivity activity;

    AdCenterTabListener(AdCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the index given by tab.getPosition().
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
