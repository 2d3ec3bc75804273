/*
 * Wraps the app's private SharedPreferences file APP_SETTINGS with typed getters and setters for
 * the signed-in user's details, login flags, tournament data, push key and settings, and holds
 * shared code constants. Each setter writes one key and commits synchronously. The setters for
 * user ID, unique ID, balance, image, email and first name then send a local
 * UPDATE_USER_PROFILE_BROADCAST, so listeners can reload the profile. Getters return a fixed
 * default when a key was never written, mostly an empty string.
 */
package com.alvara.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

public class Prefs {

    /**
     * Name of the single preferences file that every getter and setter here reads and writes.
     */
    private static final String APP_SETTINGS = "APP_SETTINGS";


    /**
     * Storage keys; renaming one strands values already saved under the old key on installed
     * devices.
     */
    public static final String USER_LNAME = "lastname";
    public static final String USER_FNAME = "firstname";
    public static final String USER_EMAIL = "email";
    public static final String IMAGE = "image";
    public static final String USER_BALANCE = "balance";

    public static final String CREDIT_ADD = "CREDIT_ADD";
    public static final String CREDIT_REEDEM = "CREDIT_REEDEM";

    public static final String USER_ID = "user_id";
    public static final String USER_DOB = "dob";
    public static final String USER_TOWN = "town";
    public static final String USER_TOKEN = "user_token";
    public static final String TOURNAMENT_DATA = "TOURNAMENT_DATA";
    public static final String GCM_KEY = "GCM_KEY";
    public static final String USER_TOWN_ID = "town_ID";
    public static final String USER_NOTIFICATION = "is_notification";
    public static final String USER_LANGUAGE = "user_language";
    public static final String USER_UNIQ_ID = "user_uniq_id";
    public static final String USER_REFERRER_CODE = "referrer_code";
    public static final String USER_LOGIN_WITH_FACEBOOK = "USER_LOGIN_WITH_FACEBOOK";

    public static final String IS_LOGIN = "isLogin";
    /**
     * Action of the local broadcast sent after the profile-related setters commit.
     */
    public static final String UPDATE_USER_PROFILE_BROADCAST = "updateUserProfile";

    public static final int CallApiTimer =60000;
    // PRICING_TYPE
    public static final String PRICING_TYPE_ELECTRONIC = "1";
    public static final String PRICING_TYPE_JEWELARY = "2";
    public static final String PRICING_TYPE_MISCLLANEOUS = "3";

    // TOURNAMENT_TYPE
    public static final String TOURNAMENT_TYPE_50_50 = "4";
    public static final String TOURNAMENT_TYPE_PVP = "5";
    public static final String TOURNAMENT_TYPE_DAILY_FANTASY = "6";

    /**
     * Private constructor: the class is used only through static methods.
     */
    private Prefs() {
    }

