/*
 * Gets this device's push token and keeps it in Prefs, where sign-in and sign-up read it.
 */
package com.alvara.gcmutils;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.alvara.utils.Prefs;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    // The push project's sender id.
    private static final String SENDER_ID = "0";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String token = InstanceID.getInstance(this).getToken(SENDER_ID, GoogleCloudMessaging.INSTANCE_ID_SCOPE);
            Log.i(TAG, "GCM Registration Token: " + token);
            Prefs.setGcmKey(this, token);
        } catch (IOException e) {
            Log.d(TAG, "Failed to complete token refresh", e);
        }
    }
}
