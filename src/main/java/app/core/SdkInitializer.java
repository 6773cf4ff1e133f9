/*
 * Starts the SDK at most once and exposes a few runtime setters. Both public initialize variants
 * funnel into initializeInternal. It validates the arguments, swaps in the application context,
 * fills SdkGlobals and prepares the environment. It then optionally registers a DefaultReporter,
 * records its flags and posts monitor and tracking start-up to the HandlerProvider handler. All
 * three initialize methods synchronize on the class, so concurrent calls run one after another and
 * only the first successful one does any work.
 */
package app.core;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import app.callback.CallbackDispatcher;
import app.callback.SdkCallback;
import app.env.EnvSetup;
import app.monitor.AppMonitor;
import app.report.DefaultReporter;
import app.report.ReportManager;
import app.runtime.HandlerProvider;
import app.track.TrackManager;
import app.util.ContextChecker;

import java.util.Map;

public final class SdkInitializer {

    private static boolean eventsEnabled = false;

    private static boolean initialized = false;

    private static boolean debugEnabled = false;

    private static boolean trackingEnabled = false;

    public static synchronized void initialize(@NonNull Context context,
                                               @NonNull InitParams params, boolean logEnabled,
                                               boolean userPlusTrackEnabled) {
        // Passes false for regularLogEnabled, so debugEnabled ends up false on this path.
        initializeWithTracking(context, params, logEnabled, false, userPlusTrackEnabled);
    }

    public static synchronized void initializeWithTracking(@NonNull Context context,
                                                           @NonNull InitParams params,
                                                           boolean logEnabled,
                                                           boolean regularLogEnabled,
                                                           boolean userPlusTrackEnabled) {
        // logEnabled fills both reportImmediately and showLog. For example, logEnabled = true adds
        // a DefaultReporter and sets eventsEnabled, while false skips that whole block.
        initializeInternal(context, params, logEnabled, logEnabled, regularLogEnabled,
                userPlusTrackEnabled);
    }

    public static synchronized void initializeInternal(Context appContext,
                                                       InitParams initParams,
                                                       boolean reportImmediately,
                                                       boolean showLog,
                                                       boolean regularLogEnabled,
                                                       boolean userPlusTrackEnabled) {
        // Checked before the argument checks, so after a successful start even null arguments are
        // ignored instead of throwing.
        if (initialized) {
            return;
        }
        if (appContext == null) {
            throw new IllegalArgumentException("context must be not null.");
        }
        if (initParams == null) {
            throw new IllegalArgumentException("params must be not null.");
        }
        // An Activity or any other non-Application context is replaced by its application context,
        // so SdkGlobals keeps the long-lived one.
        if (!(appContext instanceof Application)) {
            appContext = appContext.getApplicationContext();
        }
        // Skipping here leaves initialized false and SdkGlobals unset, so a later call runs every
        // check again.
        if (ContextChecker.shouldSkipInit(appContext)) {
            return;
        }
        SdkGlobals.setup(appContext, initParams);

        EnvSetup.init(appContext);

        if (reportImmediately || showLog) {
            ReportManager scheduler = ReportManager.getInstance();
            if (reportImmediately) {
                scheduler.addReporter(new DefaultReporter(appContext));
            }
            eventsEnabled = true;
        }

        debugEnabled = regularLogEnabled;
        // Set only after setup and the reporter step have run, which is what lets the check at the
        // top turn later calls into no-ops.
        initialized = true;
        trackingEnabled = userPlusTrackEnabled;

        // Copied into a final local because appContext was reassigned above and an anonymous class
        // may only capture effectively final variables.
        final Context _appContext = appContext;
        // Posted to the HandlerProvider handler instead of running inline. TrackManager starts
        // only when userPlusTrackEnabled is true.
        HandlerProvider.get().post(new Runnable() {
            @Override
            public void run() {
                AppMonitor.getInstance().start(_appContext);
                com.bytedance.v.ga.j.d_2.a(_appContext);
                if (userPlusTrackEnabled) {
                    TrackManager.getInstance(_appContext).start();
                }
            }
        });
    }

    @Deprecated
    public static void setChannel(String channel) {
        // Does nothing unless the shared SdkStore reports enabled. The value goes to
        // ReportManager, not to the channel field in SdkGlobals.
        if (!SdkGlobals.getStore().isEnabled()) {
            return;
        }
        ReportManager.setChannel(channel);
    }

    public static void addCustomParams(final Map<? extends String, ? extends String> params) {
        // Null or empty maps are ignored. Otherwise the entries merge into the shared registry,
        // replacing values for keys already there.
        if (params == null || params.isEmpty()) {
            return;
        }
        SdkGlobals.getRegistry().putParams(params);
    }

    public static void dispatchCallback(final SdkCallback callback) {
        // Dispatch is posted to the HandlerProvider handler, so this method does not wait for the
        // callback to be handled.
        HandlerProvider.get().post(new Runnable() {
            @Override
            public void run() {
                CallbackDispatcher.dispatch(callback);
            }
        });
    }

    public static void setExceptionFilter(CrashFilter exceptionFilter) {
        // Replaces any earlier filter; passing null clears it.
        SdkGlobals.getRegistry().setExceptionFilter(exceptionFilter);
    }
}