    /**
     * commit() blocks until the write finishes, so a getIsLogin call right after sees the new
     * value; its boolean result is not checked.
     */
    public static void setIsLogin(Context context, boolean newValue) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(IS_LOGIN, newValue);
        editor.commit();
    }

    /**
     * Returns false until setIsLogin(true) has been committed.
     */
    public static boolean getIsLogin(Context context) {
        return getPreferences(context).getBoolean(IS_LOGIN, false);
    }

    /**
     * MODE_PRIVATE keeps the file readable only by this app's user id.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
    }

    /**
     * Clears every key in the preferences file named by pref, which can be any file, not only
     * APP_SETTINGS; clear() is applied before commit, so that file ends up empty.
     */
    public static void removePrefrences(Context context, String pref) {
        SharedPreferences settings = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear().commit();
    }

    public static boolean getIsLoginWithFacebook(Context context) {
        return getPreferences(context).getBoolean(USER_LOGIN_WITH_FACEBOOK, false);
    }

    public static void setIsLoginWithFacebook(Context context, boolean newValue) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(USER_LOGIN_WITH_FACEBOOK, newValue);
        editor.commit();
    }

    /**
     * Empty string when no token has been saved.
     */
    public static String getUserToken(Context context) {
        return getPreferences(context).getString(USER_TOKEN, "");
    }

    public static void setUserToken(Context context, String newValue) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(USER_TOKEN, newValue);
        editor.commit();
    }

    public static String getUserUniqID(Context context) {
        return getPreferences(context).getString(USER_UNIQ_ID, "");
    }

    /**
     * The broadcast goes out only after commit, so a receiver that calls getUserUniqID gets the
     * new value.
     */
    public static void setUserUniqID(Context context, String newValue) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(USER_UNIQ_ID, newValue);
        editor.commit();
        Intent intent = new Intent(Prefs.UPDATE_USER_PROFILE_BROADCAST);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static String getUserID(Context context) {
        return getPreferences(context).getString(USER_ID, "");
    }

    /**
     * Same commit-then-broadcast order as setUserUniqID, so receivers reading getUserID see the
     * saved id.
     */
    public static void setUserID(Context context, String newValue) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(USER_ID, newValue);
        editor.commit();
        Intent intent = new Intent(Prefs.UPDATE_USER_PROFILE_BROADCAST);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Defaults to "en" when no language has been chosen.
     */
    public static String getUserLanguage(Context context) {
        return getPreferences(context).getString(USER_LANGUAGE, "en");
    }

    public static void setUserLanguage(Context context, String newValue) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(USER_LANGUAGE, newValue);
        editor.commit();
    }

    /**
     * Stores tournament data as one opaque string; getTournamentData returns empty until this is
     * called.
     */
    public static void setTournamentData(Context context, String newValue) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(TOURNAMENT_DATA, newValue);
        editor.commit();
    }

    public static String getTournamentData(Context context) {
        return getPreferences(context).getString(TOURNAMENT_DATA, "");
    }


    public static void setGcmKey(Context context, String newValue) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(GCM_KEY, newValue);
        editor.commit();
    }

    /**
     * Defaults to "0", not empty, when no key has been stored.
     */
    public static String getGcmKey(Context context) {
        return getPreferences(context).getString(GCM_KEY, "0");
    }

    /**
     * Balance is kept as a string and defaults to "0", so callers that parse it get zero rather
     * than failing on an empty string.
     */
    public static String getUserBalance(Context context) {
        return getPreferences(context).getString(Prefs.USER_BALANCE, "0");
    }

    /**
     * Commits before broadcasting, so balance displays refreshed by the receiver read the new
     * amount.
     */
    public static void setUserBalance(Context context, String newValue) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(USER_BALANCE, newValue);
        editor.commit();
        Intent intent = new Intent(Prefs.UPDATE_USER_PROFILE_BROADCAST);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static String getUserImage(Context context) {
        return getPreferences(context).getString(IMAGE, "");
    }

    /**
     * Saves the image value and broadcasts so profile views can reload it after the commit.
     */
    public static void setUserImage(Context context, String newValue) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(IMAGE, newValue);
        editor.commit();
        Intent intent = new Intent(Prefs.UPDATE_USER_PROFILE_BROADCAST);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static String getUserEmail(Context context) {
        return getPreferences(context).getString(USER_EMAIL, "");
    }

    /**
     * Email changes also trigger the profile broadcast after the commit.
     */
    public static void setUserEmail(Context context, String newValue) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(USER_EMAIL, newValue);
        editor.commit();
        Intent intent = new Intent(Prefs.UPDATE_USER_PROFILE_BROADCAST);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static String getUserFName(Context context) {
        return getPreferences(context).getString(USER_FNAME, "");
    }

    /**
     * First-name changes trigger the profile broadcast after the commit.
     */
    public static void setUserFName(Context context, String newValue) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(USER_FNAME, newValue);
        editor.commit();
        Intent intent = new Intent(Prefs.UPDATE_USER_PROFILE_BROADCAST);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static String getUserLName(Context context) {
        return getPreferences(context).getString(USER_LNAME, "");
    }

    /**
     * Unlike setUserFName, saving the last name sends no profile broadcast, so listeners only see
     * it after some other broadcasting setter runs.
     */
    public static void setUserLName(Context context, String newValue) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(USER_LNAME, newValue);
        editor.commit();
    }

    public static String getUserDobName(Context context) {
        return getPreferences(context).getString(USER_DOB, "");
    }

    /**
     * No broadcast follows, as with the town setters.
     */
    public static void setUserDobName(Context context, String newValue) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(USER_DOB, newValue);
        editor.commit();
    }

    public static String getUserTown(Context context) {
        return getPreferences(context).getString(USER_TOWN, "");
    }

    /**
     * Town name only; the matching id is stored separately through setUserTownId under
     * USER_TOWN_ID.
     */
    public static void setUserTown(Context context, String newValue) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(USER_TOWN, newValue);
        editor.commit();
    }

    public static String getUserTownId(Context context) {
        return getPreferences(context).getString(USER_TOWN_ID, "");
    }

    public static void setUserTownId(Context context, String newValue) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(USER_TOWN_ID, newValue);
        editor.commit();
    }

    public static String getUserReferrerCode(Context context) {
        return getPreferences(context).getString(USER_REFERRER_CODE, "");
    }

    public static void setUserReferrerCode(Context context, String newValue) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(USER_REFERRER_CODE, newValue);
        editor.commit();
    }

    /**
     * Defaults to true, so notifications count as enabled until setNotification(false) is
     * committed.
     */
    public static boolean getNotification(Context context) {
        return getPreferences(context).getBoolean(Prefs.USER_NOTIFICATION, true);
    }

    public static void setNotification(Context context, boolean newValue) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(Prefs.USER_NOTIFICATION, newValue);
        editor.commit();
    }

    /**
     * The key "OnBoarding" is written inline here and in setOnBoarding, so both literals must stay
     * identical. It defaults to true on a fresh install.
     */
    public static boolean getOnboarding(Context context) {
        return getPreferences(context).getBoolean("OnBoarding", true);
    }

    /**
     * Writes under the same inline key that getOnboarding reads.
     */
    public static void setOnBoarding(Context context, boolean newValue) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean("OnBoarding", newValue);
        editor.commit();
    }

}
