/*
 * Static holder for SDK-wide state. A SdkStore and a CallbackRegistry exist from class load. The
 * start time, application context and SdkService are filled in by setup, so their getters return 0
 * or null until it has run. The other private fields are never assigned here: channel stays
 * "default", debug false, version 0, and sessionId and cache null.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

import app.runtime.SdkHelper;
import app.runtime.SdkService;
import app.runtime.SdkStore;

public final class SdkGlobals {

    private static SdkStore store = new SdkStore();

    private static long startTime;

    private static CallbackRegistry registry = new CallbackRegistry();

    private static String channel = "default";

    private static volatile int version;

    private static Context appContext;

    private static boolean debug;

    @SuppressLint("StaticFieldLeak")
    private static SdkService sdkService;
    private static volatile ConcurrentHashMap<Integer, String> cache = null;
    private static SdkHelper helper = null;

    private static volatile String sessionId;

    /**
     * Builds the helper on the first call from whatever appContext holds at that moment, then
     * returns that same instance on later calls.
     */
    public static SdkHelper getHelper() {
        if (helper == null) {
            synchronized (SdkGlobals.class) {
                helper = new SdkHelper(appContext);
            }
        }
        return helper;
    }

    /**
     * Stamps the start time in epoch milliseconds first, then stores the context and creates
     * SdkService from the params. SdkInitializer calls it at most once.
     */
    static void setup(Context context, InitParams params) {
        startTime = System.currentTimeMillis();
        appContext = context;
        sdkService = new SdkService(context, params);
    }


    public static long getStartTime() {
        return startTime;
    }

    public static SdkStore getStore() {
        return store;
    }

    public static CallbackRegistry getRegistry() {
        return registry;
    }

    public static String getChannel() {
        return channel;
    }

    public static int getVersion() {
        return version;
    }

    public static Context getAppContext() {
        return appContext;
    }


    public static boolean isDebug() {
        return debug;
    }

    public static SdkService getSdkService() {
        return sdkService;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static ConcurrentHashMap<Integer, String> getCache() {
        return cache;
    }

}
