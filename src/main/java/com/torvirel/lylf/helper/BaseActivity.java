/*
 * Base activity giving its subclasses fragment transaction helpers and checks that run on every
 * resume. onCreate starts Crashlytics through Fabric and stores the activity as context, which the
 * dialogs and the version request depend on. onResume seeds two timestamps in SharedPrefsManager
 * and asks the server for a version flag, which may lead to an optional or a blocking update
 * dialog. When a trip is stored and the home screen instance exists, onResume may also ask whether
 * the user is still on the trip; answering no broadcasts a logout action, clears the trip keys and
 * restarts the home screen in a fresh task.
 */
package com.torvirel.lylf.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityHomeScreen;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.model.AppVersion;
import com.torvirel.lylf.utility.Utilities;

import io.fabric.sdk.android.Fabric;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate and null before it, so the dialog and version helpers must
     * run after onCreate.
     */
    Context context;

    protected void addFragment(@IdRes int containerViewId, @NonNull Fragment fragment, @NonNull String fragmentTag) {
        // No back-stack entry is recorded, so Back does not remove the added fragment.
        getSupportFragmentManager().beginTransaction()
                .add(containerViewId, fragment, fragmentTag)
                .disallowAddToBackStack()
                .commit();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        context = BaseActivity.this;
    }

    protected void replaceFragmentWithBackStack(@IdRes int containerViewId, @NonNull Fragment fragment, @NonNull String fragmentTag, @Nullable String backStackStateName) {
        // With an existing stack, the replace is skipped when the top entry's name equals
        // fragmentTag, and the slide animations are used. This guards against pushing the same
        // screen twice only when callers pass the tag as backStackStateName. The first push onto
        // an empty stack has no animation.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            String backEntryName = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
            if (!fragmentTag.equals(backEntryName))
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                        .replace(containerViewId, fragment, fragmentTag)
                        .addToBackStack(backStackStateName)
                        .commit();
        } else getSupportFragmentManager().beginTransaction()
                .replace(containerViewId, fragment, fragmentTag)
                .addToBackStack(backStackStateName)
                .commit();
    }

    protected void replaceFragmentEmptyBackStack(@IdRes int containerViewId, @NonNull Fragment fragment, @NonNull String fragmentTag) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so the new fragment ends up
        // with nothing to go back to.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction()
                .replace(containerViewId, fragment, fragmentTag)
                .disallowAddToBackStack()
                .commit();
    }

    protected void replaceFragmentWithoutBackStack(@IdRes int containerViewId, @NonNull Fragment fragment, @NonNull String fragmentTag) {
        // Exceptions from the transaction, such as committing after the state is saved, are
        // printed and the replace is dropped.
        try {
            getSupportFragmentManager().beginTransaction()
                    .replace(containerViewId, fragment, fragmentTag)
                    .disallowAddToBackStack()
                    .commit();
        }catch (Exception e){e.printStackTrace();}
    }

    protected Fragment getFragmentInBackStack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            String backEntryName = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
            // The lookup uses the top entry's name as a tag, so it finds a fragment only if it was
            // added with a tag equal to its backStackStateName; otherwise it returns null.
            return getSupportFragmentManager().findFragmentByTag(backEntryName);
        } else return null;
    }

    protected void popFragmentFromBackStack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0)
            getSupportFragmentManager().popBackStackImmediate();
    }
    @Override
    protected void onResume() {
        super.onResume();

        Log.i("test", "onResume of Base");

        // A stored 0 means the key was never written. The first resume records now as the
        // first-launch time, which checkAppVersion uses for its weekly reminder.
        Long firstLaunch = Long.valueOf(SharedPrefsManager.getLong("date_firstlaunch", 0L));

        if(firstLaunch == 0){

            firstLaunch = System.currentTimeMillis();
            SharedPrefsManager.putLong("date_firstlaunch", firstLaunch);
        }

        // check_trip holds the time of the last still-on-trip prompt. Seeding it with now makes
        // the first prompt wait two days.
        Long checkTrip = SharedPrefsManager.getLong("check_trip",0L);

        if(checkTrip == 0){

            checkTrip = System.currentTimeMillis();
            SharedPrefsManager.putLong("check_trip",checkTrip);
        }


        // Sends an asynchronous request, so its dialogs appear later, separately from the trip
        // check below.
        checkAppVersion();

        try{
            // Runs only when a trip_id is stored, no save_trip_id is stored, and the home screen
            // instance exists, since its currentLocation is read below. Any exception in the
            // block, such as a malformed coordinate string, is printed and skips the prompt.
            if(SharedPrefsManager.checkString("trip_id") && !SharedPrefsManager.checkString("save_trip_id") && ActivityHomeScreen.getInstance() != null){

                    // stays true unless the user has moved away from the stored trip start
                    boolean flag = true;

                    if (!TextUtils.isEmpty(ActivityHomeScreen.getInstance().currentLocation)) {
                        Log.i("test", " current location is " + ActivityHomeScreen.getInstance().currentLocation);

                        // Locations are stored as "lat,lng" strings; for example, "12.5,77.6"
                        // yields 12.5 and 77.6.
                        String[] be_geo = ActivityHomeScreen.getInstance().currentLocation.split(",");
                        Double curr_lat = Double.valueOf(be_geo[0]);
                        Double curr_log = Double.valueOf(be_geo[1]);


                        if (!TextUtils.isEmpty(SharedPrefsManager.getString("trip_start_latt", ""))) {
                            String[] st_geo = SharedPrefsManager.getString("trip_start_latt", "").split(",");

                            Log.i("test", " startLocation location is " + SharedPrefsManager.getString("trip_start_latt", ""));
                            double st_dist = Utilities.getDist(curr_lat, curr_log, Double.valueOf(st_geo[0]), Double.valueOf(st_geo[1]));
                            // When the distance from the stored start is 200.00 or more in
                            // Utilities.getDist's units, the start is moved to the current
                            // location and the prompt is skipped on this resume. Below that
                            // distance flag stays true.
                            if (!(st_dist < 200.00)) {
                                SharedPrefsManager.putString("trip_start_latt", ActivityHomeScreen.getInstance().currentLocation);
                                flag = false;
                            }
                        }
                    }

                // 172800000 ms = two days
                if (((System.currentTimeMillis() + 172800000L) < checkTrip) && flag) {
                    SharedPrefsManager.putLong("check_trip", System.currentTimeMillis());
                    tripAlert("Are you still on trip?");
                }else if ((System.currentTimeMillis() >= (checkTrip + 172800000L)) && flag){
                    SharedPrefsManager.putLong("check_trip", System.currentTimeMillis());

                    tripAlert("Are you still on trip?");
                }

            }
        }catch (Exception e){e.printStackTrace();}
    }

    private void checkAppVersion(){
        LoginInterface loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);

        String app_version = "";
        try{

            // If the lookup fails, versionName stays empty and the request is still sent with it.
            app_version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

        }catch (Exception e){e.printStackTrace();}

        Call call = loginInterface.checkAppVersion(SharedPrefsManager.getString("userid",""),"android",app_version);
        // Failures are ignored, so nothing is shown when the request cannot complete.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {

                try {
                    AppVersion appVersion = (AppVersion) response.body();
                    // Only a version flag of Y leads to a dialog. A null body shows nothing, and a
                    // null flag throws and is printed.
                    if(appVersion != null && appVersion.getVersionFlag().equalsIgnoreCase("Y")) {

                        String force_update = appVersion.getForceFlag();
                        String message = appVersion.getResponseMsg();
                        String url = appVersion.getUrl();

                        Log.i("test",force_update+" "+message+" "+url);

                        // A force flag of N means an optional update; any other value shows the
                        // non-cancelable dialog.
                        if(force_update.equalsIgnoreCase("N")) {

                            try{
                                Long firstLaunch = SharedPrefsManager.getLong("date_firstlaunch", 0L);

                                if(firstLaunch == 0){

                                    firstLaunch = System.currentTimeMillis();
                                    SharedPrefsManager.putLong("date_firstlaunch", firstLaunch);
                                }

                                Long checkTrip = SharedPrefsManager.getLong("check_trip",0L);

                                if(checkTrip == 0){

                                    checkTrip = System.currentTimeMillis();
                                    SharedPrefsManager.putLong("check_trip",checkTrip);
                                }



                               // normalupdate stores isNormalUpdate when an optional prompt is
                               // shown. Once checkString reports the key, later prompts wait until
                               // a week after date_firstlaunch, and that time is then reset to
                               // now, so they recur at most weekly.
                               if(!SharedPrefsManager.checkString("isNormalUpdate")){

                                   normalupdate(message,url);

                               }else {

                                   // 604800000 ms = one week
                                   if(System.currentTimeMillis() >= (firstLaunch + 604800000L)){

                                       SharedPrefsManager.putLong("date_firstlaunch", System.currentTimeMillis());
                                       normalupdate(message,url);

                                       }

                               }
                            }catch (Exception e){e.printStackTrace();}

                        }else {

                            forceupdate(message,url);
                        }
                    }

                }catch (Exception e){e.printStackTrace();}

            }

            @Override
            public void onFailure(Call call, Throwable t) {

            }
        });
    }

    /**
     * Setting cancelable to false means Back and outside touches cannot dismiss the dialog. If
     * opening url throws, the positive button opens the app's store listing instead.
     */
    private void forceupdate(String message, final String url) {

        String content = "";
        // An empty message falls back to the app name as the dialog text; normalupdate and
        // tripAlert do the same.
        if(TextUtils.isEmpty(message)){

            content = getResources().getString(R.string.app_name);
        }else{

            content = message;
        }

        MaterialDialog dialog1 = new MaterialDialog
                .Builder(context)
                .content(content)
                .positiveText("UPDATE NOW")
                .cancelable(false)
                .typeface(Utilities.setFonts(context, "fonts/Gravity-Regular.otf"), Utilities.setFonts(context, "fonts/Gravity-Regular.otf"))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {

                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                        try {
                            startActivity(intent);
                        }catch (Exception e){
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                        }
                    }
                }).show();

    }



    private void normalupdate(String message, final String url) {
        // The key is stored before the dialog shows, so the weekly throttle in checkAppVersion
        // applies whether or not the user updates.
        SharedPrefsManager.putString("isNormalUpdate","");
        String content = "";
        if(TextUtils.isEmpty(message)){

            content = getResources().getString(R.string.app_name);
        }else{

            content = message;
        }

        MaterialDialog dialog1 = new MaterialDialog
                .Builder(context)
                .content(content)
                .positiveText("UPDATE NOW")
                .cancelable(true)
                .negativeText("CANCEL")
                .typeface(Utilities.setFonts(context, "fonts/Gravity-Regular.otf"), Utilities.setFonts(context, "fonts/Gravity-Regular.otf"))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {

                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                        try {
                            startActivity(intent);
                        }catch (ActivityNotFoundException e){
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {

                        dialog.cancel();
                    }
                }).show();
    }

    /**
     * Yes records the current location as the trip start, which becomes the reference point for
     * the distance test in onResume. No ends the trip.
     */
    private void tripAlert(String message) {

        String content = "";
        if(TextUtils.isEmpty(message)){

            content = getResources().getString(R.string.app_name);
        }else{

            content = message;
        }

        MaterialDialog dialog1 = new MaterialDialog
                .Builder(context)
                .content(content)
                .positiveText("YES")
                .cancelable(true)
                .negativeText("NO")
                .typeface(Utilities.setFonts(context, "fonts/Gravity-Regular.otf"), Utilities.setFonts(context, "fonts/Gravity-Regular.otf"))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {

                        dialog.cancel();
                        SharedPrefsManager.putString("trip_start_latt", ActivityHomeScreen.getInstance().currentLocation);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {

                        dialog.cancel();

                        Intent broadcastIntent = new Intent();
                        // Receivers registered for this action handle logout. The broadcast goes
                        // out before the trip keys below are cleared.
                        broadcastIntent.setAction("com.package.ACTION_LOGOUT");
                        sendBroadcast(broadcastIntent);

                        // Removing trip_id makes onResume skip the trip check until a new trip is
                        // stored.
                        SharedPrefsManager.removeString("trip_id","");
                        SharedPrefsManager.removeString("upComingTrips","");
                        SharedPrefsManager.removeString("haltDataArrayList","");
                        SharedPrefsManager.removeString("trip_latt","");
                        SharedPrefsManager.removeString("trip_start_latt", "");
                        SharedPrefsManager.removeString("trip_start_time", "");

                        try{
                            if(ActivityHomeScreen.getInstance() != null) {

                                ActivityHomeScreen.getInstance().unregsiterReceiver();
                            }
                        }catch (Exception e){e.printStackTrace();}

                        Intent i =new Intent(context,ActivityHomeScreen.class);
                        // CLEAR_TASK together with NEW_TASK finishes every activity in the task
                        // and starts the home screen as its only activity.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                }).show();
    }


}
