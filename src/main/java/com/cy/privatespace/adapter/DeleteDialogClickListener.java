/*
 * Handles the positive button of the photo delete confirmation. It closes the dialog and then
 * posts a message to the adapter's handler carrying the long-pressed photo's path, so the owner of
 * that handler acts on the delete only after the user confirms.
 */
package com.cy.privatespace.adapter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

class DeleteDialogClickListener implements DialogInterface.OnClickListener {
    final ItemMenuClickListener menuClickListener;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        Message msg = menuClickListener.longClickListener.photoAdapter.mHandler.obtainMessage();
        // 8 is the same value as EncyPhotoAdapter.PHOTO_DELETE, and the receiver finds the path
        // under the key photoDeletePath.
        msg.what = 8;
        Bundle bundle = new Bundle();
        bundle.putString("photoDeletePath", menuClickListener.longClickListener.path);
        msg.setData(bundle);
        menuClickListener.longClickListener.photoAdapter.mHandler.sendMessage(msg);
    }

    DeleteDialogClickListener(ItemMenuClickListener itemMenuClickListener) {
        menuClickListener = itemMenuClickListener;
    }
}
