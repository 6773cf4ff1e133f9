/*
 * Shows one of four categories in a full-screen dialog that the user cannot cancel. Callers set a
 * category int, an icon-type int and a listener, then call show. show displays the window and only
 * then applies the background, text and icon that those ints select. Back presses and outside
 * touches are disabled, so tapping the confirm view is the only way to leave; it notifies the
 * listener and dismisses.
 */
package app.dialog;

import com.cy.privatespace.R;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class CategoryDialog extends Dialog {
    private View root;
    private TextView content;
    private Context context;
    private View confirm;
    private ImageView icon;
    private int category;
    private int iconType;
    private ActionListener listener;

    public CategoryDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
        // The content view must be set before initViews, because findViewById searches only the
        // inflated layout.
        setContentView(R.layout.layout_cat_dislog_container);
        initViews();
        configureWindow();
    }

    private void initViews() {
        root = findViewById(R.id.rl_cat_container);
        content = findViewById(R.id.tv_cat_content);
        icon = findViewById(R.id.iv_cat_content);
        confirm = findViewById(R.id.tv_cat_confirm);
        // The listener runs before dismiss, so the callback executes while the dialog is still
        // showing.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
                CategoryDialog.this.dismiss();
            }
        });
        // With both disabled, the confirm view is the only path that dismisses the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void configureWindow() {
        Window window = getWindow();
        // Removing the decor padding lets the MATCH_PARENT width and height reach the screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    private void applyCategory() {
        // Values outside 0–3 match no case and leave the views as the layout or an earlier show
        // set them. For example, category 5 keeps the previous background and text.
        switch (category) {
            case 0:
                root.setBackgroundResource(R.drawable.bg_cat_floaw_shot);
                content.setText(context.getResources().getString(R.string.cat_shot));
                break;

            case 1:
                root.setBackgroundResource(R.drawable.bg_cat_floaw_weather);
                content.setText("天气");
                break;

            case 2:
                root.setBackgroundResource(R.drawable.bg_cat_floaw_questions);
                content.setText("问题与反馈");
                break;

            case 3:
                root.setBackgroundResource(R.drawable.bg_cat_floaw_service);
                content.setText("联系我们");
                break;
        }

        // The icon is chosen independently of the category. For example, category 0 with iconType
        // 2 pairs the first background and text with the third drawable.
        switch (iconType) {
            case 0:
                icon.setBackgroundResource(R.drawable.bg_cat_floaw_shot);
                break;

            case 1:
                icon.setBackgroundResource(R.drawable.bg_cat_floaw_weather);
                break;


            case 2:
                icon.setBackgroundResource(R.drawable.bg_cat_floaw_questions);
                break;

            case 3:
                icon.setBackgroundResource(R.drawable.bg_cat_floaw_service);
                break;
        }
    }

    @Override
    public void show() {
        // Category and icon are applied after super.show, so each show reflects the latest setter
        // values. Exceptions from either step are printed, not thrown to the caller.
        try {
            super.show();
            applyCategory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * The setters only store the value; it takes effect at the next show.
     */
    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public interface ActionListener {
        void onClick();
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
}
