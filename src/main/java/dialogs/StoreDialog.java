package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks the user to grant "all files access" on Android 11 and later; the sure button hands over
 * to the listener, which opens the system setting.
 */
public class StoreDialog extends AlertDialog {

    public interface onSureListener {
        void onSure();
    }

    private onSureListener listener;

    public StoreDialog(Context context) {
        super(context);
        setTitle("需要文件访问权限");
        setMessage("请在接下来的设置页面中允许访问所有文件，以便加密保存您的照片、视频和音频。");
        setButton(BUTTON_POSITIVE, "去设置", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // setOnSureListener has to be called before this button can be tapped; the
                // listener is used without a null check.
                listener.onSure();
            }
        });
        // With a null listener, this button only dismisses the dialog.
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }

    public void setOnSureListener(onSureListener listener) {
        this.listener = listener;
    }
}
