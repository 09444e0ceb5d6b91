// Stand-in for Twitter Kit's TwitterAuthConfig: the stand-in sign-in needs no consumer key.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
