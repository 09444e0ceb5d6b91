// Stand-in for ExoMedia's EMVideoView: plays through a platform VideoView with media controls.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class EMVideoView extends RelativeLayout {
    private final VideoView mVideoView;

    public EMVideoView(Context context) {
        this(context, null);
    }

    public EMVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        mVideoView.setMediaController(new MediaController(context));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mVideoView, lp);
    }

    public void setVideoURI(Uri uri) {
        mVideoView.setVideoURI(uri);
    }

    public void start() {
        mVideoView.start();
    }

    /**
     * A null listener is still wrapped, so it throws once the video is prepared, whereas ExoMedia
     * accepts null and skips the call.
     */
    public void setOnPreparedListener(OnPreparedListener listener) {
        mVideoView.setOnPreparedListener(mp -> listener.onPrepared());
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mVideoView.setOnCompletionListener(mp -> listener.onCompletion());
    }
}
