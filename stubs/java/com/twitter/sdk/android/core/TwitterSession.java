// Stand-in for Twitter Kit's TwitterSession.
package com.twitter.sdk.android.core;

public class TwitterSession extends Session {
    public TwitterSession(long id) {
        super(id);
    }
}
