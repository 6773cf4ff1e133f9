/*
 * Holds the SDK's callback state: listener lists, an optional CrashFilter, ParamProvider lists
 * keyed by f_2 values and a string parameter map. SdkGlobals keeps a static instance.
 * SdkInitializer writes to it through the package-private putParams and setExceptionFilter. The
 * public getters return the fields themselves, so callers work on the live collections.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallbackRegistry {
    @NonNull
    private final List<Object> finishListeners;

    @NonNull
    private final List<Object> startListeners;

    private final List<Object> pendingEvents;

    private final List<Object> shutdownListeners;

    @Nullable
    private CrashFilter exceptionFilter;

    private Map<com.bytedance.v.ga.f_2, List<ParamProvider>> interceptors;

    private Map<String, String> params;

    /**
     * The listener lists are CopyOnWriteArrayList, so they can be iterated while another thread
     * adds to them. The two maps are plain HashMap with no locking.
     */
    public CallbackRegistry() {
        this.interceptors = new HashMap<com.bytedance.v.ga.f_2, List<ParamProvider>>();
        this.params = new HashMap<String, String>();
        this.pendingEvents = new CopyOnWriteArrayList<Object>();
        this.startListeners = new CopyOnWriteArrayList<Object>();
        this.shutdownListeners = new CopyOnWriteArrayList<Object>();
        this.finishListeners = new CopyOnWriteArrayList<Object>();
        this.exceptionFilter = null;
    }

    @NonNull
    public List<Object> getFinishListeners() {
        return finishListeners;
    }

    @NonNull
    public List<Object> getStartListeners() {
        return startListeners;
    }

    @Nullable
    public CrashFilter getExceptionFilter() {
        return exceptionFilter;
    }

    @Nullable
    public List<ParamProvider> getInterceptors(com.bytedance.v.ga.f_2 act) {
        return interceptors.get(act);
    }

    public Map<String, String> getParams() {
        return params;
    }

    void putParams(Map<? extends String, ? extends String> params) {
        // Merges into the current map: a key already present takes the new value, and other keys
        // are kept.
        this.params.putAll(params);
    }

    void setExceptionFilter(CrashFilter exceptionFilter) {
        this.exceptionFilter = exceptionFilter;
    }
}
