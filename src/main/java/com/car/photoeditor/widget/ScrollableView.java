package com.car.photoeditor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image page of the saved-images viewer. ExtendedViewPager asks it whether it can still scroll
 * before the pager takes a horizontal drag.
 */
public class ScrollableView extends ImageView {

    public ScrollableView(Context context) {
        super(context);
    }

    public ScrollableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True when the view's own content can still scroll in the given direction (negative: left,
     * positive: right).
     */
    public boolean canScrollHorizontallyBy(int direction) {
        return canScrollHorizontally(direction);
    }
}
