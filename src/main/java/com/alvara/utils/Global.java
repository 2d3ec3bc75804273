/*
 * Holds app-wide constants: date patterns, currency symbol, image size limits, parameter keys and
 * update intervals.
 */
package com.alvara.utils;

public class Global {
    public static final String FORMATE_DATE = "MMMM dd,yyyy";
    public static final String CURRENCY = "$";
    public static String APPSTOREURL = "https://play.google.com/store/apps/details?id=com.selfierater";
    /**
     * MAX_WIDTH and MAX_HEIGHT are not final, so any code can change them at run time.
     */
    public static  int MAX_WIDTH = 800;
    public static  int MAX_HEIGHT = 480;
    public static final String SERVER_DATE_FORMATE = "yyyy-MM-dd";
    public static final String PARAM_PROPERTYOBJECT = "PropertyObject";
    public static final String PARAM_TYPE = "TYPE";
    /**
     * Both intervals are in milliseconds: 15000 and 30000.
     */
    public static final int FAST_INTERVAL_CEILING_IN_MILLISECONDS = 1000 * 15;
    public static final int UPDATE_INTERVAL_IN_MILLISECONDS = 1000 * 30;



}
