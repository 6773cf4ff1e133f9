/*
 * Shows a dialog-style screen where a package name is typed or changed, and returns it to the
 * caller through setResult. The title, current name, newBo flag and changeNameId arrive as extras.
 * On confirm the name is checked and sent back with the flag and id unchanged, while cancel
 * finishes with no result set.
 */
package com.cy.privatespace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.device.AppUtils;
import app.device.StoragePaths;
import app.device.InputMethodHelper;

public class PackageNameDialogActivity extends BaseNeedReLoginActivity implements View.OnClickListener {
    private TextView titleView;
    public EditText editName;
    private Button btnCancel;
    private Button btnConfirm;
    private String title;
    private String content;
    private boolean isNewBo;
    private int changeNameId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setFinishOnTouchOutside exists from API 11, so older devices skip the call; otherwise a
        // touch outside does not close the dialog.
        if (StoragePaths.sdkVersion >= 11) {
            this.setFinishOnTouchOutside(false);
        }
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        // newBo defaults to true and changeNameId to 0 when the caller leaves them out.
        isNewBo = getIntent().getBooleanExtra("newBo", true);
        changeNameId = getIntent().getIntExtra("changeNameId", 0);
        setContentView(R.layout.activity_package_name_dialog);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(title);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        editName = (EditText) findViewById(R.id.et_name);
        // Typing stops at 20 characters; onClick checks the same limit again.
        editName.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
        if (content !=null){
            editName.setText(content);
            // Places the cursor after the prefilled name.
            editName.setSelection(content.length());
        }

        InputMethodHelper.showSoftInput(this, editName);

        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_confirm:
                String name = editName.getText().toString();
                // Checks run in order: empty, over 20 characters, then the same as the prefilled
                // content. Each shows a toast and keeps the dialog open, e.g. confirming "Rock"
                // when content was "Rock" shows keep_same_name.
                if (name.equals("")) {
                    AppUtils.showToastRes(this, R.string.input_void);
                    return;
                }
                if (name.length() > 20) {
                    AppUtils.showToastRes(this, R.string.just_input_no_more_than_20);
                    return;
                }
                if (name.equals(content)){
                    AppUtils.showToastRes(this, R.string.keep_same_name);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("content", name);
                intent.putExtra("newBo", isNewBo);
                intent.putExtra("changeNameId", changeNameId);
                // The caller gets the new name with the original newBo and changeNameId, so it can
                // tell a new package from a rename of an existing one.
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;

            default:
                break;
        }
    }

}
