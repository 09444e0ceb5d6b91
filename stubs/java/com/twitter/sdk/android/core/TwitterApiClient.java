// Stand-in for Twitter Kit's TwitterApiClient: GET /1.1/users/show.json answers with the account of signin.properties.
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.models.User;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Properties;

import retrofit.http.GET;
import standin.SignInActivity;

public class TwitterApiClient {
    public TwitterApiClient(Session session) {
    }

    /** Service methods are Retrofit-1 style: (@Query("user_id") long id, Callback<User> cb). */
    @SuppressWarnings("unchecked")
    protected <T> T getService(Class<T> cls) {
        return (T) Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, final Object[] args) {
                final String path = method.getAnnotation(GET.class).value();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        Callback<User> cb = (Callback<User>) args[args.length - 1];
                        Properties account = SignInActivity.account();
                        // Any other GET path fails, and a user id other than the signed-in
                        // account's gives a 404 failure, whereas the real API looks up any user.
                        if (!path.equals("/1.1/users/show.json"))
                            cb.failure(new TwitterException("Not served by the stand-in: " + path));
                        else if (account == null || !account.getProperty("id").equals(String.valueOf(args[0])))
                            cb.failure(new TwitterException("404 User not found."));
                        else
                            cb.success(new Result<>(new User(account.getProperty("name", ""), account.getProperty("photo", ""))));
                    }
                });
                return null;
            }
        });
    }
}
