/*
 * A plain stand-in for the Facebook SDK's CallbackManager (sign-in). The stand-in LoginManager
 * answers the registered callback itself, so no result comes through onActivityResult here.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
