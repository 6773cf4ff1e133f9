/*
 * Presents a two-choice dialog whose texts are stored by setters and copied into views only when
 * onCreate inflates the layout. So setCancelText, setConfirmText and setTitleText take effect only
 * if called before the dialog is first created. Each confirm or cancel button dismisses the dialog
 * and then reports to the callback; tapping the mask only dismisses. Black and grey button
 * variants share the same handlers, but only the black pair receives the stored texts.
 */
package app.dialog;

import com.cy.privatespace.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.DeviceUtils;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private ConfirmCallback callback;
    private Context context;
    private LinearLayout cancelLayout;
    private LinearLayout confirmLayout;
    private Button cancelButton;
    private Button confirmButton;
    private Button cancelGreyButton;
    private Button confirmGreyButton;

    private TextView messageTextView;
    private RelativeLayout maskLayout;
    /**
     * These defaults apply when no setter is called before creation.
     */
    private String cancelText = "取消";
    private String confirmText = "确定";
    private String message = "";
    private TextView titleTextView;
    private String title;

    /**
     * The callback is used on every confirm or cancel tap, so it must be non-null for those taps.
     */
    public ConfirmDialog(Context context, ConfirmCallback callback, int themeResId) {
        super(context, themeResId);
        this.callback = callback;
        this.context = context;
    }

    /**
     * Runs from onCreate after setContentView; before that, findViewById would find none of these
     * views.
     */
    private void initViews() {
        cancelLayout = findViewById(R.id.ll_cancle_button_container);
        confirmLayout = findViewById(R.id.ll_confirm_button_container);
        cancelButton = findViewById(R.id.btn_cancel_withblack);
        confirmButton = findViewById(R.id.btn_confirm_withblack);
        cancelGreyButton = findViewById(R.id.btn_cancel_withgrey);
        confirmGreyButton = findViewById(R.id.btn_confirm_withgrey);
        titleTextView = findViewById(R.id.tv_title);
        maskLayout = findViewById(R.id.confirm_dialog_layout_mask);

        maskLayout.setOnClickListener(this);

        RelativeLayout contentContainer = new RelativeLayout(context);
        contentContainer.setBackgroundColor(Color.parseColor("#90141416"));
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        messageTextView = findViewById(R.id.confirm_dialog_message);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelGreyButton.setOnClickListener(this);
        confirmGreyButton.setOnClickListener(this);

        titleTextView.setText(title);
        cancelButton.setText(cancelText);
        confirmButton.setText(confirmText);
        messageTextView.setText(message);

        cancelButton.setTextColor(Color.parseColor("#333333"));
        confirmButton.setTextColor(Color.parseColor("#2b8694"));
        cancelGreyButton.setTextColor(Color.parseColor("#333333"));
        confirmGreyButton.setTextColor(Color.parseColor("#2b8694"));

        // An empty or null cancel text hides only the black cancel button; the grey one stays as
        // the layout declares it.
        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // dismiss comes before each callback, so any work the callback starts happens after this
        // dialog has been dismissed.
        switch (v.getId()) {
            case R.id.btn_confirm_withblack:
            case R.id.btn_confirm_withgrey:
                dismiss();
                callback.onConfirm();
                break;
            case R.id.btn_cancel_withblack:
            case R.id.btn_cancel_withgrey:
                dismiss();
                callback.onCancel();
                break;
            case R.id.confirm_dialog_layout_mask:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_dialog_container);
        initViews();
    }

    /**
     * maskLayout and titleTextView are assigned in onCreate, so this method and adjustTitlePadding
     * need the dialog to have been created first, for example by show.
     */
    public void showMask() {
        maskLayout.setVisibility(View.VISIBLE);
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void adjustTitlePadding() {
        // A top padding of 19 dp is converted to pixels with DeviceUtils.dpToPx.
        titleTextView.setPadding(0, DeviceUtils.dpToPx(19), 0, 0);
    }

    public interface ConfirmCallback {
        void onConfirm();
        void onCancel();
    }
}
