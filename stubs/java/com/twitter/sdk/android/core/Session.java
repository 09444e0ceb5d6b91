// Stand-in for Twitter Kit's Session: the signed-in user's id.
package com.twitter.sdk.android.core;

public class Session {
    private final long id;

    public Session(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
