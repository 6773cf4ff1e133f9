/*
 * Provides a full-screen, centred dialog and a builder that assembles it. The caller sets a type
 * and, optionally, a message, music, video, layout variant and one click listener on
 * DialogBuilder, then calls build(). build() reads those fields at that moment, inflates the
 * layout chosen by type, fills in its text and wires its clickable views. Most types hand every
 * click to the same listener, which must tell views apart by id and dismiss the dialog itself; a
 * few confirm and info types dismiss on their own. Setters called after build() do not change a
 * dialog already built.
 */
package app.device;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cy.privatespace.R;
import com.cy.privatespace.entity.Music;
import com.cy.privatespace.entity.Video;

/**
 * 通用Dialog
 *
 */
public class CommonDialog extends Dialog {

    /**
     * Applies the window layout in the constructor, so the sizing is already in place when the
     * builder later sets the content and the caller shows the dialog.
     */
    public CommonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setLayout();
    }

    /**
     * 设置这个Dialog的布局
     */
    private void setLayout() {
        // Removing the decor view padding and setting both dimensions to MATCH_PARENT lets the
        // content fill the whole window instead of sitting in an inset frame.
        Window dialogWindow = this.getWindow();
        View decorView = dialogWindow.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Dialog 构造器
     */
    public static class DialogBuilder {
        /**
         * Selects the layout in build(); the default 0 matches no case.
         */
        private int type;
        /**
         * Read only by type 4, where the value 1 hides the volume row.
         */
        private int lvt;
        /**
         * Holds the most recently inflated layout; as a field it persists between build() calls on
         * the same builder.
         */
        private View view;
        private Context context;
        @SuppressWarnings("unused")
        private Music music;
        @SuppressWarnings("unused")
        private Video video;
        /**
         * Used by types 3, 5 and 10; null or empty keeps the text already in the layout.
         */
        private String message;
        /**
         * Shared by the clickable views of most types; types 3 and 9 call it directly on confirm,
         * so it must be set before a confirm tap or that tap throws NullPointerException.
         */
        private View.OnClickListener clickListener;

        public DialogBuilder(Context context) {
            this.context = context;
        }


        /**
         * 创建一个Dialog
         * @return Dialog
         */
        public CommonDialog build() {
            // The dialog is created before the switch because the confirm and cancel handlers
            // capture it in order to dismiss it later.
            final CommonDialog dialog = new CommonDialog(context, R.style.dialog_style);
            TextView tvConfirm;
            TextView tvCancel;

            // Types are matched by plain integers; an unset type builds a dialog with no content
            // unless an earlier build on this builder already set view.
            switch (type) {
                case 1:
                    // All five level rows share the listener, which must branch on v.getId();
                    // nothing here dismisses the dialog.
                    view = View.inflate(context, R.layout.pw_lv_dialog, null);
                    RelativeLayout rlLv1 = view.findViewById(R.id.rl_lv1);
                    RelativeLayout rlLv2 = view.findViewById(R.id.rl_lv2);
                    RelativeLayout rlLv3 = view.findViewById(R.id.rl_lv3);
                    RelativeLayout rlLv4 = view.findViewById(R.id.rl_lv4);
                    RelativeLayout rlLv5 = view.findViewById(R.id.rl_lv5);
                    rlLv1.setOnClickListener(clickListener);
                    rlLv2.setOnClickListener(clickListener);
                    rlLv3.setOnClickListener(clickListener);
                    rlLv4.setOnClickListener(clickListener);
                    rlLv5.setOnClickListener(clickListener);
                    break;

                case 3:
                    view = View.inflate(context, R.layout.confirm_ctype_dialog, null);
                    tvConfirm = view.findViewById(R.id.create_album_btn);
                    TextView message = view.findViewById(R.id.message);
                    // Only a non-empty message replaces the layout text, so null or "" keeps its
                    // default.
                    if (!TextUtils.isEmpty(this.message)) {
                        message.setText(this.message);
                    }
                    // Confirm notifies the listener first and then dismisses, so the listener runs
                    // while the dialog is still showing.
                    tvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onClick(v);
                            dialog.dismiss();
                        }
                    });
                    tvCancel = view.findViewById(R.id.cancel_btn);
                    // Cancel dismisses without calling the listener, so the caller is not told
                    // about a cancel.
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    break;

                case 12:
                    // 音频详情弹窗
                    view = View.inflate(context, R.layout.dialog_item_info, null);
                    // Audio details; all fields keep their layout defaults when no Music was set.
                    TextView txtName_info = view.findViewById(R.id.txt_name_info);
                    TextView txtVolume_info = view.findViewById(R.id.txt_volume_info);
                    TextView txtDuration_info = view.findViewById(R.id.txt_duration_info);
                    TextView txtTime_info = view.findViewById(R.id.txt_time_info);
                    TextView txtInfo_info = view.findViewById(R.id.txt_info_info);
                    // Duration text is parsed by formatDurationText as milliseconds; null shows
                    // __:__:__, while non-numeric text throws NumberFormatException during
                    // build().
                    if (music != null) {
                        txtName_info.setText(music.fileNameFrom);
                        txtVolume_info.setText(FileUtil.formatSizeString(music.size));
                        txtDuration_info.setText(VideoUtils.formatDurationText(music.duration));
                        txtTime_info.setText(FileUtil.formatTimestampSeconds(music.time));
                    }
                    // Tapping the info text only closes the dialog.
                    txtInfo_info.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    break;

                case 2:
                    // 视频详情弹窗
                    view = View.inflate(context, R.layout.dialog_item_info, null);
                    // Video details reuse the audio info layout and the same ids, reading from
                    // video instead of music.
                    TextView txtName_video = view.findViewById(R.id.txt_name_info);
                    TextView txtVolume_video = view.findViewById(R.id.txt_volume_info);
                    TextView txtDuration_video = view.findViewById(R.id.txt_duration_info);
                    TextView txtTime_video = view.findViewById(R.id.txt_time_info);
                    TextView txtInfo_video = view.findViewById(R.id.txt_info_info);
                    if (video != null) {
                        txtName_video.setText(video.fileNameFrom);
                        txtVolume_video.setText(FileUtil.formatSizeString(video.size));
                        txtDuration_video.setText(VideoUtils.formatDurationText(video.duration));
                        txtTime_video.setText(FileUtil.formatTimestampSeconds(video.time));
                    }
                    txtInfo_video.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    break;

                case 4:
                    // 视频排序弹窗
                    view = View.inflate(context, R.layout.dialog_sort, null);
                    // Sort options: four rows share the listener, which must choose the sort by
                    // view id and dismiss the dialog itself.
                    RelativeLayout rlName_video = view.findViewById(R.id.rl_name_sort);
                    RelativeLayout rlVolume_video = view.findViewById(R.id.rl_volume_sort);
                    RelativeLayout rlTime_video = view.findViewById(R.id.rl_time_sort);
                    RelativeLayout rlDuration_video = view.findViewById(R.id.rl_duration_sort);
                    rlName_video.setOnClickListener(this.clickListener);
                    rlVolume_video.setOnClickListener(this.clickListener);
                    rlTime_video.setOnClickListener(this.clickListener);
                    rlDuration_video.setOnClickListener(this.clickListener);
                    // Variant 1 hides the volume row, leaving name, time and duration.
                    if (lvt == 1) {
                        rlVolume_video.setVisibility(View.GONE);
                    }
                    break;

                case 5:
                    // Both permission buttons go to the listener with no automatic dismiss; a
                    // non-empty message replaces the title.
                    view = View.inflate(context, R.layout.dialog_permission, null);
                    TextView tvTitle_permission = view.findViewById(R.id.title);
                    TextView tvCancel_permission = view.findViewById(R.id.tv_cancle_notific);
                    TextView tvConfirm_permission = view.findViewById(R.id.tv_confirm_notific);
                    if (!TextUtils.isEmpty(this.message)) {
                        tvTitle_permission.setText(this.message);
                    }
                    tvCancel_permission.setOnClickListener(clickListener);
                    tvConfirm_permission.setOnClickListener(clickListener);
                    break;

                case 6:
                    view = View.inflate(context, R.layout.dialog_two_choice, null);
                    // The right button is wired as the first choice and the left as the second;
                    // both share the listener.
                    TextView tvFirst_choice = view.findViewById(R.id.dialog_right_button);
                    TextView tvSecond_choice = view.findViewById(R.id.dialog_left_button);
                    tvFirst_choice.setOnClickListener(clickListener);
                    tvSecond_choice.setOnClickListener(clickListener);
                    break;

                case 7:
                    // Both options go to the listener; the dialog stays open until the caller
                    // dismisses it.
                    view = View.inflate(context, 2131492976, null);
                    TextView tvFirst_option = view.findViewById(2131297831);
                    TextView tvSecond_option = view.findViewById(2131297832);
                    tvFirst_option.setOnClickListener(clickListener);
                    tvSecond_option.setOnClickListener(clickListener);
                    break;

                case 9:
                    view = View.inflate(context, R.layout.dialog_ensure_confirm, null);

                    View tvCancle_ensure = view.findViewById(R.id.cancel_btn);
                    TextView tvConfirm_ensure = view.findViewById(R.id.create_album_btn);
                    // Cancel goes through dismissDialog and skips the listener; confirm calls the
                    // listener and then dismisses.
                    tvCancle_ensure.setOnClickListener((v) -> dismissDialog(dialog, v));
                    tvConfirm_ensure.setOnClickListener((v) -> {
                        clickListener.onClick(v);
                        dialog.dismiss();
                    });
                    break;
                case 8:
                    view = View.inflate(context, R.layout.dialog_loading, null);

                    TextView tvCancel_loading = view.findViewById(R.id.tv_cancel_loading);
                    // Back presses and outside taps are disabled, so the dialog closes only
                    // through an explicit dismiss, for example from the listener on the cancel
                    // text.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    tvCancel_loading.setOnClickListener(this.clickListener);
                    break;
                case 10:
                    // 应用详情权限提示
                    view = View.inflate(context, R.layout.dialog_app_detail_permission, null);

                    // App detail permission: three rows share the listener, and a non-empty
                    // message replaces the detail text.
                    RelativeLayout rlManager = view.findViewById(R.id.rl_manager);
                    RelativeLayout rlClear = view.findViewById(R.id.rl_clear);
                    RelativeLayout rlCancelSetting = view.findViewById(R.id.rl_cancel_setting);
                    TextView tvMessage_detail = view.findViewById(R.id.tv_detail_message);
                    if (!TextUtils.isEmpty(this.message)) {
                        tvMessage_detail.setText(this.message);
                    }

                    rlManager.setOnClickListener(clickListener);
                    rlClear.setOnClickListener(clickListener);
                    rlCancelSetting.setOnClickListener(clickListener);

                    break;
                case 11:
                    // Same layout as type 5, but the title always comes from the permission_dialog
                    // string and message is ignored.
                    view = View.inflate(context, R.layout.dialog_permission, null);
                    TextView title = view.findViewById(R.id.title);
                    TextView cancel = view.findViewById(R.id.tv_cancle_notific);
                    TextView conf = view.findViewById(R.id.tv_confirm_notific);
                    title.setText(context.getResources().getString(R.string.permission_dialog));
                    conf.setOnClickListener(clickListener);
                    cancel.setOnClickListener(clickListener);

                    break;
                default:
                    break;
            }
            // When view is null the dialog is still returned, just without content.
            if (view != null) {
                dialog.setContentView(view);
            }
            return dialog;
        }

        /**
         * Target of the type 9 cancel lambda; it only dismisses.
         */
        private static void dismissDialog(CommonDialog dialog, View view) {
            dialog.dismiss();
        }

        /**
         * 设置Dialog里面的消息
         * @param message 消息实体
         */
        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * 设置Dialog的类型 一个常量表示不懂类型的Dialog
         * @param type Dialog的类型
         * @return DialogBuilder
         */
        public DialogBuilder setType(int type) {
            // Returns the builder for chaining; the other setters return void and cannot be
            // chained.
            this.type = type;
            return this;
        }

        /**
         * 设置对应的Dialog类型广义上的布局类型
         * @param lvt Dialog显示的内容常量
         */
        public void setLayoutVariant(int lvt) {
            this.lvt = lvt;
        }

        /**
         * 设置要显示的音频
         * @param music 音频对象
         */
        public void setMusic(Music music) {
            this.music = music;
        }

        /**
         * 设置要显示的视频
         * @param video 视频对象
         */
        public void setVideo(Video video) {
            this.video = video;
        }

        /**
         * 设置Dialog里面的元素被单击之后的监听器
         * @param clickListener Dialog里面元素的监听器
         */
        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }
}
