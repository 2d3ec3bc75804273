/*
 * Facebook sign-in for an activity: login asks for the public profile, email, birthday, gender and
 * location, and the result reaches the activity, which must implement FacebookCallbacks, through a
 * callback registered on the activity's CallbackManager.
 */
package com.alvara.facebookHelper;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

public class FacebookHelper {

    public interface FacebookCallbacks {
        void onFBLoginSuccessCalled(LoginResult loginResult);

        void onFBLoginCancelledCalled();

        void onFBLoginonErrorCalled(FacebookException exception);
    }

    private final Activity mActivity;

    public FacebookHelper(Activity activity, CallbackManager callbackManager) {
        mActivity = activity;
        final FacebookCallbacks callbacks = (FacebookCallbacks) activity;
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                callbacks.onFBLoginSuccessCalled(loginResult);
            }

            @Override
            public void onCancel() {
                callbacks.onFBLoginCancelledCalled();
            }

            @Override
            public void onError(FacebookException exception) {
                callbacks.onFBLoginonErrorCalled(exception);
            }
        });
    }

    public void login() {
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile", "email", "user_birthday", "user_gender", "user_location"));
    }

    public void logout() {
        LoginManager.getInstance().logOut();
    }
}
