/*
 * Lets the user pick messages from the system SMS store and move them into the app's private
 * database. onCreate shows a loading dialog and calls loadSmsList, which copies every system
 * message into a temporary table off the main thread. The handler then shows either the list
 * (message 1) or the empty view (message 2). Search text re-queries that temporary table and swaps
 * the adapter data. The adapter posts message 4 whenever checkboxes change, and confirming with a
 * stored password starts SmsInsertThread, which reports progress (11) and completion (3) back
 * through the same handler.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.privatespace.adapter.SmsContactAdapter;
import com.cy.privatespace.entity.SMS;
import com.cy.privatespace.service.SmsInserter;

import app.db.DatabaseHelper2;
import app.db.DbCallback;
import app.db.SmsDao;
import app.device.AppUtils;
import app.device.FileUtil;
import app.device.LogUtil;
import app.device.PasswordStore;

import java.util.ArrayList;
import java.util.List;

public class SmsContactAddActivity extends RootActivity {
    private static final String TAG = "SmsContactAddActivity";

    private EditText searchEditText;
    private ListView listView;

    private ImageView selectAllButton;
    private RelativeLayout emptyLayout;
    private LinearLayout contentLayout;

    private TextView confirmButton;
    private TextView cancelButton;

    private ProgressDialog loadingDialog;
    private SmsContactAdapter contactAdapter;
    /**
     * Replaced wholesale by loadSmsList and by each search, so handler case 4 and the select-all
     * button always work against the rows currently shown, not the full import set.
     */
    private List<SMS> smsList = new ArrayList<SMS>();

    private SmsInserter smsService;

    private List<SMS> selectedSms;
    private ProgressDialog progressDialog;

    /**
     * Written in onTextChanged, which runs before afterTextChanged, so the search query in
     * SearchTextWatcher already sees the new text.
     */
    private String searchKeyword = "";
    private boolean searchFocused = false;

    /**
     * Background database callbacks post integer codes here so all view changes run on the thread
     * that created the handler, the main thread for this field initializer.
     */
    @SuppressLint("HandlerLeak") private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:// 成功从系统加载短信
                    // 0 is View.VISIBLE and 8 is View.GONE; the search box is only shown when
                    // there is something to search.
                    searchEditText.setVisibility(0);
                    showBanner();
                    // Confirm stays disabled until the adapter reports at least one checked row
                    // through message 4.
                    confirmButton.setClickable(false);
                    confirmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sms_btn_disabled));

                    // The adapter gets this handler so its checkbox changes can post message 4
                    // back here.
                    contactAdapter = new SmsContactAdapter(SmsContactAddActivity.this, smsList, handler);
                    listView.setAdapter(contactAdapter);

                    selectAllButton.setImageResource(R.drawable.select_all);
                    emptyLayout.setVisibility(8);
                    contentLayout.setVisibility(0);

                    loadingDialog.dismiss();

                    break;
                case 2:
                    hideBanner();
                    confirmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sms_btn_disabled));
                    loadingDialog.dismiss();
                    selectAllButton.setImageResource(R.drawable.select_all);
                    emptyLayout.setVisibility(0);
                    contentLayout.setVisibility(8);

                    searchEditText.setVisibility(8);
                    break;
                case 3:
                    // Sent by SmsInsertThread after the last message, so both the loading and the
                    // import dialog are closed before the page leaves.
                    dismissDialogSafely(SmsContactAddActivity.this, loadingDialog);
                    dismissDialogSafely(SmsContactAddActivity.this, progressDialog);
                    // When opened from a notification, SmsContactActivity is started with
                    // CLEAR_TOP; otherwise result code 1212 is returned to the caller instead.
                    if (getIntent().getBooleanExtra("is_notification_sign_boolean", false)) {
                        Intent mainIntent = new Intent(SmsContactAddActivity.this, SmsContactActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mainIntent);
                    } else {
                        SmsContactAddActivity.this.setResult(1212);
                    }
                    closePage();

                    break;
                case 4:
                    // 判断单选框的 选中状态
                    int selectedCount = contactAdapter.getSelectCount();
                    if (selectedCount > 0) {
                        confirmButton.setClickable(true);
                        confirmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sms_btn_enabled));

                        AppUtils.setTextWithCount(confirmButton, getResources().getString(R.string.sms_import),
                            selectedCount);

                        // Example: 5 rows shown and 5 checked gives the cancel icon and
                        // allSelected true; 4 of 5 keeps the plain icon and false, so the next
                        // button tap selects all.
                        if (selectedCount == smsList.size()) {
                            selectAllButton.setImageResource(R.drawable.select_all_cancel);
                            allSelected = true;
                        } else {
                            selectAllButton.setImageResource(R.drawable.select_all);
                            allSelected = false;
                        }
                    } else {
                        selectAllButton.setImageResource(R.drawable.select_all);
                        allSelected = false;

                        // With nothing checked the label falls back to a count of 0 and the button
                        // is disabled again.
                        AppUtils.setTextWithCount(confirmButton, getResources().getString(R.string.sms_import), 0);
                        confirmButton.setClickable(false);
                        confirmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sms_btn_disabled));

                    }
                    break;
                case 11:// 更新导入进度

                    // arg1 is the 1-based count of messages done, against the maximum set in
                    // addSelectedSms.
                    progressDialog.setProgress(msg.arg1);
                    break;
            }
        }
    };

    @Override public int getLayoutId() {
        return R.layout.sms_activity_add;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() does not end onCreate, so the setup below still runs before the activity
        // closes.
        if (FileUtil.isEmulator(this)) {
            finish();
        }

        smsService = new SmsInserter(this);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.media_loading));
        loadingDialog.setCancelable(false);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.sms_importing));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);

        initViews();

        // Shown before the background load starts so that handler case 1 or 2 can dismiss it.
        loadingDialog.show();

        loadSmsList();

    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.logDebug(TAG, "按下返回键");
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadSmsList() {

        // Clearing the temporary table first keeps a reload from duplicating rows; the system
        // messages are then copied there so searches never touch the system store.
        DatabaseHelper2.getInstance().execute(new DbCallback() {

            @Override public void execute(SQLiteDatabase smsDb) {
                SmsDao smsDao = new SmsDao(smsDb);

                // 清空短信临时表
                smsDao.clearSmsTemp();

                smsList = smsService.querySystemSms();

                smsDao.insertSmsTemp(smsList);

                // An empty system store skips adapter creation entirely, so contactAdapter stays
                // null in that case.
                if (smsList.size() > 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }

            }
        }, true);
    }

    /**
     * Tracks which select-all icon is shown; set both by the button below and by handler case 4 so
     * the two stay in step.
     */
    private boolean allSelected = false;

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override public void onClick(View v) {
            switch (v.getId()) {

                case R.id.select_all:
                    // The first tap checks every row in the current smsList; the next tap clears
                    // all checks.
                    if (!allSelected) {
                        selectAllButton.setImageResource(R.drawable.select_all_cancel);
                        contactAdapter.setAllSetlect(smsList);
                        contactAdapter.notifyDataSetChanged();
                        allSelected = true;
                    } else {
                        selectAllButton.setImageResource(R.drawable.select_all);
                        contactAdapter.setAllUnselect();
                        contactAdapter.notifyDataSetChanged();
                        allSelected = false;
                    }
                    break;
                case R.id.add_sure:
                    // A password must be stored before messages leave the system store; otherwise
                    // a dialog offers SetPwdActivity with request code 1, and onActivityResult
                    // retries the import.
                    if (PasswordStore.isPasswordStored()) {
                        addSelectedSms();
                    } else {
                        new AlertDialog.Builder(SmsContactAddActivity.this).setTitle("")
                            .setMessage(getResources().getString(R.string.sms_need_password))
                            .setPositiveButton(getResources().getString(R.string.sms_need_password_cancel),
                                new DialogInterface.OnClickListener() {

                                    @Override public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                            .setNegativeButton(getResources().getString(R.string.sms_need_password_set),
                                new DialogInterface.OnClickListener() {

                                    @Override public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(SmsContactAddActivity.this, SetPwdActivity.class);
                                        intent.putExtra("setpwd", true);
                                        startActivityForResult(intent, 1);
                                    }
                                })
                            .show();

                    }
                    break;

                case R.id.add_cancel:
                    closePage();

                    break;

                default:
                    break;
            }
        }
    };

    private void addSelectedSms() {
        // contactAdapter is null when no messages were loaded, so confirming does nothing.
        if (contactAdapter == null) {
            return;
        }
        progressDialog.show();
        selectedSms = contactAdapter.getSelectSMS();
        // The maximum equals the number selected, so the last progress message (arg1 = size) fills
        // the bar.
        progressDialog.setMax(selectedSms.size());
        new SmsInsertThread(selectedSms).start();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request and result code; the import only proceeds if a password is now
        // stored, so cancelling the password screen leaves the selection untouched.
        if (PasswordStore.isPasswordStored()) {
            addSelectedSms();
        }
    }

    private void initViews() {
        setTitleText(getResources().getString(R.string.sms_add_title));
        showBackButton();

        showBanner();

        selectAllButton = (ImageView)findViewById(R.id.select_all);
        selectAllButton.setOnClickListener(clickListener);

        emptyLayout = (RelativeLayout)findViewById(R.id.add_empty);
        contentLayout = (LinearLayout)findViewById(R.id.add_container);

        confirmButton = (TextView)findViewById(R.id.add_sure);
        cancelButton = (TextView)findViewById(R.id.add_cancel);

        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

        listView = (ListView)findViewById(R.id.add_lock_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Relies on the adapter storing its ViewHolder as the row's tag; tapping anywhere
                // on the row flips its checkbox.
                SmsContactAdapter.ViewHolder holder = (SmsContactAdapter.ViewHolder)arg1.getTag();
                holder.checkBox.switchCheckState();
            }
        });
        searchEditText = (EditText)findViewById(R.id.search_edittext);

        searchEditText.addTextChangedListener(searchWatcher);

        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !searchFocused) {
                    LogUtil.logDebug("searchEditText", "setOnFocusChangeListener");
                    searchFocused = true;
                }
            }
        });
    }

    /**
     * Moves the given messages one by one on a worker thread so the progress dialog can update
     * while the database work runs.
     */
    private class SmsInsertThread extends Thread {

        private List<SMS> smsList;

        public SmsInsertThread(List<SMS> smsList) {
            super();
            this.smsList = smsList;
        }

        @Override public void run() {

            DatabaseHelper2.getInstance().execute(new DbCallback() {

                @Override public void execute(SQLiteDatabase smsDb) {
                    SmsDao smsDao = new SmsDao(smsDb);

                    for (int i = 0; i < smsList.size(); i++) {

                        SMS sms = smsList.get(i);

                        // Each message is written to the private database before it is deleted
                        // from the system store.
                        smsDao.insertSms(sms);
                        smsService.deleteSystemSms(sms);

                        // 更新导入进度
                        Message msg = handler.obtainMessage();
                        msg.what = 11;
                        // Example: with 3 messages selected the progress values are 1, 2 and 3.
                        msg.arg1 = i + 1;
                        handler.sendMessage(msg);
                    }
                    // 导入完成
                    handler.sendEmptyMessage(3);
                }
            }, true);
        }
    }

    // 搜索事件监听
    private SearchTextWatcher searchWatcher = new SearchTextWatcher();

    class SearchTextWatcher implements TextWatcher {

        @Override public void afterTextChanged(Editable s) {
            // The list is emptied at once, then refilled from the temporary table with the current
            // keyword.
            smsList.clear();
            DatabaseHelper2.getInstance().execute(new DbCallback() {

                @Override public void execute(SQLiteDatabase smsDb) {
                    SmsDao smsDao = new SmsDao(smsDb);
                    smsList = smsDao.searchSmsTemp(searchKeyword);
                    // contactAdapter may still be null if the initial load found no messages.
                    if (contactAdapter != null) {
                        contactAdapter.setData(smsList);
                    }

                    // Highlighting is only set when the search returned rows.
                    if (null != smsList && smsList.size() > 0) {
                        contactAdapter.setHightLightStr(searchKeyword);

                    }

                }
            }, false);

        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            searchKeyword = s.toString();
        }

    }

}
