/*
 * Handles the confirm button of the single-item delete dialog. It closes the dialog, then posts
 * message 8 to the activity handler with the item's filePathNew under "musicDeletePath". The
 * handler then shows the deleting progress and runs MusicDeleteTask on a new thread. The message
 * comes from handler.obtainMessage, so it is delivered to that same handler.
 */
package com.cy.privatespace;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

/*-----------------------------------Confirm Delete Dialog------------------------------------*/
class DeleteConfirmListener implements View.OnClickListener {


    final MusicItemMenuListener menuListener;

    DeleteConfirmListener(MusicItemMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(View v) {
        menuListener.longClickListener.activity.confirmDialog.dismiss();
        Message msg = menuListener.longClickListener.activity.handler.obtainMessage();
        msg.what = 8;
        Bundle data = new Bundle();
        data.putString("musicDeletePath", menuListener.longClickListener.activity.allMusics.get(menuListener.position).filePathNew);
        msg.setData(data);
        menuListener.longClickListener.activity.handler.sendMessage(msg);
    }
}
