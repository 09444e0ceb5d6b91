/*
 * Launches the app as its launcher would, under Robolectric on a fixed 360 by 640 dp screen with
 * native graphics. It prints what the first screen shows and where its screenshot went, then
 * checks that the screen is the sign-in activity.
 */
package com.torvirel.lylf;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torvirel.lylf.activity.ActivityUserLogin;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The README's start: the launcher's first screen, its texts printed and a screenshot written. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {
    @Test
    public void launcherOpensTheSignInScreen() throws Exception {
        AppRun.startServer();
        Activity activity = AppRun.launch();
        List<String> texts = AppRun.texts(activity.getWindow().getDecorView());
        File shot = AppRun.screenshot(activity, "start");
        System.out.println("First screen: " + activity.getClass().getSimpleName() + "\nIt shows: " + texts + "\nScreenshot: " + shot);
        assertTrue(activity instanceof ActivityUserLogin);
        // isShown is true only when the button and every one of its ancestors are visible.
        assertTrue(activity.findViewById(R.id.login_facebook_button).isShown());
    }
}
