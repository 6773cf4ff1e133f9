/*
 * Handles the negative button of the delete confirmation that ItemMenuClickListener opens: it only
 * closes the dialog, so nothing is sent and the photo is left alone.
 */
package com.cy.privatespace.adapter;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final ItemMenuClickListener menuClickListener;

    CancelDialogClickListener(ItemMenuClickListener itemMenuClickListener) {
        menuClickListener = itemMenuClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
