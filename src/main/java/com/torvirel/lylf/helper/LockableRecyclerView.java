/*
 * Lets callers freeze user scrolling of a RecyclerView. While scrolling is disabled, both touch
 * hooks return false without reaching RecyclerView, and disabling also halts any running fling.
 */
package com.torvirel.lylf.helper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView whose touch scrolling can be locked, e.g. while a panel covers it.
 */
public class LockableRecyclerView extends RecyclerView {

    private boolean scrollingEnabled = true;

    public LockableRecyclerView(Context context) {
        super(context);
    }

    public LockableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
        if (!enabled) {
            // A fling already in motion is not driven by touch events, so it has to be stopped
            // here.
            stopScroll();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return scrollingEnabled && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return scrollingEnabled && super.onTouchEvent(e);
    }
}
