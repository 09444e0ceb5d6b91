/*
 * Application class that builds the process-wide services at start-up and hands them to the rest
 * of the app. onCreate stores the themed context and the static instance, registers the Twitter
 * kit, installs the crash-flag handler, then starts analytics and Flurry, so getInstance and
 * getContext return null until it has run. Network calls go through one Volley queue, built on
 * first use, whose HTTPS connections use createSslSocketFactory; addToRequestQueue gives each
 * request the same timeout and tag rules. All tracking methods send through the shared APP tracker
 * from AnalyticsTrackers, so analytics must be initialized before they are called.
 */
package com.torvirel.lylf.controller;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torvirel.lylf.R;
import com.torvirel.lylf.helper.AnalyticsTrackers;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Fabric;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class AppController extends MultiDexApplication {
  public static final String TAG = "AppController";
  private RequestQueue mRequestQueue;
  private static AppController mInstance;
  private static final String KEY_APP_CRASHED = "KEY_APP_CRASHED";

  /**
   * Static, so code without a Context can reach the themed wrapper set in onCreate through
   * getContext.
   */
  private static Context context;

  @Override
  protected void attachBaseContext(Context ctx) {
    super.attachBaseContext(ctx);
    MultiDex.install(this);
  }

  public void trackDemoGraphics(String userId) {
    Tracker mTracker = getGoogleAnalyticsTracker();
    // The "&uid" field is set on the shared tracker itself, so later hits sent through it carry it
    // too, not just this sign-in event.
    mTracker.set("&uid", userId);
    mTracker.send(new HitBuilders.EventBuilder()
        .setCategory("UX")
        .setAction("User Sign In")
        .build());
  }

  @Override
  public void onCreate() {
    super.onCreate();
    setContext(new ContextThemeWrapper(this, getApplicationInfo().theme));
    mInstance = this;
    TwitterAuthConfig authConfig = new TwitterAuthConfig(
        getResources().getString(R.string.twitter_key),
        getResources().getString(R.string.twitter_secret));
    Fabric.with(this, new Twitter(authConfig));

    // Remember a crash, then hand over to the previous handler
    Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    // The crash flag is written with commit() and then handed to the previous handler, so the
    // platform's usual crash handling still happens.
    Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
      @Override
      public void uncaughtException(Thread thread, Throwable ex) {
        // commit() blocks until the flag is stored, which apply() would not, and the previous
        // handler usually ends the process right after.
        getSharedPreferences(TAG, MODE_PRIVATE).edit().putBoolean(KEY_APP_CRASHED, true).commit();
        if (defaultHandler != null) {
          defaultHandler.uncaughtException(thread, ex);
        }
      }
    };
    Thread.setDefaultUncaughtExceptionHandler(handler);
    // A flag left by a crash in an earlier run is reset here, so it stays true only from that
    // crash until the next start.
    if (getSharedPreferences(TAG, MODE_PRIVATE).getBoolean(KEY_APP_CRASHED, false)) {
      // App recently crashed
      getSharedPreferences(TAG, MODE_PRIVATE).edit().putBoolean(KEY_APP_CRASHED, false).apply();
    }

    // Initialize Analytics specific information
    AnalyticsTrackers.initialize(this);
    AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);

    /*Flurry integration*/
    FlurryAgent.setLogEnabled(false);
    FlurryAgent.init(this, getResources().getString(R.string.flurry));
  }

  public RequestQueue getRequestQueue() {
    if (mRequestQueue == null) {
      // If createSslSocketFactory returned null, HurlStack gets no factory and opens connections
      // with its defaults.
      mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(null, createSslSocketFactory()));
    }
    return mRequestQueue;
  }

  public <T> void addToRequestQueue(Request<T> req, String tag) {
    // 30000 + 5000 = 35000 ms timeout, 0 retries and backoff multiplier 1.0, so each request gets
    // a single 35-second attempt.
    req.setRetryPolicy(new DefaultRetryPolicy(30000 + 5000, 0, 1.0f));
    // A null or empty tag falls back to "AppController", so every queued request has a tag to
    // cancel by.
    req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
    // The whole response cache is emptied before every add, so responses stored by earlier
    // requests are not reused.
    getInstance().getRequestQueue().getCache().clear();
    getRequestQueue().add(req);
  }

  /**
   * Returns the socket factory of a new TLS context; if the algorithm is missing or initialization
   * fails it logs the message and returns null, which getRequestQueue passes on to HurlStack.
   */
  private static SSLSocketFactory createSslSocketFactory() {
    SSLContext sslContext = null;
    try {
      sslContext = SSLContext.getInstance("TLS");
      // Default trust managers: server certificates are verified by the platform
      sslContext.init(null, null, new SecureRandom());
      return sslContext.getSocketFactory();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      Log.i("test", "in Exception " + e.getLocalizedMessage());
    } catch (KeyManagementException e) {
      Log.i("test", "in Exception " + e.getLocalizedMessage());
    }
    return null;
  }

  public void trackEvent(String category, String action, String label) {
    // Build and send an Event.
    Tracker mTracker = getGoogleAnalyticsTracker();
    mTracker.send(new HitBuilders.EventBuilder()
        .setCategory(category)
        .setAction(action)
        .setLabel(label)
        .build());
  }

  /**
   * Synchronized on the application object; it only looks up the APP tracker, so
   * AnalyticsTrackers.initialize from onCreate must have run first.
   */
  synchronized public Tracker getGoogleAnalyticsTracker() {
    AnalyticsTrackers analyticsTrackers = AnalyticsTrackers.getInstance();
    return analyticsTrackers.get(AnalyticsTrackers.Target.APP);
  }

  /***
   * Tracking screen view
   *
   * @param screenName screen name to be displayed on GA dashboard
   */
  public void trackScreenView(String screenName) {
    Tracker t = getGoogleAnalyticsTracker();
    t.setScreenName(screenName);
    t.send(new HitBuilders.ScreenViewBuilder().build());
    GoogleAnalytics.getInstance(this).dispatchLocalHits();
  }

  public static synchronized AppController getInstance() {
    // Set in onCreate; null if called before the application has been created.
    return mInstance;
  }

  public static Context getContext() {
    return context;
  }

  public void setContext(Context context) {
    AppController.context = context;
  }
}
