package dialogs;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Explains why storage access is needed while the system permission prompt is up;
 * the screen that receives the result dismisses it.
 */
public class PermissionDialog extends AlertDialog {

    /**
     * No buttons are set, so closing it is left to the caller or the back key.
     */
    public PermissionDialog(Context context, int requestCode) {
        super(context);
        setTitle("存储权限使用说明");
        setMessage("用于读取、加密和保存您选择的照片、视频和音频文件。");
    }
}
