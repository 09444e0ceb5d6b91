// Stand-in for Facebook's AppEventsLogger: no app events are reported.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    public static void activateApp(Context context) {
    }
}
