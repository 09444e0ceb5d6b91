/*
 * Shows a title and an optional subtitle in a LinearLayout. ButterKnife binds the two TextViews
 * once inflation finishes. bindTo then shows each non-empty string and hides each empty or null
 * one, so a caller can pass only a title and the subtitle collapses.
 */
package com.torvirel.lylf.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.R;

public class HeaderViewEditTrip extends LinearLayout{

    @BindView(R.id.header_view_title)
    TextView title;
    @BindView(R.id.header_view_sub_title)
    TextView subTitle;

    public HeaderViewEditTrip(Context context) {
        super(context);
    }

    public HeaderViewEditTrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderViewEditTrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public HeaderViewEditTrip(Context context, AttributeSet attrs, int defStyleAttr,
                  int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must wait until onFinishInflate because the child views with these ids exist
        // only once the layout's children are inflated. Calling bindTo before this would reach the
        // still-null fields.
        ButterKnife.bind(this);
    }

    public void bindTo(String titleString) {
        // The empty string makes hideOrSetText set the subtitle to GONE.
        bindTo(titleString, "");
    }
    public void bindTo(String titleString, String subTitleString) {
        hideOrSetText(title, titleString);
        hideOrSetText(subTitle, subTitleString);
    }


    private void hideOrSetText(TextView view, String text) {
        // GONE rather than INVISIBLE, so an empty view takes no layout space. The else branch sets
        // VISIBLE again because an earlier call may have hidden the view.
        if(text == null || text.equals("")) view.setVisibility(GONE);
        else {
            view.setVisibility(VISIBLE);
            view.setText(text);
        }
    }

}
