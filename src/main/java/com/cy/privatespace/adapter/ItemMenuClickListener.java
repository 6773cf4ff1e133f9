/*
 * Handles a choice in the photo operations menu by its index in the array ItemLongClickListener
 * builds. Index 0 shows details through the adapter, 1 posts code 5 with the path under photoPath,
 * 2 opens a confirmation whose buttons are DeleteDialogClickListener and
 * CancelDialogClickListener, and 3 closes the menu.
 */
package com.cy.privatespace.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import com.cy.privatespace.R;

class ItemMenuClickListener implements DialogInterface.OnClickListener {

    /**
     * Gives access both to the adapter, with its context and handler, and to the pressed photo's
     * path.
     */
    final ItemLongClickListener longClickListener;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cases are not in index order; any other index does nothing.
        switch (which) {
            case 0:
                longClickListener.photoAdapter.showDetailDialog(longClickListener.path);
                break;

            // Nothing is deleted here. Code 8 reaches the handler only when the user confirms in
            // this second dialog.
            case 2:
                new AlertDialog.Builder(longClickListener.photoAdapter.context)
                        .setTitle(null)
                        .setMessage(longClickListener.photoAdapter.context.getResources().getString(R.string.delte_note))
                        .setPositiveButton(longClickListener.photoAdapter.context.getResources()
                                        .getString
                                        (R.string.sure),
                                new DeleteDialogClickListener(this))
                        .setNegativeButton(longClickListener.photoAdapter.context.getResources()
                                        .getString
                                        (R.string.alert_dialog_cancel),
                                new CancelDialogClickListener(this)).show();
                break;
            case 1:
                Message msg = longClickListener.photoAdapter.mHandler.obtainMessage();
                // 5 is the same value as EncyPhotoAdapter.PHOTO_RECOVERY, and the receiver finds
                // the path under photoPath.
                msg.what = 5;
                Bundle bundle = new Bundle();
                bundle.putString("photoPath", longClickListener.path);
                msg.setData(bundle);
                longClickListener.photoAdapter.mHandler.sendMessage(msg);
                break;
            case 3:
                dialog.dismiss();
                break;
        }
    }

    ItemMenuClickListener(ItemLongClickListener longClickListener1) {
        this.longClickListener = longClickListener1;
    }
}
