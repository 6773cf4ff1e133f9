// Stand-in for Tencent GDT ad SDK's entry point (com.qq.e.comm.managers.GDTAdSdk); only the start
// call SplashActivity makes. It keeps the app id; no ad is loaded by it.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    private static String appId;

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }
}
