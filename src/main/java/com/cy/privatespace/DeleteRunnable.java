/*
 * Passes the chosen video's stored path to FileDecryptor.decryptFileLogged on a worker thread, and
 * dismisses the long-press menu dialog only when that call returns true.
 */
package com.cy.privatespace;

import app.device.FileDecryptor;

class DeleteRunnable implements Runnable {
    final ItemMenuClickListener itemMenu;

    @Override
    public void run() {
        String fileData = itemMenu.longClickListener.videoActivity.videos.get(itemMenu.position).filePathNew;
        if (FileDecryptor.decryptFileLogged(fileData)) {
            itemMenu.longClickListener.dialog.dismiss();
        }
    }

    DeleteRunnable(ItemMenuClickListener itemMenu) {
        this.itemMenu = itemMenu;
    }
}
