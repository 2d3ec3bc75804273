/*
 * A plain stand-in for the Facebook SDK's ShareLinkContent (sharing a link).
 */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {

    public static final class Builder {
        /**
         * Unlike the SDK's builder, these setters drop their arguments, so built content holds
         * nothing.
         */
        public Builder setContentUrl(Uri contentUrl) {
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent();
        }
    }
}
