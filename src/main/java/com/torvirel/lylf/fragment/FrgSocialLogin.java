/*
 * Runs the sign-in screen, which offers Facebook, Google and Twitter login and a skip link to the
 * home screen. Each provider flow fills the shared name, email and photoUrl fields and then calls
 * OnSocialLogin. OnSocialLogin posts those fields to the backend. On success it saves the returned
 * user data through SharedPrefsManager, then opens the home screen or adds the personal-info
 * fragment, depending on the returned detail flag. Google and Facebook return their results
 * through onActivityResult, which hands each one to the matching SDK by request code. The progress
 * wheel is shown when Google or Twitter login starts and is hidden when a flow ends, fails, or the
 * fragment resumes.
 */
package com.torvirel.lylf.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityHomeScreen;
import com.torvirel.lylf.activity.ActivityUserLogin;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.CustomTwitterApiClient;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.LYLFUser;
import com.torvirel.lylf.model.SocialLogin;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnConnectionFailedListener so it can be passed to the auto-managed Google client, and
 * PermissionCallbacks so EasyPermissions can report the result of the GET_ACCOUNTS request.
 */
public class FrgSocialLogin extends Fragment implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, EasyPermissions.PermissionCallbacks {


    @BindView(R.id.login_facebook_button)
    Button btnFbLogin;
    @BindView(R.id.login_google_button)
    Button btnGoogleLogin;
    @BindView(R.id.login_twitter_button)
    Button btnTwitterLogin;
    @BindView(R.id.progressWheel)
    ProgressWheel progressWheel;
    @BindView(R.id.rippleSkip)
    MaterialRippleLayout rippleSkip;
    @BindView(R.id.txtSkip)
    TextView txtSkip;
    @BindView(R.id.txtLogin)
    TextView txtLogin;

    /**
     * Receives Facebook activity results from onActivityResult and passes them to the callback
     * registered in initFacebookCallback. It is created in onCreate, which runs before
     * onCreateView calls init, so it already exists when the callback is registered.
     */
    CallbackManager callbackManager;
    TwitterAuthClient authClient;
    /**
     * Profile data shared by all three providers. Whichever provider callback finishes writes
     * these fields, and the login call, the preference save and the navigation methods all read
     * them. A provider only overwrites the fields it receives. For example, a Facebook response
     * with no "email" key keeps the previous email value.
     */
    private String name = "", email = "", photoUrl = "";
    private GoogleApiClient mGoogleApiClient;
    private GoogleSignInOptions gso;
    /**
     * These request codes are the cases of the switch in onActivityResult. A result that carries
     * any other code is ignored there.
     */
    private final int FACEBOOK_R_C = 64206, GOOGLE_R_C = 100, TWITTER_R_C = 140;
    private static final int REQUEST_CONTACT = 11;
    private SocialLogin socialLogin;
    /**
     * Set by OnSocialLogin to the provider code passed in, and later saved under "logintype".
     */
    private String socialLoginType = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during SDK setup is only printed, so fields assigned after the failing
        // step remain null.
        try {

            //Facebook login  ---------------------------------------------------
            AppEventsLogger.activateApp(getActivity());
            FacebookSdk.sdkInitialize(getActivity());
            callbackManager = CallbackManager.Factory.create();

            //Google login  ------------------------------------------------------
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            // enableAutoManage ties the client's connect and disconnect to the host activity's
            // lifecycle. It reports connection failures to this fragment's onConnectionFailed.
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .enableAutoManage(getActivity(), this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();

            //Twitter login ---------------------------------------------------------
            authClient = new TwitterAuthClient();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_user_social_login, container, false);
        // Binding must happen before init, because init dereferences every bound view.
        ButterKnife.bind(this, view);
        init();
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("test", "FrgSocialLOgin : onActivityCreated method..........!!!!!!!");
    }

