/*
 * Holds the app's permission name as a static string constant.
 */
package com.alvara;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.alvara.permission.C2D_MESSAGE";
    }
}
