package com.torvirel.lylf.helper;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * Layout of two children: the first fills the layout, the second is a panel over its bottom
 * that shows panelHeight pixels when collapsed. The user drags the panel up to expand it (to its
 * own height) or to stop at the anchor point, a fraction of the way, and down again; released, it
 * settles at the nearest stop in the direction of the fling. The listener hears every move and
 * every stop. When expanded, a drag on the scrollable view scrolls it until it is back at its
 * top; a downward drag then moves the panel.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);
    }

    private static final int COLLAPSED = 0, EXPANDED = 1, ANCHORED = 2, MOVING = 3;

    private final ViewDragHelper dragHelper;
    private PanelSlideListener panelSlideListener;
    private View scrollableView;
    private int scrollableTopPosition;
    private int panelHeight;
    private float anchorPoint = 1f;
    private boolean dragViewTouchEvents = true;
    // 0 when collapsed, 1 when expanded.
    private float slideOffset;
    private int state = COLLAPSED;
    private float downY;
    private boolean draggingUp;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        panelHeight = (int) (68 * getResources().getDisplayMetrics().density);
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    public void setPanelHeight(int height) {
        panelHeight = height;
        requestLayout();
    }

    /** Fraction of the slide range (0 to 1) where the panel can also rest; 1 means no anchor. */
    public void setAnchorPoint(float anchorPoint) {
        this.anchorPoint = anchorPoint;
    }

    /** When false, the panel's children get no touches: the layout takes them all for dragging. */
    public void setEnableDragViewTouchEvents(boolean enabled) {
        dragViewTouchEvents = enabled;
    }

    /**
     * The view inside the panel that scrolls by itself when the panel is expanded. It counts as
     * back at its top once topPosition (a list position) is the first shown and fully visible.
     */
    public void setScrollableView(View view, int topPosition) {
        scrollableView = view;
        scrollableTopPosition = topPosition;
    }

    public void collapsePane() {
        View panel = getPanel();
        if (panel == null || !ViewCompat.isLaidOut(this) || !dragHelper.smoothSlideViewTo(panel, panel.getLeft(), topFor(0f))) {
            slideOffset = 0f;
            requestLayout();
            setState(COLLAPSED);
        } else {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /** The panel was moved to draggedUp pixels above its collapsed position. */
    public void onPanelDragged(int draggedUp) {
        int range = slideRange();
        slideOffset = range > 0 ? (float) draggedUp / range : 0f;
        if (panelSlideListener != null) {
            panelSlideListener.onPanelSlide(getPanel(), slideOffset);
        }
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int collapsedTop() {
        return getMeasuredHeight() - getPaddingBottom() - panelHeight;
    }

    private int slideRange() {
        View panel = getPanel();
        int expandedTop = Math.max(getPaddingTop(), getMeasuredHeight() - getPaddingBottom() - (panel == null ? 0 : panel.getMeasuredHeight()));
        return Math.max(0, collapsedTop() - expandedTop);
    }

    private int topFor(float offset) {
        return collapsedTop() - (int) (offset * slideRange());
    }

    private void setState(int newState) {
        state = newState;
        if (panelSlideListener == null) {
            return;
        }
        if (newState == COLLAPSED) {
            panelSlideListener.onPanelCollapsed(getPanel());
        } else if (newState == EXPANDED) {
            panelSlideListener.onPanelExpanded(getPanel());
        } else if (newState == ANCHORED) {
            panelSlideListener.onPanelAnchored(getPanel());
        }
    }

    private boolean scrollableViewAtTop() {
        if (scrollableView instanceof AbsListView) {
            AbsListView list = (AbsListView) scrollableView;
            int first = list.getFirstVisiblePosition();
            return list.getChildCount() == 0 || first < scrollableTopPosition
                    || (first == scrollableTopPosition && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        return !scrollableView.canScrollVertically(-1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int heightSpec = child == getPanel()
                    ? getChildMeasureSpec(MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY), 0, child.getLayoutParams().height)
                    : MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
            child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = child == getPanel() ? topFor(slideOffset) : getPaddingTop();
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View panel = getPanel();
        if (panel == null || !isEnabled()) {
            dragHelper.cancel();
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            draggingUp = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            draggingUp = ev.getY() < downY;
        }
        boolean intercept = dragHelper.shouldInterceptTouchEvent(ev);
        boolean onPanel = dragHelper.isViewUnder(panel, (int) ev.getX(), (int) ev.getY());
        return intercept || (!dragViewTouchEvents && onPanel && ev.getActionMasked() == MotionEvent.ACTION_DOWN);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View panel = getPanel();
        if (panel == null || !isEnabled()) {
            return false;
        }
        dragHelper.processTouchEvent(ev);
        return dragHelper.getCapturedView() != null || dragHelper.isViewUnder(panel, (int) ev.getX(), (int) ev.getY());
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // An expanded panel leaves the drag to its scrollable view unless that view is at its
            // top and the drag goes down.
            boolean listScrolls = state == EXPANDED && scrollableView != null && (draggingUp || !scrollableViewAtTop());
            return child == getPanel() && !listScrolls;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return child.getLeft();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return Math.min(collapsedTop(), Math.max(topFor(1f), top));
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return slideRange();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            onPanelDragged(collapsedTop() - top);
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean hasAnchor = anchorPoint < 1f;
            float target;
            if (yvel < 0) {
                target = hasAnchor && slideOffset < anchorPoint ? anchorPoint : 1f;
            } else if (yvel > 0) {
                target = hasAnchor && slideOffset > anchorPoint ? anchorPoint : 0f;
            } else {
                target = slideOffset > 0.5f ? 1f : 0f;
                if (hasAnchor && Math.abs(slideOffset - anchorPoint) < Math.abs(slideOffset - target)) {
                    target = anchorPoint;
                }
            }
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), topFor(target));
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            View panel = getPanel();
            if (dragState != ViewDragHelper.STATE_IDLE || panel == null) {
                state = MOVING;
            } else if (panel.getTop() == topFor(1f)) {
                setState(EXPANDED);
            } else if (panel.getTop() == topFor(anchorPoint)) {
                setState(ANCHORED);
            } else {
                setState(COLLAPSED);
            }
        }
    }
}
