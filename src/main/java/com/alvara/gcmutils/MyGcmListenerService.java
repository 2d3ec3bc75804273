/*
 * Shows a system notification for each incoming GCM push message and, when the message carries
 * contest data, makes a tap open that contest instead of the home screen. onMessageReceived reads
 * an optional JSON string under the "params" key, saves any new balance through Prefs, and copies
 * the contest id and title into two instance fields. sendNotification then reads those fields to
 * pick the target activity and fill its extras, so the fields must be set before it is called.
 */
package com.alvara.gcmutils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.alvara.R;
import com.alvara.activity.Contest_Detail_Activity;
import com.alvara.activity.HomeActivity;
import com.alvara.utils.Prefs;
import com.google.android.gms.gcm.GcmListenerService;

import org.json.JSONObject;

public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";
    /**
     * These fields are the only channel from onMessageReceived to sendNotification; they are
     * cleared at the start of each message so no earlier contest carries over.
     */
    String ContestName = "", ContestId = "";

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        Log.d(TAG, "data " + data.toString());
        String message = data.getString("message");
        Log.d(TAG, "From: " + from);
        Log.d(TAG, "Message: " + message);
        // each message names its own contest, or none
        ContestId = "";
        ContestName = "";

        // Contest data is read only when "new_balance" is present. For
        // {"new_balance":"50","contest_id":"7","title":"Cup"}, the balance "50" is saved,
        // ContestId becomes "7" and the notification opens the contest detail screen. If
        // contest_id is missing, getString throws after the balance is already saved, and
        // ContestId stays empty. optString gives an empty title when "title" is absent.
        if (data.containsKey("params")) {
            try {
                JSONObject params = new JSONObject(data.getString("params"));
                if (params.has("new_balance")) {
                    Prefs.setUserBalance(this, params.getString("new_balance"));

                    ContestId = params.getString("contest_id");
                    ContestName = params.optString("title");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (from.startsWith("/topics/")) {
            // message received from some topic.
        } else {
            // normal downstream message.
        }

        sendNotification(message);
    }

    private void handleNotification(String message) {
        JSONObject jObj;
        try {
            jObj = new JSONObject(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create and show a simple notification containing the received GCM message.
     *
     * @param message GCM message received.
     */
    private void sendNotification(String message) {

        Intent intent = new Intent(this, HomeActivity.class);

        // A null, empty or whitespace-only id falls back to the home screen.
        if (ContestId == null || ContestId.trim().length() == 0) {
            intent = new Intent(this, HomeActivity.class);
        } else {
            intent = new Intent(this, Contest_Detail_Activity.class);
        }


        // Both extras are always attached, as empty strings when there is no contest.
        intent.putExtra("contestName", ContestName);
        intent.putExtra("contestId", ContestId);
        // NEW_TASK is needed because the activity is started from a service context rather than an
        // activity, and CLEAR_TOP brings an existing instance forward by clearing the activities
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The current time, cast to int, is used as the request code so each notification gets its
        // own PendingIntent and does not reuse an earlier one with older extras. FLAG_ONE_SHOT
        // lets it fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis() /* Request code: one per notification */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // A time-based id makes each message a separate notification instead of replacing the
        // previous one.
        notificationManager.notify((int) System.currentTimeMillis() /* ID of notification */, notificationBuilder.build());
    }
}
