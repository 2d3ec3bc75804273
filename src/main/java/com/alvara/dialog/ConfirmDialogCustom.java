package com.alvara.dialog;

import android.app.Activity;
import android.view.View;

import com.alvara.R;

/**
 * Shows itself with OK and Cancel: OK runs okListener, which dismisses when it wants to; Cancel
 * dismisses.
 */
public class ConfirmDialogCustom extends AlertDialogCustoms {

    public ConfirmDialogCustom(Activity activity, String title, String message, View.OnClickListener okListener) {
        super(R.layout.dialog_confirm, activity, title, message, okListener, false);
    }
}
