package com.car.photoeditor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context) {
        super(context);
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lets a scrollable child decide whether it can still scroll horizontally
     * before the pager takes over the drag.
     */
    @Override
    protected boolean canScroll(final View v, final boolean checkV, final int dx, final int x, final int y) {
        if (v instanceof ScrollableView) {
            // dx is the finger movement, which is opposite to the content scroll, hence -dx,
            // matching ViewPager's own canScrollHorizontally check. Other views use the default
            // recursive test.
            return ((ScrollableView)v).canScrollHorizontallyBy(-dx);
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }
}
