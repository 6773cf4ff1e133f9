/*
 * Handles the confirm button of the single-video delete dialog. It closes that dialog, then posts
 * message 8 to the activity's handler with the chosen video's stored path under the key
 * videoDeletePath, and the handler starts the deletion from there.
 */
package com.cy.privatespace;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class DeleteConfirmClickListener implements View.OnClickListener {
    final ItemMenuClickListener itemMenu;

    DeleteConfirmClickListener(ItemMenuClickListener itemMenu) {
        this.itemMenu = itemMenu;
    }

    @Override
    public void onClick(View v) {
        itemMenu.longClickListener.videoActivity.deleteDialog.dismiss();
        Message msg = itemMenu.longClickListener.videoActivity.handler.obtainMessage();
        msg.what = 8;
        Bundle b = new Bundle();
        b.putString("videoDeletePath", itemMenu.longClickListener.videoActivity.videos.get(itemMenu.position).filePathNew);
        msg.setData(b);
        itemMenu.longClickListener.videoActivity.handler.sendMessage(msg);
    }
}
