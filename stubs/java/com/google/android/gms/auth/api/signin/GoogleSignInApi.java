// Stand-in for Play services' GoogleSignInApi: the sign-in screen returns the account of signin.properties.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.common.api.GoogleApiClient;

import standin.SignInActivity;

public class GoogleSignInApi {
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(client.getContext(), SignInActivity.class);
    }

    /** A cancelled sign-in gives no data, or data without an account id. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || TextUtils.isEmpty(data.getStringExtra("id"))) return new GoogleSignInResult(null);
        String photo = data.getStringExtra("photo");
        return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra("name"), data.getStringExtra("email"),
                TextUtils.isEmpty(photo) ? null : Uri.parse(photo)));
    }
}
