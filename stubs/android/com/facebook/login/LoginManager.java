/*
 * A plain stand-in for the Facebook SDK's LoginManager (sign-in): logging in shows nothing and,
 * on the main thread, signs in the account the system property alvara.facebook.account names
 * (see AccessToken), or reports cancel when none is set. The answer goes straight to the
 * callback last registered.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AccessToken accessToken = AccessToken.fromSetting();
                AccessToken.setCurrentAccessToken(accessToken);
                if (accessToken == null) {
                    callback.onCancel();
                } else {
                    callback.onSuccess(new LoginResult(accessToken));
                }
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
