// Stand-in for Facebook's LoginManager: signs in with the account of signin.properties.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import standin.SignInActivity;

public class LoginManager {
    /** The Facebook SDK's login request code (0xface). */
    private static final int REQUEST_CODE = 64206;
    private static final LoginManager instance = new LoginManager();
    private Set<String> permissions = new HashSet<>();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK)
                    callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra("id")), permissions));
                else
                    callback.onCancel();
            }
        });
    }

    /** The stand-in keeps no session between log-ins. */
    public void logOut() {
    }

    /** The result reaches the fragment's onActivityResult, which must hand it to the CallbackManager. */
    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        this.permissions = new HashSet<>(permissions);
        fragment.startActivityForResult(new Intent(fragment.getActivity(), SignInActivity.class), REQUEST_CODE);
    }
}
