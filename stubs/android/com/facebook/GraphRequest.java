/*
 * A plain stand-in for the Facebook SDK's GraphRequest (sign-in): a /me request answers, on the
 * main thread, with the fields it asks for, taken from the signed-in stand-in account.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Unlike the SDK, which sends the batch to the Graph API over the network and returns a
     * GraphRequestAsyncTask, this returns nothing, builds each answer from the AccessToken its
     * request was made with and runs every callback in one post to the main looper.
     */
    public static void executeBatchAsync(final GraphRequest... requests) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (GraphRequest request : requests) {
                    request.complete();
                }
            }
        });
    }

    private void complete() {
        JSONObject me = new JSONObject();
        try {
            // A field such as picture.width(400).height(400) is named by its first part.
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                switch (field.trim().split("\\.")[0]) {
                    case "id":
                        me.put("id", accessToken.userId);
                        break;
                    case "name":
                        me.put("name", accessToken.firstName + " " + accessToken.lastName);
                        break;
                    case "email":
                        me.put("email", accessToken.email);
                        break;
                    case "first_name":
                        me.put("first_name", accessToken.firstName);
                        break;
                    case "last_name":
                        me.put("last_name", accessToken.lastName);
                        break;
                    case "birthday":
                        me.putOpt("birthday", accessToken.birthday);
                        break;
                    case "gender":
                        me.putOpt("gender", accessToken.gender);
                        break;
                    case "location":
                        if (accessToken.location != null)
                            me.put("location", new JSONObject().put("name", accessToken.location));
                        break;
                    case "picture":
                        // No picture: an empty address.
                        me.put("picture", new JSONObject().put("data", new JSONObject().put("url", "")));
                        break;
                }
            }
        } catch (JSONException e) {
            throw new FacebookException(e.toString());
        }
        callback.onCompleted(me, new GraphResponse(me));
    }
}
