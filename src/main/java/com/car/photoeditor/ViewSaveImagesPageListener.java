/*
 * Updates the saved images screen's title with a page counter while the viewer pager scrolls. The
 * current page and the total are each padded to at least two digits, as in 03/12.
 */
package com.car.photoeditor;

import androidx.viewpager.widget.ViewPager;

class ViewSaveImagesPageListener implements ViewPager.OnPageChangeListener {
    final ViewSaveImagesActivity activity;

    ViewSaveImagesPageListener(ViewSaveImagesActivity viewSaveImagesActivity) {
        this.activity = viewSaveImagesActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        try {
            // The position is zero-based, so page 0 of 12 shows "01/12".
            this.activity.titleText.setText(String.format("%02d", position + 1) + "/" + String.format("%02d", this.activity.imagePagerAdapter.getCount()));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
