/*
 * Lets a GridView show full-width header rows above its items by wrapping the caller's adapter in
 * HeaderAdapter. The wrapper puts headers.size() times the column count extra cells in front. The
 * first cell of each header row is the header's FullWidthRow, which measures itself to the grid's
 * inner width; the other cells are invisible HeaderFillers of the same height. onMeasure keeps the
 * wrapper's column count in step with the grid. addHeaderView and changes in the wrapped adapter
 * both make the grid refresh. Headers added before setAdapter show too, because the wrapper reads
 * the shared headers list.
 */
package com.torvirel.lylf.helper;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with header views above the items. Each header fills a whole row: it takes the
 * row's first cell, drawn across the grid's width, and the row's other cells are empty.
 */
public class HeaderGridView extends GridView {

    /**
     * Holds one FrameLayout wrapper per header, in the order added. HeaderAdapter reads this list
     * directly on every call.
     */
    private final List<FrameLayout> headers = new ArrayList<>();
    /**
     * Stays null until setAdapter gets a non-null adapter; until then addHeaderView and onMeasure
     * skip the refresh.
     */
    private HeaderAdapter headerAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        FrameLayout row = new FullWidthRow(getContext());
        // The wrapper is what FullWidthRow widens; the header inside simply fills it.
        row.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        headers.add(row);
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        headerAdapter = adapter == null ? null : new HeaderAdapter(adapter);
        super.setAdapter(headerAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The column count is known only once measured (e.g. auto_fit).
        if (headerAdapter != null && getNumColumns() > 0 && headerAdapter.columns != getNumColumns()) {
            headerAdapter.columns = getNumColumns();
            // The refresh makes the grid ask again for getCount and getView. Example: with 2
            // headers, going from 1 to 3 columns raises the header cells from 2 to 6.
            headerAdapter.notifyDataSetChanged();
        }
    }

    private class FullWidthRow extends FrameLayout {
        FullWidthRow(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width comes from the grid rather than from the one-column cell spec it was
            // given. It is clamped at 0 while the grid is still unmeasured and its measured width
            // is 0.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /** Fills the cells beside a header, as tall as the header. */
    private static class HeaderFiller extends View {
        private final View header;

        HeaderFiller(Context context, View header) {
            super(context);
            this.header = header;
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The filler takes its width from its cell and its height from the header's last
            // measurement, so the row matches the header's height. That height is 0 if the header
            // has not yet been measured.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
        }
    }

    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter adapter;
        /**
         * Stays 1 until the grid's first measure sets the real count, so each header then takes
         * exactly one cell.
         */
        int columns = 1;

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Forwarding the wrapped adapter's events keeps the grid in sync when only the inner
            // data changes.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int headerCells() {
            // Example: 2 headers × 3 columns gives 6 cells, so positions 0–5 are header cells and
            // position 6 is item 0.
            return headers.size() * columns;
        }

        @Override
        public int getCount() {
            return headerCells() + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            // Header cells have no item. Other positions shift down by the header cells; for
            // example, position 7 with 6 header cells is wrapped item 1.
            return position < headerCells() ? null : adapter.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return headers.isEmpty() && adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            // Header cells report disabled, so they cannot be clicked or selected.
            return position >= headerCells() && adapter.isEnabled(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            // The header cell type is not added to this count, because it is the separate
            // ITEM_VIEW_TYPE_HEADER_OR_FOOTER value.
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Header cells are never recycled.
            return position < headerCells() ? ITEM_VIEW_TYPE_HEADER_OR_FOOTER : adapter.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) {
                return adapter.getView(position - headerCells(), convertView, parent);
            }
            // position / columns picks the header. Example: with 3 columns, position 4 is header
            // 1, and 4 % 3 = 1 makes it a filler. A new filler is built on every call.
            FrameLayout row = headers.get(position / columns);
            return position % columns == 0 ? row : new HeaderFiller(parent.getContext(), row);
        }
    }
}
