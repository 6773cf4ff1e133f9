/*
 * Carries MembershipManager's answer back to the activity: a confirm encrypts the listener's
 * songs, and a cancel does nothing.
 */
package com.cy.privatespace;

import app.ads.MembershipManager;

class EncryptConfirmCallback implements MembershipManager.MembershipCallback {
    final ActionClickListener listener;

    @Override
    public void onConfirm() {
        listener.activity.encryptSongs(listener.songs);
    }

    @Override
    public void onCancel() {
    }

    EncryptConfirmCallback(ActionClickListener listener) {
        this.listener = listener;
    }
}
