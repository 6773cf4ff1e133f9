package com.cy.privatespace;

/**
 * The photo albums in select mode: a tap on an album returns result 1111 with its packageId to
 * the screen that asked for a target album.
 */
public class SelectPackageActivity extends EncyPhotoPackageActivity {

    @Override
    protected boolean isFolderMode() {
        // Select mode makes a tap on an album return it instead of opening it.
        return true;
    }
}
