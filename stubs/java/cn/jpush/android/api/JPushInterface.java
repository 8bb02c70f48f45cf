// Stand-in for JPush (cn.jpush.android.api), which no registry serves: pushes nothing, so what it is
// given is not kept.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }
}
