/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package com.dorromex.bnzbsy;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dorromex.bnzbsy.permission.JPUSH_MESSAGE";
    }
}
