/*
 * Polls the SDK service for a device id and stores it on the helper once it is non-empty and not
 * "0". Otherwise the task reposts itself after one period and tries again. Rescheduling happens
 * only on failure, so polling stops once an id is stored.
 */
package app.schedule;

import android.os.Handler;
import android.text.TextUtils;

import app.log.LogUtils;

import app.core.SdkGlobals;

public class DeviceIdTask extends ScheduleTask {

    DeviceIdTask(Handler handler, long initialDelay, long period) {
        super(handler, initialDelay, period);
    }

    @Override
    public void run() {
        String did = SdkGlobals.getSdkService().getDeviceId();
        //若did为空，按周期重新获取
        if (!TextUtils.isEmpty(did) && !"0".equals(did)) {
            SdkGlobals.getHelper().setDeviceId(did);
            LogUtils.debug("[DeviceIdTask] did is ".concat(String.valueOf(did)));
        } else {
            scheduleAfter(getPeriod());
            LogUtils.debug("[DeviceIdTask] did is null, continue check.");
        }
    }
}
