/*
 * Shows the given message as a short Android toast in the given context.
 */
package com.alvara.utils;

import android.content.Context;
import android.widget.Toast;

public class AlertUtils {


    public static void showToast(final Context context, final String strMesage) {
        Toast.makeText(context, strMesage, Toast.LENGTH_SHORT).show();

    }
}
