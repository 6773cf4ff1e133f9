/*
 * Handles taps in a folder's options dialog. The rl_manager button runs a membership check and,
 * once it is confirmed, moves every video in the folder. The rl_clear button opens
 * VideoAddActivity with the package id, the folder path and the video list. The dialog is
 * dismissed after either tap.
 */
package com.cy.privatespace;

import android.content.Intent;
import android.view.View;

import app.ads.MembershipManager;

import java.io.Serializable;
import java.util.List;

class FolderActionListener implements View.OnClickListener {

    final List videos;

    final int position;

    final VideoPackageActivity activity;

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_manager: /* btn_all_encrypt */
                // The third argument is true when the folder holds five videos or fewer, so 5
                // videos give true and 6 give false.
                MembershipManager.getInstance().checkMembership(this.activity, 2, this.videos.size() <= 5, new FolderActionCallback(this));
                break;
            case R.id.rl_clear: /* btn_move */
                Intent mIntent = new Intent(this.activity, VideoAddActivity.class);
                mIntent.putExtra("packageId", this.activity.packageId);
                mIntent.putExtra("keyName", this.activity.folders.get(this.position).getFolderPath());
                mIntent.putExtra("dateList", (Serializable) this.videos);
                this.activity.startActivity(mIntent);
                break;
        }
        // This runs after either case, and also for any other view id.
        this.activity.optionsDialog.dismiss();
    }

    FolderActionListener(VideoPackageActivity activity, List list, int i) {
        this.activity = activity;
        this.videos = list;
        this.position = i;
    }
}
