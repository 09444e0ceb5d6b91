// Stand-in for Fabric: the stand-in kits need no start-up.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Kit... kits) {
    }
}
