/*
 * Supplies the startup values that SdkInitializer passes, with the context, to SdkGlobals.setup
 * and on to SdkService.
 */
package app.core;

import java.util.List;
import java.util.Map;

public interface InitParams {
    Map<String, Integer> getCounts();

    List<String> getChannels();

    String getAppKey();

    String getGroupId();

    Map<String, Object> getHeaders();

    Map<String, Object> getExtras();

    String getVersionName();

}
