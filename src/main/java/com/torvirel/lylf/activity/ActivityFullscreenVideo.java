/*
 * Plays the video named by the "videoUrl" extra full screen, using one of two views from the same
 * layout. A network URL goes to the VideoView with playback controls, and the activity finishes
 * when playback completes. Any other value is treated as a video id and loaded into the WebView's
 * embed page with autoplay. The WebView is looked up on both paths so that onDestroy can release
 * it whichever branch ran.
 */
package com.torvirel.lylf.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.torvirel.lylf.R;
import com.torvirel.lylf.helper.BaseActivity;

/**
 * Plays the "videoUrl" extra full screen: a playable URL in a VideoView (closing when it ends), or a
 * YouTube video id (the homepage adlink's "v" value) in the YouTube embed page.
 */
public class ActivityFullscreenVideo extends BaseActivity {

    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag is set before setContentView so the layout is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fullscreen_video);
        getSupportActionBar().hide();
        String video = getIntent().getStringExtra("videoUrl");
        webView = findViewById(R.id.webView);
        if (URLUtil.isNetworkUrl(video)) {
            VideoView videoView = findViewById(R.id.videoView);
            videoView.setVisibility(View.VISIBLE);
            // The controller supplies the pause, seek and play controls that a bare VideoView
            // lacks.
            videoView.setMediaController(new MediaController(this));
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Closing on completion returns the user to the calling screen without a back
                    // press.
                    finish();
                }
            });
            videoView.setVideoURI(Uri.parse(video));
            videoView.start();
        } else {
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            // Without this the autoplay=1 request would wait for a tap, because the page load
            // counts as no user gesture.
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            // Needs a WebChromeClient; without one the WebView gives the embed page no
            // browser-side handling for its video.
            webView.setWebChromeClient(new WebChromeClient());
            // Uri.encode escapes the id so characters such as '/', '?' or '&' cannot change the
            // path or the query.
            webView.loadUrl("https://www.youtube.com/embed/" + Uri.encode(video) + "?autoplay=1");
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed even when it stayed hidden, because it was looked up on both
        // paths.
        webView.destroy();
        super.onDestroy();
    }
}
