/*
 * Background task for the item menu's rl_lv4 option: it runs FileDecryptor on the long-pressed
 * item's filePathNew and closes the item menu dialog only if decryption reports success.
 */
package com.cy.privatespace;

import app.device.FileDecryptor;

class CheckDecryptDismissRunnable implements Runnable {


    final MusicItemMenuListener menuListener;

    CheckDecryptDismissRunnable(MusicItemMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void run() {
        boolean decryResult = FileDecryptor.decryptFile(menuListener.longClickListener.activity.allMusics.get(menuListener.position).filePathNew);
        if (decryResult) {
            menuListener.longClickListener.dialog.dismiss();
        }
    }
}
