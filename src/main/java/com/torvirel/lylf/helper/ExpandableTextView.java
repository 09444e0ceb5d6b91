package com.torvirel.lylf.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

/**
 * TextView that shows its text cut to a few lines and expands or collapses it on a tap. In a
 * list, setText with a state array and the row position keeps each row's state across recycling.
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

    private final int collapsedLines;
    private SparseBooleanArray collapsedStatus;
    private int position;
    private boolean collapsed = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout's maxLines, if set, is the collapsed height; otherwise three lines.
        int maxLines = getMaxLines();
        collapsedLines = maxLines > 0 && maxLines < Integer.MAX_VALUE ? maxLines : 3;
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(collapsedLines);
        setOnClickListener(this);
    }

    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        this.collapsedStatus = collapsedStatus;
        this.position = position;
        collapsed = collapsedStatus.get(position, true);
        setMaxLines(collapsed ? collapsedLines : Integer.MAX_VALUE);
        setText(text);
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        if (collapsedStatus != null) {
            collapsedStatus.put(position, collapsed);
        }
        setMaxLines(collapsed ? collapsedLines : Integer.MAX_VALUE);
    }
}
