// Stand-in for Flurry analytics: no sessions are recorded.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String apiKey) {
    }
}
