package com.car.photoeditor;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the pager title in "current/total" form, with both numbers padded to two digits.
 */
class ViewSaveImagesPageListener implements ViewPager.OnPageChangeListener {
    final ViewSaveImagesActivity activity;

    ViewSaveImagesPageListener(ViewSaveImagesActivity viewSaveImagesActivity) {
        this.activity = viewSaveImagesActivity;
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        try {
            // Position i is zero-based, so page 0 of 12 shows "01/12".
            this.activity.titleText.setText(String.format("%02d", new Object[]{Integer.valueOf(i + 1)}) + "/" + String.format("%02d", new Object[]{Integer.valueOf(this.activity.imagePagerAdapter.getCount())}));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
