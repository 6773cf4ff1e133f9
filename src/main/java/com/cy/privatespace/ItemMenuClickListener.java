/*
 * Dispatches the buttons of the long-press menu for one list position. Each button first closes
 * the menu. It then shows a delete confirmation, opens a type 2 dialog for the video, restores the
 * video on a DbThread behind a loading dialog, or decrypts it on a new thread. Follow-up work
 * reports back through the activity's handler or through the dialogs stored on the activity and
 * the listener.
 */
package com.cy.privatespace;

import android.view.View;

import com.cy.privatespace.entity.Video;

import app.device.CommonDialog;
import app.device.LogUtil;

class ItemMenuClickListener implements View.OnClickListener {
    final EditLongClickListener longClickListener;
    /**
     * Index into videoActivity.videos captured at long-press time. It is read again on each click,
     * so it assumes the list has not been reloaded in between.
     */
    final int position;

    ItemMenuClickListener(EditLongClickListener longClickListener, int position) {
        this.longClickListener = longClickListener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        longClickListener.dialog.dismiss();
        switch (v.getId()) {
            case R.id.rl_lv5:
                longClickListener.dialog.dismiss();
                break;
            case R.id.rl_lv1:
                showDeleteConfirm();
                break;
            case R.id.rl_lv2:
                Video video = longClickListener.videoActivity.videos.get(position);
                CommonDialog.DialogBuilder formatBuilder = new CommonDialog.DialogBuilder(longClickListener.videoActivity);
                formatBuilder.setType(2);
                formatBuilder.setVideo(video);
                CommonDialog formatDialog = formatBuilder.build();
                formatDialog.show();
                break;
            case R.id.rl_lv3:
                LogUtil.logDebug(VideoActivity.TAG, "还原：" + longClickListener.videoActivity.videos.get(position).toString());
                longClickListener.videoActivity.loadingDialog.setMessage(longClickListener.videoActivity.getResources().getString(R.string.add_videos));
                longClickListener.videoActivity.loadingDialog.show();
                // RestoreVideoTask posts message 6 when done, which closes loadingDialog and
                // reloads the list.
                longClickListener.videoActivity.new RestoreVideoTask(longClickListener.videoActivity.videos.get(position)).start();
                break;
            case R.id.rl_lv4:
                Thread filedlg = new Thread(new DeleteRunnable(this));
                filedlg.start();//在子线程中解密文件
                break;
            default:
                break;
        }

    }

    private void showDeleteConfirm() {
        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(longClickListener.videoActivity);
        builder.setType(3);
        builder.setMessage("确认删除视频吗？");
        builder.setClickListener(new DeleteConfirmClickListener(this));
        // Stored on the activity so DeleteConfirmClickListener can dismiss it before posting
        // message 8.
        longClickListener.videoActivity.deleteDialog = builder.build();
        longClickListener.videoActivity.deleteDialog.show();
    }
}
