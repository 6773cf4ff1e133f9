/*
 * Shows a two-option dialog whose rows report position 1 or 2 to an OptionCallback, and whose
 * close icon reports onClose. initViews binds the dialog_option layout, hooks up the clicks, then
 * sets row icons and clickability from the user's login, guest and membership state. setListener
 * must be called before the user taps, since every click handler does nothing while no listener is
 * set.
 */
package com.cy.privatespace.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cy.privatespace.R;

import util.UserState;

public class OptionDialog extends BaseDialog {

    /**
     * Receives the outcome: onOptionSelected gets 1 for the first row and 2 for the second, and
     * onClose gets the close icon.
     */
    public interface OptionCallback {
        void onOptionSelected(int position);

        void onClose();
    }

    private Context context;
    private OptionCallback listener;
    private RelativeLayout firstOption;
    private RelativeLayout secondOption;
    private ImageView firstOptionIcon;
    private ImageView secondOptionIcon;

    public OptionDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_option;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_close_option).setOnClickListener(this::onCloseClick);
        firstOption = findViewById(R.id.rl_first_option);
        secondOption = findViewById(R.id.rl_second_option);
        firstOptionIcon = findViewById(R.id.iv_icon_first_option);
        secondOptionIcon = findViewById(R.id.iv_icon_second_option);
        // Listeners go on first: setOnClickListener makes a view clickable again.
        firstOption.setOnClickListener(this::onFirstOptionClick);
        secondOption.setOnClickListener(this::onSecondOptionClick);
        // Cross-wired: login and guest state picks the first icon but sets the second row's
        // clickability, so a guest who is not logged in sees the plain first icon and a clickable
        // second row, while anyone else gets the selected first icon and a second row that ignores
        // taps.
        if (!UserState.isLoggedIn(dialogContext) && UserState.isGuest(dialogContext)) {
            firstOptionIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.mine_bottom_2));
            secondOption.setClickable(true);
        }else {
            firstOptionIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.mine_bottom_2_select));
            secondOption.setClickable(false);
        }
        // Membership picks the second icon and whether the first row takes taps, so a member gets
        // the selected second icon and a first row that no longer responds.
        if (!UserState.isMember(dialogContext)) {
            secondOptionIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.mine_bottom_2));
            firstOption.setClickable(true);
        } else {
            secondOptionIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.mine_bottom_2_select));
            firstOption.setClickable(false);
        }

    }

    /**
     * Dismisses before notifying, and does neither while no listener is set, so without
     * setListener the close icon leaves the dialog open.
     */
    private void onCloseClick(View view) {
        if (listener != null) {
            dismiss();
            listener.onClose();
        }
    }

    /**
     * Reports position 1 under the same null-listener rule as onCloseClick.
     */
    private void onFirstOptionClick(View view) {
        if (listener != null) {
            dismiss();
            listener.onOptionSelected(1);
        }
    }

    private void onSecondOptionClick(View view) {
        if (listener != null) {
            dismiss();
            listener.onOptionSelected(2);
        }
    }

    @Override
    protected AnimatorSet createShowAnimator() {
        return null;
    }

    @Override
    protected AnimatorSet createDismissAnimator() {
        return null;
    }

    /**
     * Replaces any earlier listener, and clicks made before this call are dropped.
     */
    public void setListener(OptionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
    }


}
