/*
 * Passes a confirmed membership check on to the activity's batch processing of the long-pressed
 * folder's images; a cancel does nothing.
 */
package com.cy.privatespace;

import app.ads.MembershipManager;

class EncryptResultCallback implements MembershipManager.MembershipCallback {
    final ItemMenuListener menuListener;

    EncryptResultCallback(ItemMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onConfirm() {
        menuListener.activity.startProcessing(menuListener.list);
    }

    @Override
    public void onCancel() {
    }
}
