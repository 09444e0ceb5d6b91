// Stand-in for PinnedHeaderListView (za.co.immedia): a ListView that pins the current section's header on top.
package za.co.immedia.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {
    private OnScrollListener mOnScrollListener;
    private View mHeader;
    private boolean mHeaderShown;
    private float mHeaderOffset;

    public PinnedHeaderListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) mOnScrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        SectionedBaseAdapter adapter = sectioned(getAdapter());
        int first = firstVisibleItem - getHeaderViewsCount();
        mHeaderShown = adapter != null && visibleItemCount > 0 && first >= 0 && first < adapter.getCount();
        if (!mHeaderShown) return;
        mHeader = adapter.getSectionHeaderView(adapter.getSectionForPosition(first), mHeader, this);
        int heightSpec = mHeader.getLayoutParams() != null && mHeader.getLayoutParams().height > 0
                ? MeasureSpec.makeMeasureSpec(mHeader.getLayoutParams().height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeader.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY), heightSpec);
        mHeader.layout(0, 0, mHeader.getMeasuredWidth(), mHeader.getMeasuredHeight());
        mHeaderOffset = 0;
        // The next section's header pushes the pinned one up as it arrives.
        if (first + 1 < adapter.getCount() && adapter.isSectionHeader(first + 1) && getChildCount() > 1) {
            mHeaderOffset = Math.min(0, getChildAt(1).getTop() - mHeader.getMeasuredHeight());
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderShown && mHeader.getVisibility() == VISIBLE) {
            int saved = canvas.save();
            canvas.translate(getPaddingLeft(), mHeaderOffset);
            mHeader.draw(canvas);
            canvas.restoreToCount(saved);
        }
    }

    private static SectionedBaseAdapter sectioned(ListAdapter adapter) {
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        return adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
    }

    /** Turns the list's flat click positions into (section, position) or section-header clicks. */
    public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
            int position = rawPosition - ((ListView) adapterView).getHeaderViewsCount();
            SectionedBaseAdapter adapter = sectioned((ListAdapter) adapterView.getAdapter());
            int section = adapter.getSectionForPosition(position);
            int inSection = adapter.getPositionInSectionForPosition(position);
            if (inSection == -1) onSectionClick(adapterView, view, section, id);
            else onItemClick(adapterView, view, section, inSection, id);
        }

        public abstract void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
    }
}
