/*
 * A plain stand-in for the Facebook SDK's AccessToken (sign-in). The account comes from the
 * system property alvara.facebook.account, "id,email,first name,last name", optionally followed by
 * ",birthday (MM/dd/yyyy),gender,location"; the stand-in GraphRequest answers /me from it.
 */
package com.facebook;

public class AccessToken {
    public static final String ACCOUNT_PROPERTY = "alvara.facebook.account";

    private static AccessToken current;
    final String userId, email, firstName, lastName;
    final String birthday, gender, location; // null when not given

    private AccessToken(String[] account) {
        userId = account[0];
        email = account[1];
        firstName = account[2];
        lastName = account[3];
        birthday = account.length > 4 ? account[4] : null;
        gender = account.length > 5 ? account[5] : null;
        location = account.length > 6 ? account[6] : null;
    }

    /**
     * The account the setting names, or null when none is set.
     */
    public static AccessToken fromSetting() {
        String setting = System.getProperty(ACCOUNT_PROPERTY, "");
        String[] account = setting.split(",", -1);
        return account.length >= 4 ? new AccessToken(account) : null;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }
}
