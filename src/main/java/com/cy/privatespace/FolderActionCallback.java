/*
 * Membership callback for a folder's options: on confirm it moves the listener's folder videos
 * into the activity's package, and on cancel it does nothing.
 */
package com.cy.privatespace;

import app.ads.MembershipManager;

class FolderActionCallback implements MembershipManager.MembershipCallback {
    final FolderActionListener listener;

    FolderActionCallback(FolderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        FolderActionListener folderListener = this.listener;
        folderListener.activity.moveVideos(folderListener.videos);
    }

    @Override
    public void onCancel() {
    }
}
