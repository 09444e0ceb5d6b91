// Stand-in for LikeButton (com.like:likebutton): a star that keeps and toggles its liked state on click.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class LikeButton extends FrameLayout {
    private final ImageView mIcon;
    private boolean mLiked;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Toggles with no animation and no OnLikeListener call, unlike the real LikeButton.
        setOnClickListener(v -> setLiked(!mLiked));
        setLiked(false);
    }

    public void setLiked(Boolean liked) {
        mLiked = liked;
        mIcon.setImageResource(liked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }
}
