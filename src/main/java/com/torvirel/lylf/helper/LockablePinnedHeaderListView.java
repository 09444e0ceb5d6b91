/*
 * Lets the pinned-header list be locked against scrolling. While it is locked,
 * onInterceptTouchEvent lets moves pass to the rows, and onTouchEvent records where each touch
 * went down. Once a move drifts vertically past the touch slop, the superclass receives a cancel
 * and the move is reported as consumed. When unlocked, every event goes straight to the
 * superclass.
 */
package com.torvirel.lylf.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

/**
 * PinnedHeaderListView whose scrolling can be locked. While locked, a tap still clicks a row,
 * but a drag beyond the touch slop is cancelled instead of scrolling the list.
 */
public class LockablePinnedHeaderListView extends PinnedHeaderListView {

    private final int touchSlop;
    private boolean scrollingEnabled = true;
    private float downY;

    public LockablePinnedHeaderListView(Context context) {
        this(context, null);
    }

    public LockablePinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When locked, down and up events still reach super so the list can start and finish a
        // click; only moves are kept back.
        return (scrollingEnabled || ev.getActionMasked() != MotionEvent.ACTION_MOVE) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollingEnabled) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > touchSlop) {
                // A copy of the event with its action set to cancel ends the gesture in the
                // superclass, dropping the pressed state and the pending click. It is recycled
                // because obtain takes it from a shared pool.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }
}
