/*
 * Opens the item menu on a long press: it builds a type-1 CommonDialog whose clicks go to a
 * MusicItemMenuListener for that position. The dialog is kept in the package-private field so the
 * menu listener and its decrypt task can dismiss it. Returning true consumes the press, so no item
 * click follows.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import app.device.CommonDialog;

/*-------------------------------------Item Edit Dialog--------------------------------------*/
class MusicItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MusicActivity activity;


    MusicItemLongClickListener(MusicActivity activity) {
        this.activity = activity;
    }


    CommonDialog dialog;

    @SuppressLint("NewApi")
    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(activity);
        builder.setClickListener(new MusicItemMenuListener(this, position));
        builder.setType(1);
        dialog = builder.build();
        dialog.show();
        return true;
    }
}
