/*
 * Template for the app's dialogs. onCreate sets the subclass layout and then calls initViews, so
 * views can be found there. show displays the window first and then starts the optional show
 * animator. dismiss plays the optional dismiss animator and calls the platform dismiss only when
 * that animator ends.
 */
package com.cy.privatespace.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.cy.privatespace.R;

/**
 * Base of the app's own dialogs: the subclass names its layout and binds its views in initViews;
 * show and dismiss play the subclass animators when it gives any.
 */
public abstract class BaseDialog extends Dialog {

    protected Context dialogContext;

    public BaseDialog(Context context) {
        this(context, R.style.BaseDialogTheme);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.dialogContext = context;
    }

    protected abstract int getLayoutResId();

    protected abstract void initViews();

    protected abstract AnimatorSet createShowAnimator();

    protected abstract AnimatorSet createDismissAnimator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, because findViewById on a dialog without content returns
        // null.
        setContentView(getLayoutResId());
        initViews();
    }

    @Override
    public void show() {
        // The animator starts after the window is shown, so the views it animates are attached.
        super.show();
        AnimatorSet showAnimator = createShowAnimator();
        if (showAnimator != null) {
            showAnimator.start();
        }
    }

    @Override
    public void dismiss() {
        AnimatorSet dismissAnimator = createDismissAnimator();
        // A null animator means no exit animation, and the dialog closes at once.
        if (dismissAnimator == null) {
            super.dismiss();
            return;
        }
        dismissAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Calls Dialog.dismiss directly; calling this override here would start the exit
                // animation again.
                BaseDialog.super.dismiss();
            }
        });
        dismissAnimator.start();
    }
}
