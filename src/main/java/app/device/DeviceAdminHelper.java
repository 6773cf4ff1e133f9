/*
 * Checks and requests device-administrator status for the AdminReceiver component through the
 * platform device-policy service. The constructor looks up the service and builds the component
 * once. requestAdminActivation launches the system consent screen only while isAdminActive is
 * false, and the outcome arrives in the activity's onActivityResult under the given request code.
 */
package app.device;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.cy.privatespace.R;
import com.cy.privatespace.receiver.AdminReceiver;

/**
 * 设备管理帮助类
 */
public class DeviceAdminHelper {
    private Activity activity;
    private DevicePolicyManager devicePolicyManager;  // 设备管理器
    private ComponentName adminComponent;   // 设备管理组件

    public DeviceAdminHelper(Activity activity) {
        this.activity = activity;
        initDevicePolicy(activity);
    }

    private void initDevicePolicy(Activity activity) {
        // getSystemService can return null when the service is unavailable, which isAdminActive
        // guards against.
        devicePolicyManager = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(activity, AdminReceiver.class);
    }

    /**
     * 判断设备管理是否可用
     * @return boolean
     */
    public boolean isAdminActive() {
        // Stays false when the service is null, so callers treat an unavailable service as
        // inactive.
        boolean result = false;
        if (devicePolicyManager != null && adminComponent != null) {
            result = devicePolicyManager.isAdminActive(adminComponent);
        }
        return result;
    }

    /**
     * 获取设备管理激活权限
     * @param intent 按照需求创建的意图，可以为null
     * @param reqCode 请求码
     */
    public void requestAdminActivation(Intent intent, int reqCode) {
        // Does nothing once admin is active, so repeated calls do not reopen the consent screen.
        if (activity != null && !isAdminActive()) {
            if (intent == null) {
                intent = new Intent();
            }
            // Replaces any action on a caller-supplied intent while keeping its other extras.
            intent.setAction(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                    activity.getString(R.string.app_manager)
            );
            activity.startActivityForResult(intent, reqCode);
        }
    }

}
