/*
 * A plain stand-in for Google Play services' GoogleCloudMessaging (push): the token scope only.
 */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
