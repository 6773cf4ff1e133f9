/*
 * Builds an options dialog with two entries and routes the user's choice to an
 * ActionDialogListener. Tapping the first entry calls onFirstAction at once. The second entry
 * opens a separate confirmation dialog through showConfirm, which calls onSecondAction only when
 * the positive button is pressed. setListener must be called before any item is tapped, because
 * every callback invokes the listener field directly.
 */
package com.cy.privatespace.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cy.privatespace.R;

public class ActionDialogBuilder extends android.app.AlertDialog.Builder {
    private Context context;
    private String confirmMessage;
    private final int firstCode;
    private final int secondCode;
    private String[] items;
    private ActionDialogListener listener;

    public ActionDialogBuilder(Context context) {
        super(context);
        this.confirmMessage = "";
        this.firstCode = 1;
        this.secondCode = 2;
        this.context = context;
        // The second setTitle replaces the first, so this constructor leaves the dialog titled
        // with the watchType string; the two-argument constructor sets no title at all.
        setTitle(context.getResources().getString(R.string.title)).setTitle(context.getResources().getString(R.string.watchType));
    }

    /**
     * Each call builds and shows a new untitled dialog. Code 1 maps to onFirstAction and code 2 to
     * onSecondAction; any other code only dismisses.
     */
    private void showConfirm(String message, int code) {
        new AlertDialog.Builder(this.context).setTitle(null).setMessage(message).setPositiveButton(this.context.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (code == 1) {
                    ActionDialogBuilder.this.listener.onFirstAction();
                } else if (code == 2) {
                    ActionDialogBuilder.this.listener.onSecondAction();
                }
            }
        }).setNegativeButton(this.context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }

    /**
     * Fills items from resources on each call and returns a created dialog that is not yet shown,
     * so the caller must call show on it.
     */
    public AlertDialog buildOptionsDialog() {
        this.items = new String[]{this.context.getResources().getString(R.string.watchAdFor1Hour), this.context.getResources().getString(R.string.transSync)};
        return setItems(this.items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Index 0 is the first string in items and index 1 the second. Only index 1 asks
                // for confirmation, and it passes code 2 so that confirming ends in
                // onSecondAction.
                switch (i) {
                    case 0:
                        ActionDialogBuilder.this.listener.onFirstAction();
                        return;
                    case 1:
                        ActionDialogBuilder.this.confirmMessage = ActionDialogBuilder.this.context.getResources().getString(R.string.showConfirmMessage);
                        ActionDialogBuilder.this.showConfirm(ActionDialogBuilder.this.confirmMessage, 2);
                        return;
                    default:
                        return;
                }
            }
        }).create();
    }

    /**
     * Unlike the one-argument constructor, this one sets no title.
     */
    public ActionDialogBuilder(Context context, int i) {
        super(context, i);
        this.confirmMessage = "";
        this.firstCode = 1;
        this.secondCode = 2;
        this.context = context;
    }

    public void setListener(ActionDialogListener actionDialogListener) {
        this.listener = actionDialogListener;
    }

    public interface ActionDialogListener {
        void onSecondAction();

        void onFirstAction();
    }
}
