/*
 * Handles the two buttons of a folder's long-press menu. One runs a membership check, and
 * confirming it starts hiding the folder's images. The other opens the folder in the add screen.
 * Either way the menu closes afterwards.
 */
package com.cy.privatespace;

import android.content.Intent;
import android.view.View;

import app.ads.MembershipManager;

import java.util.List;

/**
 * 列表项长按菜单点击监听器
 */
class ItemMenuListener implements View.OnClickListener {
    final List list;
    final int position;
    final PhotoPackageActivity activity;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The third argument is true when the folder holds at most five images. A confirmation
        // reaches startProcessing through EncryptResultCallback.
        if (id == R.id.rl_manager) {
            //加密某个文件夹
            MembershipManager.getInstance().checkMembership(activity, 1,
                    list.size() <= 5, new EncryptResultCallback(this));
        } else if (id == R.id.rl_clear) {
            Intent intent = new Intent(activity, PhotoAddActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("packageId", activity.packageId);
            intent.putExtra("is_notification_sign_boolean", activity.fromNotification);
            activity.startActivity(intent);
        }
        activity.actionDialog.dismiss();
    }

    ItemMenuListener(PhotoPackageActivity activity, List list, int position) {
        this.activity = activity;
        this.list = list;
        this.position = position;
    }
}
