/*
 * Sets the app locale once at process start from the saved user language.
 */
package com.alvara.activity;

import android.app.Application;

import com.alvara.utils.Prefs;
import com.alvara.utils.commonWidget;

public class ApplicationClass extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        refreshLocale();
    }

    public void refreshLocale() {
        // A stored language of "br" selects the "my" locale. Every other value falls back to "en".
        if (Prefs.getUserLanguage(this).equals("br")) {
            commonWidget.setLocale("my", this);
        } else {
            commonWidget.setLocale("en", this);
        }
    }
}
