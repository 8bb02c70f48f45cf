// Stand-in for JPush (cn.jpush.android.api), which no registry serves: keeps what it is given and
// pushes nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    static boolean debugMode;
    static Context context;
    static String alias;

    public static void setDebugMode(boolean debugMode) {
        JPushInterface.debugMode = debugMode;
    }

    public static void init(Context context) {
        JPushInterface.context = context;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }
}
