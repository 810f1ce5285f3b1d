/*
 * Overrides both touch hooks of a ViewPager to return false. The constructors only pass through.
 */
package com.renvifen.chessgame.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that a finger does not swipe: pages change only through setCurrentItem.
 */
public class NonSlipViewPager extends ViewPager {

    public NonSlipViewPager(Context context) {
        super(context);
    }

    public NonSlipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting keeps touches flowing to the page's children, so their own taps still
        // work.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The pager never handles a drag itself.
        return false;
    }
}
