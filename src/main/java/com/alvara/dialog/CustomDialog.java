package com.alvara.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs: a Dialog in the given theme.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }
}
