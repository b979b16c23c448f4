/*
 * A ViewPager whose swipe paging can be switched off at run time through setPagingEnabled; paging
 * starts enabled.
 */
package com.car.photoeditor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

	private boolean pagingEnabled;

	public CustomViewPager(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    this.pagingEnabled = true;
	}
	
	/**
	 * When paging is disabled, both touch methods return false, so the pager neither steals
	 * gestures from children nor scrolls itself.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
	    if (pagingEnabled) {
	        return super.onInterceptTouchEvent(event);
	    }

	    return false;
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onTouchEvent(event);
        }

        return false;
    }

	public void setPagingEnabled(boolean enabled) {
	    this.pagingEnabled = enabled;
	}
}
