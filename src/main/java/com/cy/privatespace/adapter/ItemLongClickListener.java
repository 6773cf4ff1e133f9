/*
 * Handles a long press on a photo cell of EncyPhotoAdapter. It builds a four-item menu whose order
 * of detail, decrypt, delete and cancel fixes the indexes ItemMenuClickListener switches on. The
 * menu is shown in a dialog styled the same way as the adapter's detail dialog.
 */
package com.cy.privatespace.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Build;
import android.view.View;

import com.cy.privatespace.R;

import app.device.StoragePaths;

class ItemLongClickListener implements View.OnLongClickListener {
    /**
     * The path of the pressed photo, passed on to every menu action.
     */
    final String path;
    final EncyPhotoAdapter photoAdapter;

    @SuppressLint("NewApi")
    @Override
    public boolean onLongClick(View v) {
        //加密图片操作选项菜单:查看详情,解密,删除,取消
        String[] operations = {
                photoAdapter.context.getResources().getString(R.string.file_detail),
                photoAdapter.context.getResources().getString(R.string.decrypt),
                photoAdapter.context.getResources().getString(R.string.delete),
                photoAdapter.context.getResources().getString(R.string.cancel)
        };

        AlertDialog.Builder builder;
        // The themed two-argument Builder needs Honeycomb, which is why NewApi is suppressed.
        // Older versions get a plain builder with a title instead.
        if (StoragePaths.sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(photoAdapter.context, R.style.Theme_Custom_Dialog);
        } else {
            builder = new AlertDialog.Builder(photoAdapter.context).setTitle(photoAdapter.context.getResources().getString(R.string.photo_operation));
        }
        builder.setItems(operations, new ItemMenuClickListener(this))
                .create().show();
        // Returning true consumes the long press, so the cell's click listener does not also fire.
        return true;
    }

    ItemLongClickListener(EncyPhotoAdapter encyPhotoAdapter, String s) {
        this.photoAdapter = encyPhotoAdapter;
        this.path = s;
    }
}
