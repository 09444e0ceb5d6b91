/*
 * Builds a horizontal tab strip from a ViewPager's adapter and keeps an underline indicator in
 * step with the pager. setViewPager makes one TextView per page title, and clicking a tab sets the
 * pager's page. It also registers pageListener, which stores the current page and scroll fraction,
 * scrolls the strip and triggers onDraw. onDraw draws the indicator between the current tab and
 * the next one. updateTabStyles reapplies the text colour and expand mode to all tabs whenever
 * either changes. Tabs are built only in setViewPager, so pages added to the adapter later get a
 * tab only when it is called again.
 */
package com.torvirel.lylf.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable row of tabs, one per page title of a ViewPager, with an indicator bar under the
 * current tab that follows the pager while it scrolls. Tapping a tab shows its page.
 * getChildAt(0) is the LinearLayout holding the tabs.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * This is the scroll view's only child, and it holds the tabs in page order, so a child's
     * index equals its page position.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int tabPadding;
    private ViewPager pager;
    /**
     * The default grey is also the indicator's starting colour; setTextColor later leaves the
     * indicator's colour unchanged.
     */
    private int textColor = 0xFF666666;
    private boolean shouldExpand;
    /**
     * onDraw reads these two fields: the page on the left of the current scroll, and the fraction
     * (0 to under 1) moved toward the next page.
     */
    private int currentPosition;
    private float currentPositionOffset;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // The strip follows the pager on every scroll callback, and invalidate redraws the
            // indicator at the new fraction.
            scrollToTab(position, positionOffset);
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            // Resetting the offset makes the indicator cover exactly the selected tab; scrolling
            // the strip is left to onPageScrolled.
            currentPositionOffset = 0f;
            invalidate();
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        // HorizontalScrollView would otherwise skip onDraw, where the indicator is painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Gives a 3 dp indicator and 24 dp of side padding per tab, converted for screen density;
        // at density 2 that is 6 px and 48 px.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        indicatorPaint.setColor(textColor);
    }

    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            // Detaching from the earlier pager stops it from still moving this strip.
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // The pager must already have an adapter, or getAdapter returns null and getCount throws.
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going through the outer field means a click always targets the pager that is
                    // set when the click happens.
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab);
        }
        // The indicator starts under the pager's current page; the strip itself stays put until
        // the pager scrolls.
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        // New tabs get the current colour and layout params only through this call.
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabStyles();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    /**
     * Only the tabs that exist now change; tabs built by a later setViewPager start enabled.
     */
    public void enableAll() {
        setTabsEnabled(true);
    }

    public void disableAll() {
        setTabsEnabled(false);
    }

    private void setTabsEnabled(boolean enabled) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setEnabled(enabled);
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(textColor);
            // With expand on, every tab gets width 0 and weight 1, so all tabs share the strip's
            // width equally; otherwise each tab is as wide as its text plus padding.
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    // Keeps the tab under the indicator centred while the strip is wider than the screen.
    private void scrollToTab(int position, float offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Example: a tab at left 300 and width 200 with offset 0.5 gives centre 300 + 100 +
            // 100 = 500, so a strip 400 wide scrolls to 300. HorizontalScrollView clamps the
            // scroll to its content.
            int tabCentre = tab.getLeft() + (int) (offset * tab.getWidth()) + tab.getWidth() / 2;
            scrollTo(tabCentre - getWidth() / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentPositionOffset > 0f && next != null) {
            // Example: the tab spans 0–100, the next spans 100–250 and the offset is 0.4, so the
            // bar spans 40 to 160.
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
