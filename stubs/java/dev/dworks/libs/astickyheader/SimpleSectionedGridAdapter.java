// Stand-in for AStickyHeader's SimpleSectionedGridAdapter: wraps a grid adapter and inserts full-width section header rows.
package dev.dworks.libs.astickyheader;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SimpleSectionedGridAdapter extends BaseAdapter {
    private static final int FILLER = -1;
    private final Context mContext;
    private final BaseAdapter mBaseAdapter;
    private final int mSectionResourceId, mHeaderTextViewResId;
    private GridView mGridView;
    private int mColumns = 1;
    private Section[] mSections = new Section[0];
    /** Per grid cell: the wrapped adapter's position, FILLER, or -2 - section for a header. */
    private Integer[] mCells = new Integer[0];

    public static class Section {
        final int firstPosition;
        final CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    /**
     * headerLayoutResId is never kept. Here each header spans the grid through its FullWidthLayout
     * wrapper, while the library looks up that id inside the section view to widen it.
     */
    public SimpleSectionedGridAdapter(Context context, BaseAdapter baseAdapter, int sectionResourceId,
                                      int headerLayoutResId, int headerTextViewResId) {
        mContext = context;
        mBaseAdapter = baseAdapter;
        mSectionResourceId = sectionResourceId;
        mHeaderTextViewResId = headerTextViewResId;
        baseAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                buildCells();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /** The grid's column count places the headers; the cells are rebuilt when it changes. */
    public void setGridView(GridView gridView) {
        mGridView = gridView;
        gridView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (Math.max(1, mGridView.getNumColumns()) != mColumns) {
                buildCells();
                notifyDataSetChanged();
            }
        });
    }

    public void setSections(Section[] sections) {
        mSections = sections.clone();
        Arrays.sort(mSections, (a, b) -> Integer.compare(a.firstPosition, b.firstPosition));
        buildCells();
        notifyDataSetChanged();
    }

    /** Each header starts a new row and fills it; the wrapped items flow between headers. */
    private void buildCells() {
        int columns = mColumns = mGridView == null ? 1 : Math.max(1, mGridView.getNumColumns());
        List<Integer> cells = new ArrayList<>();
        int s = 0, n = mBaseAdapter.getCount();
        for (int p = 0; p <= n; p++) {
            for (; s < mSections.length && mSections[s].firstPosition <= p; s++) {
                while (cells.size() % columns != 0) cells.add(FILLER);
                cells.add(-2 - s);
                for (int c = 1; c < columns; c++) cells.add(FILLER);
            }
            if (p < n) cells.add(p);
        }
        mCells = cells.toArray(new Integer[0]);
    }

    @Override
    public int getCount() {
        return mCells.length;
    }

    @Override
    public Object getItem(int position) {
        return mCells[position] >= 0 ? mBaseAdapter.getItem(mCells[position]) : null;
    }

    @Override
    public long getItemId(int position) {
        return mCells[position] >= 0 ? mBaseAdapter.getItemId(mCells[position]) : -1;
    }

    @Override
    public int getViewTypeCount() {
        return mBaseAdapter.getViewTypeCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        int cell = mCells[position];
        if (cell >= 0) return mBaseAdapter.getItemViewType(cell);
        return mBaseAdapter.getViewTypeCount() + (cell == FILLER ? 1 : 0);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return mCells[position] >= 0 && mBaseAdapter.isEnabled(mCells[position]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int cell = mCells[position];
        if (cell >= 0) return mBaseAdapter.getView(cell, convertView, parent);
        if (cell == FILLER) return convertView != null ? convertView : new FillerView(mContext);
        if (convertView == null) {
            FullWidthLayout header = new FullWidthLayout(mContext);
            header.addView(LayoutInflater.from(mContext).inflate(mSectionResourceId, header, false));
            convertView = header;
        }
        ((TextView) convertView.findViewById(mHeaderTextViewResId)).setText(mSections[-2 - cell].title);
        return convertView;
    }

    /**
     * An empty cell as tall as the cell before it in its row: the grid starts the next row under a row's last cell,
     * so a filler of no height would let that row cover the header or the items before it.
     */
    private static class FillerView extends View {
        FillerView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ViewGroup parent = (ViewGroup) getParent();
            int index = parent == null ? -1 : parent.indexOfChild(this);
            int height = index > 0 ? parent.getChildAt(index - 1).getMeasuredHeight() : 0;
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), height);
        }
    }

    /** A header cell measures itself to the grid's full width so it spans its row. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (mGridView != null && mGridView.getWidth() > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(mGridView.getWidth()
                        - mGridView.getPaddingLeft() - mGridView.getPaddingRight(), MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
