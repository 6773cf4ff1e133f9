/*
 * Handles the two buttons of the folder action dialog built by MusicPackageActivity. One opens
 * MusicAddActivity for the chosen folder. The other asks MembershipManager for a check before the
 * folder's songs are encrypted through EncryptConfirmCallback.
 */
package com.cy.privatespace;

import android.content.Intent;
import android.view.View;

import com.cy.privatespace.entity.MusicFileBean;

import app.ads.MembershipManager;

import java.io.Serializable;
import java.util.List;

class ActionClickListener implements View.OnClickListener {
    final MusicPackageActivity activity;
    final List songs;
    final int position;

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.rl_clear:
                Intent intent = new Intent(activity, MusicAddActivity.class);
                intent.putExtra("packageId", activity.packageId);
                // position indexes folderBeans, the same list the grid shows, so the folder path
                // matches the long-pressed cell.
                MusicFileBean videoFileBean = (MusicFileBean) activity.folderBeans.get(position);
                intent.putExtra("keyName", videoFileBean.getFolderPath());
                intent.putExtra("dateList", (Serializable) songs);
                activity.startActivity(intent);
                break;
            case R.id.rl_manager:
                // 点击“文件加密”，加密文件
                MembershipManager.getInstance().checkMembership(activity, 7, songs.size() <= 5, new EncryptConfirmCallback(this));
                break;
        }

        // Runs after every case, including unknown ids, so any click closes the dialog.
        activity.actionDialog.dismiss();
    }
    ActionClickListener(MusicPackageActivity activity, List songs, int position) {
        this.activity = activity;
        this.songs = songs;
        this.position = position;
    }
}
