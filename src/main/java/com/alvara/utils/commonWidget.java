package com.alvara.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class commonWidget {

    /**
     * Sets the default locale and the resources' configuration to the given language ("en" or "my").
     */
    public static void setLocale(String lang, Context context) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Width for a dialog: nine tenths of the screen's width.
     */
    public int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels * 9 / 10;
    }
}
