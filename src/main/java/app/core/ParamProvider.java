/*
 * Supplies extra string parameters for an f_2 value, or null.
 */
package app.core;

import androidx.annotation.Nullable;

import java.util.Map;

public interface ParamProvider {
    @Nullable
    Map<? extends String, ? extends String> getParams(com.bytedance.v.ga.f_2 enumEvents);
}