    /**
     * Runs each time the view is created. It sets each button's label through
     * Utilities.setIconWithText, makes this fragment the click listener, and registers the
     * Facebook callback on the existing callbackManager.
     */
    private void init() {
        btnFbLogin.setText(Utilities.setIconWithText(getContext(), "\ue805", "fontello.ttf", "\ue805\t\t\tFACEBOOK", 1.2f, 0));
        btnFbLogin.setOnClickListener(this);
        initFacebookCallback();

        btnGoogleLogin.setText(Utilities.setIconWithText(getContext(), "\ue806", "fontello.ttf", "\ue806 \t\t\tGOOGLE  ", 1.2f, 0));
        btnGoogleLogin.setOnClickListener(this);

        btnTwitterLogin.setText(Utilities.setIconWithText(getContext(), "\ue808", "fontello.ttf", "\ue808\t\t\tTWITTER", 1.2f, 0));
        btnTwitterLogin.setOnClickListener(this);

        txtLogin.setText(("There's an adventure waiting for you!\nSign in with your social login and \naccess all the features"));
        txtSkip.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions uses this to call onPermissionsGranted or onPermissionsDenied. After a
        // grant it also re-runs the method annotated with the same request code, which is
        // allowContacts.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Called from the Google button and again by EasyPermissions after GET_ACCOUNTS is granted. If
     * the permission is held and the network is up, it starts Google sign-in. Without the
     * permission it asks for it, and the flow resumes here once the user grants it.
     */
    @AfterPermissionGranted(REQUEST_CONTACT)
    public void allowContacts() {
        String contacts = Manifest.permission.GET_ACCOUNTS;
        boolean permission = EasyPermissions.hasPermissions(getActivity(), contacts);
        if (permission) {
            if (Utilities.isNetworkAvailable(getActivity()))
                onGoogleLogin();
            else
                Utilities.showToast(getActivity(), "Please check your network connection");
        } else
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_contacts),
                    REQUEST_CONTACT, contacts);
    }

    @Override
    public void onClick(View v) {
        // Each login button first checks the network and shows a toast if it is down. Google and
        // Twitter also show the progress wheel before their flow starts. Facebook does not.
        switch (v.getId()) {

            case R.id.login_facebook_button:
                if (Utilities.isNetworkAvailable(getActivity()))
                    onFacebookLogin();
                else
                    Utilities.showToast(getActivity(), "Please check your network connection");
                break;


            case R.id.login_google_button:
                if (Utilities.isNetworkAvailable(getActivity())) {
                    progressWheel.setVisibility(View.VISIBLE);
                    progressWheel.spin();
                    // The wheel is shown before the permission check, so it stays visible while
                    // the permission dialog is open.
                    allowContacts();
                } else
                    Utilities.showToast(getActivity(), "Please check your network connection");
                break;

            case R.id.login_twitter_button:
                if (Utilities.isNetworkAvailable(getActivity())) {
                    progressWheel.setVisibility(View.VISIBLE);
                    progressWheel.spin();
                    onTwitterLogin();
                } else
                    Utilities.showToast(getActivity(), "Please check your network connection");
                break;

            // Skip opens the home screen without any login data and without finishing the current
            // activity.
            case R.id.txtSkip:
                AppController.getInstance().trackEvent("Login Page", "Click", "Skip");
                progressWheel.setVisibility(View.GONE);
                Intent i = new Intent(getActivity(), ActivityHomeScreen.class);
                i.putExtra("video", "yes");
                getActivity().startActivity(i);
                break;


        }
    }


    //-------------------------------------------------------------------------------------------------
    //                                    --- Login api call --
    //-------------------------------------------------------------------------------------------------
    public void OnSocialLogin(String logintype) {
        // The type is stored first because saveUserDatainSharedPref reads it later from the field
        // instead of from the parameter.
        socialLoginType = logintype;
        AppController.getInstance().trackEvent("Login Page", "Click", socialLoginType);
        Log.d("test", "Login Type : " + socialLoginType);
        LoginInterface apiService = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
        // Sends the provider code with the current name, email and photoUrl, and null as the
        // fourth argument. enqueue runs the request asynchronously, and Retrofit on Android
        // delivers the callbacks on the main thread.
        Call<SocialLogin> login = apiService.login(logintype, name, email, null, photoUrl);
        login.enqueue(new Callback<SocialLogin>() {
            @Override
            public void onResponse(Call<SocialLogin> call, Response<SocialLogin> response) {

                try {
                    APIError error;
                    int statuscode = response.code();
                    // The body is null for non-2xx responses, which is why the check below tests
                    // it before any use.
                    socialLogin = response.body();

                    // Success needs all three conditions at once. For example, a 201 with a body
                    // counts as successful to Retrofit but still fails the statuscode == 200 test,
                    // so it takes the error branch.
                    if (response.isSuccessful() && response.body() != null && statuscode == 200) {

                        try {
                            // The preference becomes true only when the returned value equals "1".
                            // Null or any other value stores false.
                            if (socialLogin.getMahindra_user() != null) {
                                if (socialLogin.getMahindra_user().equals("1"))
                                    SharedPrefsManager.putBoolean("MY_MAHINDRA", true);
                                else
                                    SharedPrefsManager.putBoolean("MY_MAHINDRA", false);
                            } else
                                SharedPrefsManager.putBoolean("MY_MAHINDRA", false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // User data is saved before navigating so that the next screen can read it
                        // from preferences.
                        saveUserDatainSharedPref();
                        progressWheel.setVisibility(View.GONE);
                        // A detail flag of "1" (compared ignoring case) sends the user straight to
                        // the home screen. Any other value opens the personal-info form.
                        if (socialLogin.getDetailFlag().equalsIgnoreCase("1")) {
                            SharedPrefsManager.putBoolean("SEASON_TERRAIN", true);
                            moveToHomeScreenActivity();
                        } else
                            replacePersonalInfoFragment();
                    } else {
                        progressWheel.setVisibility(View.GONE);
                        try {
                            // The toast appears only when the parsed error has a non-empty
                            // message. Any parsing exception is printed and nothing is shown.
                            error = ErrorUtils.parseError(response);
                            if (!TextUtils.isEmpty(error.message()))
                                Utilities.showToast(getActivity(), error.message());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SocialLogin> call, Throwable t) {
                // Log error here since request failed
                progressWheel.setVisibility(View.GONE);
                Log.d("test", "Login failed");
            }
        });
    }

    //-------------------------------------------------------------------------------------------------
    private void saveUserDatainSharedPref() {
        // Always stores the user id, the detail flag, the login type and the provider's name,
        // email and photo URL. The extra profile fields from getAboutMe are stored only when the
        // detail flag is "1". Name, email and photo come from the provider fields, not from the
        // server response.
        AppController.getInstance().trackDemoGraphics(socialLogin.getUserid());
        SharedPrefsManager.putString("userid", socialLogin.getUserid());
        SharedPrefsManager.putString("details_flag", socialLogin.getDetailFlag());

        if (socialLogin.getDetailFlag().equalsIgnoreCase("1")) {
            LYLFUser user = socialLogin.getAboutMe();
            SharedPrefsManager.putString("userphoneno", user.getMobile());
            SharedPrefsManager.putString("usercity", user.getCity());
            SharedPrefsManager.putString("userstate", user.getState());
            SharedPrefsManager.putString("uservehicle", user.getVehicle());
            SharedPrefsManager.putString("userpoints", user.getMypoints());
            SharedPrefsManager.putString("userpincode", user.getPincode());
        }

        SharedPrefsManager.putString("logintype", socialLoginType);
        SharedPrefsManager.putString("username", name);
        SharedPrefsManager.putString("useremail", email);
        SharedPrefsManager.putString("userphotourl", photoUrl);
    }


    //-----------------------------------------------------------------------
    //                          GOOGLE LOGIN & Callback
    //-----------------------------------------------------------------------

    private void onGoogleLogin() {
        try {
            // The sign-in activity's result comes back through onActivityResult under GOOGLE_R_C
            // and is then passed to handleGoogleResult.
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, GOOGLE_R_C);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //------------------------------------------------------------------------------------------------
    //                                         Twitter Login
    //----------------------------------------------------------------------------------------------
    private void onTwitterLogin() {
        try {
            // Twitter login chains three asynchronous steps: authorize, then requestEmail, then a
            // profile lookup. Only the last step calls OnSocialLogin("TW"). A failure at any step
            // hides the wheel and ends the flow.
            authClient.authorize(getActivity(), new com.twitter.sdk.android.core.Callback<TwitterSession>() {
                @Override
                public void success(final Result<TwitterSession> result) {
                    final TwitterSession session = result.data;
                    Log.d("test", "Twitter logged in successfully");

                    authClient.requestEmail(session, new com.twitter.sdk.android.core.Callback<String>() {
                        @Override
                        public void success(Result<String> emailResult) {

                            try {
                                Log.d("test", "Twitter email obtained successfully");

                                email = emailResult.data;//User's email address

                                // A null or empty email stops the flow with a toast before the
                                // profile lookup runs.
                                if (email != null && !email.equals("")) {
                                    //For Getting User Profile photo and Username
                                    CustomTwitterApiClient twitterApiClient = new CustomTwitterApiClient(session);
                                    // Looks up the profile by the session's user id to get the
                                    // display name and profile image URL.
                                    twitterApiClient.getCustomTwitterApiService().show(session.getId(), new com.twitter.sdk.android.core.Callback<User>() {
                                        @Override
                                        public void success(Result<User> result) {
                                            Log.d("test", "Twitter User Profile");
                                            name = result.data.name;//User display name
                                            photoUrl = result.data.profileImageUrl;//User profile image url
                                            OnSocialLogin("TW");
                                        }

                                        @Override
                                        public void failure(TwitterException exception) {
                                            Log.d("test", "Failed Twitter User Profile");
                                            progressWheel.setVisibility(View.GONE);
                                        }
                                    });
                                } else {
                                    Utilities.showToast(getActivity(), "Sorry, cannot obtain your email address. Try different Social login");
                                    progressWheel.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(TwitterException e) {
                            Log.d("test", "Twitter Email error");
                            progressWheel.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void failure(TwitterException exception) {
                    progressWheel.setVisibility(View.GONE);
                    Log.d("test", "Login with Twitter failure", exception);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progressWheel.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the wheel every time the fragment resumes, including when it returns from a
        // provider's sign-in screen.
        progressWheel.setVisibility(View.GONE);
        Log.d("test", "inside frgSocial onResume Result method..........!!!!!!!");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("test", "inside  Social fragments onActivity Result method..........!!!!!!!");


        // Each SDK receives only the results that carry its request code.
        switch (requestCode) {
            case FACEBOOK_R_C:
                callbackManager.onActivityResult(requestCode, resultCode, data);
                break;
            case GOOGLE_R_C:
                // The sign-in result is extracted from the returned intent, and handleGoogleResult
                // decides between success and failure.
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleGoogleResult(result);
                break;
            case TWITTER_R_C:
                authClient.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * On success it copies the display name and email, and takes the photo URL from the account.
     * If the account has no photo, it falls back to a fixed default image URL, then calls
     * OnSocialLogin("GO"). On failure it only hides the wheel.
     */
    private void handleGoogleResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();

            // Get account information

            Log.d("test", "user Google Name : " + acct.getDisplayName());
            Log.d("test", "user Google Email : " + acct.getEmail());
            Log.d("test", "user Google Photo link : " + acct.getPhotoUrl());

            name = acct.getDisplayName();
            email = acct.getEmail();

            if (acct.getPhotoUrl() != null)
                photoUrl = acct.getPhotoUrl().toString();
            else
                photoUrl = "https://www.drupal.org/files/profile_default.png";

            Log.d("test", "user Google Photo link : " + photoUrl);

            OnSocialLogin("GO");
        } else
            progressWheel.setVisibility(View.GONE);

    }


    //--------------------------------------------------------------------------------------
    //                                Facebook CallBacks
    //--------------------------------------------------------------------------------------
    private void initFacebookCallback() {
        // On success it requests the user's own profile from the Graph API, reads name, email and
        // id, and then calls OnSocialLogin("FB"). Cancel and error are only logged.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d("test", "--onSuccess------" + loginResult.getAccessToken());
                Log.d("test", "---Token received----");
                Log.d("test", "---Permision-----" + loginResult.getRecentlyGrantedPermissions());
                Log.e("OnGraph", "------------------------");
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {

                    @Override
                    public void onCompleted(final JSONObject object, GraphResponse response) {
                        Log.d("test", "-----GraphResponse--------" + response.toString());

                        try {
                            // When the Graph call returns no object, OnSocialLogin is still called
                            // with whatever values the shared fields already hold.
                            if (object != null) {
                                if (object.has("name"))
                                    name = object.getString("name");
                                if (object.has("email"))
                                    email = object.getString("email");
                                if (object.has("id"))
                                    photoUrl = "https://graph.facebook.com/" + object.getString("id") + "/picture?type=large";
                            }
                            OnSocialLogin("FB");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Lists the profile fields the Graph request asks for. Only name, email and id are
                // read in onCompleted.
                Bundle parameters = new Bundle();
                parameters.putString(
                        "fields",
                        "id,name,link,gender,birthday,email,first_name,last_name,location,locale,timezone"
                );
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Log.d("test", "canceled..... ");
            }

            @Override
            public void onError(FacebookException error) {
                Log.d("test", "error : " + error.toString());
            }

        });


    }

    /**
     * Logging out first clears the current access token. The login then runs again, and the
     * registered callback receives a new result.
     */
    private void onFacebookLogin() {
        Log.d("test", "inside fb logout method..........!!!!!!!");
        LoginManager.getInstance().logOut();
        // Passing this fragment sends the login result to this fragment's onActivityResult, which
        // hands it to callbackManager.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(
                "public_profile", "user_friends", "email", "user_birthday"));

    }

    /**
     * Passes the collected profile, with isLogin and isNewUser set to true, to the personal-info
     * form. The host must be an ActivityUserLogin, because of the cast below.
     */
    public void replacePersonalInfoFragment() {
        FrgUserPersonalInfo personalInfoFrg = new FrgUserPersonalInfo();
        Bundle bundle = new Bundle();
        bundle.putString("user_name", name);
        bundle.putString("user_email", email);
        bundle.putString("photo_url", photoUrl);
        bundle.putBoolean("isLogin", true);
        bundle.putBoolean("isNewUser", true);
        personalInfoFrg.setArguments(bundle);

        ((ActivityUserLogin) getActivity()).addFragment(personalInfoFrg, "FRG_USER_PERSONALINFO");

    }


    /**
     * CLEAR_TOP together with finish() removes the login activity, so pressing back from the home
     * screen does not return to it.
     */
    private void moveToHomeScreenActivity() {
        Intent i = new Intent(getActivity(), ActivityHomeScreen.class);
        i.putExtra("username", name);
        i.putExtra("url", photoUrl);
        i.putExtra("video", "yes");
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("Exit me", true);
        getActivity().startActivity(i);
        getActivity().finish();
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Connection failures of the auto-managed Google client are only logged.
        Log.d("test", "Connection Error................!!!!!!!!");
    }

    @Override
    public void onPermissionsGranted(int i, List<String> list) {
    }

    @Override
    public void onPermissionsDenied(int i, List<String> list) {
        // If the user denied the permission and chose never to be asked again, EasyPermissions
        // shows a dialog that points to the app settings. Otherwise nothing happens.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                getString(R.string.rationale_ask_again),
                R.string.setting, R.string.cancel, list);
    }

}
