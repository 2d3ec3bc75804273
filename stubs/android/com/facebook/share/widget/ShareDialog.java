/*
 * A plain stand-in for the Facebook SDK's ShareDialog: there is no Facebook app here, so it
 * shows nothing.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    public enum Mode {AUTOMATIC}

    public ShareDialog(Activity activity) {
    }

    public void show(ShareLinkContent content, Mode mode) {
    }
}
