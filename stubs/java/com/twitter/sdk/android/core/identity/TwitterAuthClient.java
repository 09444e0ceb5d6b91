// Stand-in for Twitter Kit's TwitterAuthClient: signs in with the account of signin.properties.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.Properties;

import standin.SignInActivity;

public class TwitterAuthClient {
    private static final int REQUEST_CODE = 140;
    private Callback<TwitterSession> callback;

    /** The result reaches the activity's onActivityResult, which must hand it to onActivityResult here. */
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        activity.startActivityForResult(new Intent(activity, SignInActivity.class), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) return;
        Callback<TwitterSession> cb = callback;
        callback = null;
        if (resultCode == Activity.RESULT_OK)
            cb.success(new Result<>(new TwitterSession(Long.parseLong(data.getStringExtra("id")))));
        else
            cb.failure(new TwitterException("Authorization failed, request was canceled."));
    }

    public void requestEmail(TwitterSession session, Callback<String> callback) {
        // Answers at once on the calling thread from signin.properties, where the real client
        // makes a network request and calls back later.
        Properties account = SignInActivity.account();
        if (account != null && account.getProperty("id").equals(String.valueOf(session.getId())))
            callback.success(new Result<>(account.getProperty("email", "")));
        else
            callback.failure(new TwitterException("Your application may not have access to email addresses or the request was denied."));
    }
}
