// Stand-in for CircleView (com.github.pavlospt:circleview): a filled circle (android:color) with its title (android:text).
package com.github.pavlospt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final CharSequence mTitle;
    private final int mFillColor;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only android:text and android:color are read, so the library's own title, subtitle,
        // stroke and fill attributes have no effect.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.color});
        mTitle = a.getText(0);
        mFillColor = a.getColor(1, Color.LTGRAY);
        a.recycle();
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        mPaint.setColor(mFillColor);
        canvas.drawCircle(cx, cy, r, mPaint);
        if (mTitle != null) {
            mPaint.setColor(Color.WHITE);
            mPaint.setTextSize(r / 2);
            canvas.drawText(mTitle, 0, mTitle.length(), cx, cy - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }
}
