/*
 * Shows a permission prompt whose layout section is chosen by the type int given at construction.
 * Types 0 and 3 use the default section, 1 and 4 the forward section, 2 and 5 the background-alert
 * section, and 6 the network-setting section. onCreate shows that section, hides the others, fills
 * in text built from the app name and wires the section's buttons to onClick. Every click
 * dismisses first and then maps the pressed view to onConfirm, onCancel or onOpenSettings. show
 * and dismiss print exceptions instead of throwing them.
 */
package app.dialog;

import com.cy.privatespace.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.device.DeviceUtils;

public class PermissionDialog extends Dialog implements View.OnClickListener {

    private TextView messageTextView;
    private Button settingButton;
    private Button cancelButton;
    private Button confirmButton;
    /**
     * Fixed at construction and read only in onCreate. Values outside 0–6 hide the setting
     * container, leave the other sections as the layout declares them and attach no click
     * handlers.
     */
    private int type;
    /**
     * Cast to Activity in show, so it needs to be an Activity for the dialog to appear.
     */
    private Context context;
    private PermissionCallback callback;


    public PermissionDialog(@NonNull Context context, PermissionCallback callback, int type) {
        super(context, R.style.PermissionDialogTheme);
        this.context = context;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void dismiss() {
        // Any exception while dismissing is printed rather than propagated, so the click handler
        // below always reaches its callback.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The dismiss happens before the switch, so even a view whose id matches no case closes
        // the dialog, though no callback fires.
        dismiss();
        switch (v.getId()) {
            case R.id.button_confirm:
            case R.id.btn_permission_setting:
            case R.id.btn_forward_confirm:
            case R.id.rl_setting_confirm:
            // Confirm views from all four sections share one outcome. For example, the default
            // section's setting button and the network section's confirm container both end in
            // onConfirm.
            case R.id.btn_confirm:
                callback.onConfirm();
                break;
            case R.id.button_cancel:
                callback.onCancel();
                break;
            // btn_cancel, in the alert section, maps to onOpenSettings; only button_cancel in the
            // default section reports onCancel.
            case R.id.btn_cancel:
                callback.onOpenSettings();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_permission_dialog_container);
        LinearLayout defaultLayout = findViewById(R.id.rl_permission_default);
        RelativeLayout forwardPermissionLayout = findViewById(R.id.rl_forward_permission);
        RelativeLayout alertWindowPermissionLayout = findViewById(R.id.rl_background_when_running);
        String appName = DeviceUtils.getAppName(context);

        // 仅在网络设置类型下显示
        View settingContainer = findViewById(R.id.dialog_container_setting);
        settingContainer.setVisibility(View.GONE);
        // Each branch sets the three main sections explicitly, so at most one of them is visible.
        switch (type) {
            case 0:
            case 3:

                defaultLayout.setVisibility(View.VISIBLE);
                forwardPermissionLayout.setVisibility(View.GONE);
                alertWindowPermissionLayout.setVisibility(View.GONE);

                messageTextView = findViewById(R.id.tv_open_dialog);
                LinearLayout buttonContainer = findViewById(R.id.ll_custom_buttom_container);
                cancelButton = findViewById(R.id.button_cancel);
                confirmButton = findViewById(R.id.button_confirm);
                settingButton = findViewById(R.id.btn_permission_setting);
                View verticalDividerLine = findViewById(R.id.vdevideline);
                cancelButton.setOnClickListener(this);
                confirmButton.setOnClickListener(this);
                settingButton.setOnClickListener(this);
                // Type 0 shows a single setting button with its divider instead of the
                // cancel/confirm pair. Type 3 shows the pair and hides both the button and the
                // divider.
                if (type == 0) {
                    buttonContainer.setVisibility(View.GONE);
                    settingButton.setVisibility(View.VISIBLE);
                    verticalDividerLine.setVisibility(View.VISIBLE);
                } else {
                    buttonContainer.setVisibility(View.VISIBLE);
                    settingButton.setVisibility(View.GONE);
                    verticalDividerLine.setVisibility(View.GONE);
                }

                break;
            case 1:
            case 4:
                defaultLayout.setVisibility(View.GONE);
                forwardPermissionLayout.setVisibility(View.VISIBLE);
                alertWindowPermissionLayout.setVisibility(View.GONE);

                TextView forwardPermissionTextView = findViewById(R.id.tv_close_dialog);
                ImageView forwardPermissionImageView = findViewById(R.id.iv_dialog_icon);
                // Both messages are formatted with the app name as the argument. Type 4 swaps in
                // the install message and hides the icon, while type 1 keeps the forward message
                // and the icon.
                String forwardPermissionText = context.getString(R.string.dialog_message_permission_forward, appName);
                forwardPermissionImageView.setVisibility(View.VISIBLE);
                if (type == 4) {
                    forwardPermissionText = context.getString(R.string.dialog_message_permission_install, appName);
                    forwardPermissionImageView.setVisibility(View.GONE);
                    forwardPermissionTextView.setText(forwardPermissionText);
                } else {
                    forwardPermissionTextView.setText(forwardPermissionText);
                }
                // This is the section's only clickable view, so this section can end only in
                // onConfirm.
                findViewById(R.id.btn_forward_confirm).setOnClickListener(this);
                break;

            case 2:
            case 5:
                defaultLayout.setVisibility(View.GONE);
                forwardPermissionLayout.setVisibility(View.GONE);
                alertWindowPermissionLayout.setVisibility(View.VISIBLE);

                TextView alertTitleTextView = findViewById(R.id.permission_dialog_titile);
                TextView alertContentTextView0 = findViewById(R.id.permission_dialog_content0);
                TextView alertContentTextView1 = findViewById(R.id.permission_dialog_content1);
                TextView alertContentTextView2 = findViewById(R.id.permission_dialog_content2);
                Button alertCancelButton = findViewById(R.id.btn_cancel);
                Button alertConfirmButton = findViewById(R.id.btn_confirm);
                ImageView alertIconImageView = findViewById(R.id.permission_dialog_icon);

                alertTitleTextView.setText(appName);
                alertContentTextView0.setText(context.getString(R.string.dialog_message_permission_background_alert, appName));
                alertContentTextView1.setText(context.getString(R.string.dialog_message_permission_background_when_running, appName));
                // Html.fromHtml parses the font tag so part of the sentence is drawn in the given
                // color.
                alertContentTextView2.setText(Html.fromHtml("请在 <font color='#2A2A2A'>权限管理</font> 中设置开启"));

                alertCancelButton.setOnClickListener(this);
                alertConfirmButton.setOnClickListener(this);
                // Types 2 and 5 differ only in this icon; their texts are identical.
                if (type == 5) {
                    alertIconImageView.setImageResource(R.drawable.setting_install_unknown_apps);
                } else {
                    alertIconImageView.setImageResource(R.drawable.setting_alert_when_run_ic);
                }
                break;

            case 6:

                // Type 6 hides the other three sections and reveals the setting container. Its
                // confirm target is a plain View, so it is held as View rather than Button.
                settingContainer.setVisibility(View.VISIBLE);
                defaultLayout.setVisibility(View.GONE);
                forwardPermissionLayout.setVisibility(View.GONE);
                alertWindowPermissionLayout.setVisibility(View.GONE);

                TextView settingMessageTextView = findViewById(R.id.tv_setting_message);
                View settingConfirmButton = findViewById(R.id.rl_setting_confirm);

                settingMessageTextView.setText(context.getString(R.string.permission_dialog_message_network_setting, appName));

                settingConfirmButton.setOnClickListener(this);
                break;
        }
    }

    @Override
    public void show() {
        try {
            // Skips a second show while already visible and skips a finishing Activity. A context
            // that is not an Activity makes the cast throw; the catch prints it and the dialog is
            // not shown.
            if (!isShowing() && context != null && !((Activity) context).isFinishing()) {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface PermissionCallback {
        void onConfirm();

        void onOpenSettings();

        void onCancel();
    }
}
