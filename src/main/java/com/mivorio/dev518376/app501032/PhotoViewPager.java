/*
 * A ViewPager whose showPage records the requested index before switching pages, so code that
 * watches page changes can tell a requested change from a swipe. pendingItem is package-visible
 * for that code.
 */
package com.mivorio.dev518376.app501032;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo screen's pager. pendingItem is the page asked for by showPage until the page change
 * arrives.
 */
public class PhotoViewPager extends ViewPager {
    Integer pendingItem;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showPage(int index, boolean smooth) {
        // Set before setCurrentItem because that call can report the page change at once, and the
        // listener must already see the pending index.
        pendingItem = index;
        setCurrentItem(index, smooth);
    }
}
