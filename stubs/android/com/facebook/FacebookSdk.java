/*
 * A plain stand-in for the Facebook SDK's FacebookSdk (sign-in): the SDK is not served here, and
 * this stand-in has nothing to set up.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static String getSdkVersion() {
        return "stand-in";
    }

    public static void sdkInitialize(Context context) {
    }
}
