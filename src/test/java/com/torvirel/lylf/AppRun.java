package com.torvirel.lylf;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.SignInActivity;

/**
 * The host's part for runs and tests: the server stand-in on this machine, a device's VM name (so
 * Retrofit answers on the main looper), and activities started as the system starts them.
 */
public final class AppRun {
    private AppRun() {
    }

    public static void startServer() throws IOException {
        StubServer.startForTests();
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** Starts the activity the launcher's MAIN/LAUNCHER entry names. */
    public static Activity launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Starts an activity with the intent its caller sends, as the system would. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
        idle();
        return activity;
    }

    /** Starts the activity the given one asked to start last. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /**
     * Signs in from the launcher as a user does: taps the sign-in button (R.id.login_facebook_button, ..._google_...,
     * ..._twitter_...), answers the stand-in's sign-in screen and waits for the server's answer. Returns the sign-in
     * screen: a new account is on the personal info form; a known one has started the home screen (next(host)).
     */
    public static Activity signIn(int buttonId) throws Exception {
        Activity host = launch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        host.findViewById(buttonId).performClick();
        idle();
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).getNextStartedActivity();
        ShadowActivity answer = shadowOf(Robolectric.buildActivity(SignInActivity.class, request.intent).setup().get());
        shadowOf(host).receiveResult(request.intent, answer.getResultCode(), answer.getResultIntent());
        waitFor(() -> SharedPrefsManager.checkString("userid"));
        return host;
    }

    /** Runs the main looper until the condition holds, letting server answers arrive (at most 30 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** Waits until no server request is under way and its answer has run (call it before leaving a screen or a test). */
    public static void settle() throws InterruptedException {
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http")));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown text views, in screen order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Writes what the activity's window shows to target/screenshots/NAME.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
