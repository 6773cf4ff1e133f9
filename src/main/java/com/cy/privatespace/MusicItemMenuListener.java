/*
 * Handles the buttons of the long-press item menu for one row position, and every click first
 * closes the menu. rl_lv1 opens a delete confirmation wired to DeleteConfirmListener, and rl_lv2
 * opens a type-12 CommonDialog for the item. rl_lv3 shows the restoring progress and starts
 * RestoreTask, and rl_lv4 runs CheckDecryptDismissRunnable on a new thread. Activity state is
 * reached through the long-click listener passed in.
 */
package com.cy.privatespace;

import android.view.View;

import com.cy.privatespace.entity.Music;

import app.device.CommonDialog;
import app.device.LogUtil;

class MusicItemMenuListener implements View.OnClickListener {


    final MusicItemLongClickListener longClickListener;

    final int position;

    MusicItemMenuListener(MusicItemLongClickListener longClickListener, int position) {
        this.longClickListener = longClickListener;
        this.position = position;
    }

    private void showDeleteConfirm() {
        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(longClickListener.activity);
        builder.setType(3);
        builder.setMessage("确认删除音频吗？");
        builder.setClickListener(new DeleteConfirmListener(this));
        // Stored on the activity so DeleteConfirmListener can dismiss this dialog once the user
        // confirms.
        longClickListener.activity.confirmDialog = builder.build();
        longClickListener.activity.confirmDialog.show();
    }

    @Override
    public void onClick(View v) {
        longClickListener.dialog.dismiss();
        switch (v.getId()) {
            case R.id.rl_lv1:
                //delete
                showDeleteConfirm();
                break;
            case R.id.rl_lv2:
                //rename
                Music music = longClickListener.activity.allMusics.get(position);
                CommonDialog.DialogBuilder renameBuilder = new CommonDialog.DialogBuilder(longClickListener.activity);
                renameBuilder.setType(12);
                renameBuilder.setMusic(music);
                CommonDialog dialog1 = renameBuilder.build();
                dialog1.show();
                break;
            case R.id.rl_lv3:
                //move out
                LogUtil.logDebug(MusicActivity.TAG, "还原：" + longClickListener.activity.allMusics.get(position).toString());
                longClickListener.activity.progressDialog.setMessage(longClickListener.activity.getResources().getString(R.string.media_restoring));
                longClickListener.activity.progressDialog.show();
                // RestoreTask is an inner class, so it is created through the activity instance;
                // it posts 6 when done, which closes the progress and reloads the list.
                longClickListener.activity.new RestoreTask(longClickListener.activity.allMusics.get(position)).start();
                break;
            case R.id.rl_lv4:
                new Thread(new CheckDecryptDismissRunnable(this)).start();
                break;
            case R.id.rl_lv5:
                longClickListener.dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
