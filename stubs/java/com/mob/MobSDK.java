// Stand-in for MobSDK (com.mob), which no registry serves: keeps the app context for the ShareSDK
// stand-in.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
