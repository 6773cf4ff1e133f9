/*
 * Opens a menu for one row when a list item is long-pressed in normal mode. It builds a
 * CommonDialog of type 1 whose buttons go to an ItemMenuClickListener bound to the pressed
 * position. The dialog is kept in a field so that listener and DeleteRunnable can dismiss it
 * later.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import app.device.CommonDialog;
import app.device.StoragePaths;

class EditLongClickListener implements AdapterView.OnItemLongClickListener {
    final VideoActivity videoActivity;

    /**
     * Replaced on every long press, so it holds the most recent menu dialog.
     */
    CommonDialog dialog;

    EditLongClickListener(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   final int position, long id) {
        String setFormat = videoActivity.getResources().getString(R.string.video_set_format);
        String setRestore = videoActivity.getResources().getString(R.string.restore);
        String setDelete = videoActivity.getResources().getString(R.string.delete);
        String setCancel = videoActivity.getResources().getString(R.string.cancel);
        if (StoragePaths.sdkVersion >= 11) {
            new android.app.AlertDialog.Builder(videoActivity, R.style.Theme_Custom_Dialog);

        } else {
            new android.app.AlertDialog.Builder(videoActivity).setTitle(videoActivity.getResources().getString(R.string.edit));
        }

        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(videoActivity);
        builder.setClickListener(new ItemMenuClickListener(this, position));
        builder.setType(1);
        dialog = builder.build();
        dialog.show();
        // Returning true consumes the long press, so the row's ordinary click does not also fire
        // and start playback.
        return true;
    }

}
