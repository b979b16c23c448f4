package com.car.photoeditor;

import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the view pager in step with the tab layout.
 */
class AdCenterTabListener implements TabLayout.c_2 {
    final AdCenterActivity activity;

    AdCenterTabListener(AdCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.Tab tab) {

    }

    @Override
    public void b(TabLayout.Tab tab) {
        // Moves the pager to the index given by tab.c().
        activity.viewPager.setCurrentItem(tab.c());
    }

    @Override
    public void c(TabLayout.Tab tab) {

    }
}
