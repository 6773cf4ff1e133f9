/*
 * Lists the contacts whose text messages are held in the app's private store and lets the user
 * restore those messages to the system inbox or delete them, either one contact or a selection at
 * a time. Database reads run in DatabaseHelper2 callbacks and the writes in RestoreSmsThread or
 * DeleteSmsThread, which report to the main-thread handler by integer code. The handler then
 * updates dialogs, buttons and the list. smsContacts is shared by the adapter and every row
 * position, and loadSmsContacts replaces it after each delete or restore. Edit mode turns row taps
 * into check toggles for batch actions.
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
import android.os.Looper;
import android.os.Message;
import android.provider.Telephony;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.privatespace.adapter.EncySmsContactAdapter;
import com.cy.privatespace.entity.SMS;
import com.cy.privatespace.service.SmsInserter;
import com.cy.privatespace.view.ActionDialogBuilder;

import app.db.DatabaseHelper2;
import app.db.DbCallback;
import app.db.SmsDao;
import app.device.AppUtils;
import app.device.CommonDialog;
import app.device.LogUtil;
import app.device.StoragePaths;
import app.device.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class SmsContactActivity extends RootActivity
{
    private static final String TAG = "SmsContactActivity";
    /**
     * Reset to false on every resume; when it is true at pause or stop, the relogin flag in
     * UserPrefs is cleared.
     */
    private boolean isPlaying = false;
    private LinearLayout editLayout;
    private ImageView addIcon;
    private ImageView editButton;
    private ImageView selectAllButton;
    private ListView smsListView;
    private LinearLayout emptyLayout;
    private TextView deleteButton;
    private TextView restoreButton;
    private TextView cancelButton;

    private LinearLayout choiceLayout;

    /**
     * The adapter is built once in initViews; new data reaches it only through setData in handler
     * codes 1 and 2.
     */
    private EncySmsContactAdapter adapter;
    /**
     * Backing list for the adapter and for every row position used by the handler and listeners;
     * loadSmsContacts replaces the whole object, so the adapter sees the new rows only after
     * setData.
     */
    private List<SMS> smsContacts = new ArrayList<>();

    /**
     * Messages picked for the running restore or delete; each database callback swaps in the DAO
     * result and hands that same list object to a worker thread.
     */
    private List<SMS> pendingSms = new ArrayList<>();
    /**
     * Non-cancelable spinner reused for loading, deleting and batch restore, with its text changed
     * before each show.
     */
    private ProgressDialog loadingDialog;
    /**
     * Horizontal bar for a single-contact restore; its maximum is the message count and its
     * progress arrives as code 11.
     */
    private ProgressDialog restoreDialog;

    /**
     * Writes restored messages into the system SMS provider; created in onCreate, before any
     * restore can start.
     */
    private SmsInserter smsInserter;
    /**
     * True until the add screen has been opened automatically once or a restore has finished, so
     * an empty list opens the add screen only on the first load.
     */
    boolean firstLoad = true;
    /**
     * Receives the codes sent by loads, worker threads and the long-press menu, and is also handed
     * to the adapter; built in a field initializer, so it binds to the looper of the thread that
     * creates the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch(msg.what)
            {
                // Non-empty load: pushes the new list into the adapter, hides the empty view,
                // greys the batch buttons and leaves edit mode, which also attaches the normal
                // item listeners.
                case 1: // 扫描完成
                    LogUtil.logInfo(TAG, "scan_ok");
                    adapter.setData(smsContacts);
                    LogUtil.logInfo(TAG, "data notify");
                    emptyLayout.setVisibility(View.GONE);

                    deleteButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.recyclebin_backgroud_dis));
                    restoreButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.recyclebin_backgroud_dis));
                    exitEditMode();
                    dismissDialogSafely(SmsContactActivity.this, loadingDialog);
                    break;
                // Empty load: same reset as code 1, but shows the empty view and disables the edit
                // button, since there is nothing to select.
                case 2: // 没有短信
                    LogUtil.logInfo(TAG, "no message");
                    adapter.setData(smsContacts);
                    emptyLayout.setVisibility(View.VISIBLE);
                    exitEditMode();
                    editButton.setClickable(false);
                    editButton.setBackgroundResource(R.drawable.titlebar_editbtn_disable);
                    deleteButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.recyclebin_backgroud_dis));
                    restoreButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.recyclebin_backgroud_dis));
                    dismissDialogSafely(SmsContactActivity.this, loadingDialog);
                    // 第一次如果没有数据直接跳转到smscontactadd
                    if(firstLoad)
                    {
                        LogUtil.logDebug(TAG, "直接进入smscontact添加界面");
                        Intent intent = new Intent(SmsContactActivity.this, SmsContactAddActivity.class);
                        startActivityForResult(intent, 1212);
                        // Cleared here so later empty reloads, such as after deleting the last
                        // contact, stay on this screen.
                        firstLoad = false;
                    }
                    break;

                // Only closes the loading spinner.
                case 3:
                    dismissDialogSafely(SmsContactActivity.this, loadingDialog);
                    break;
                // Refreshes the batch buttons from the adapter's selection count. With 5 contacts,
                // 5 selected shows the select-all icon pressed and sets allSelected; 2 selected
                // shows it unpressed; 0 selected greys and disables both delete and restore.
                case 4: // 选择数量变化
                    int sCount = adapter.getSelectCount();
                    if(sCount > 0)
                    {
                        deleteButton.setClickable(true);
                        restoreButton.setClickable(true);
                        deleteButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.recyclebin_backgroud));
                        restoreButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.recyclebin_backgroud));
                        AppUtils.setTextWithCount(restoreButton,
                                getResources().getString(R.string.recycle_selected), sCount);
                        if(sCount == smsContacts.size())
                        {
                            selectAllButton.setImageResource(R.drawable.item_press);
                            allSelected = true;
                        }
                        else
                        {
                            selectAllButton.setImageResource(R.drawable.item_normal);
                            allSelected = false;
                        }
                    }
                    else
                    {
                        selectAllButton.setImageResource(R.drawable.item_normal);
                        allSelected = false;
                        AppUtils.setTextWithCount(restoreButton,
                                getResources().getString(R.string.recycle_selected), 0);
                        deleteButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.recyclebin_backgroud_dis));
                        restoreButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.recyclebin_backgroud_dis));
                        deleteButton.setClickable(false);
                        restoreButton.setClickable(false);
                    }
                    break;
                // Restores every stored message of the contact at row arg1; the progress dialog is
                // shown first and gets its maximum once the DAO returns the list.
                case 5: // 还原单个联系人短信
                    restoreDialog.show();
                    // Empties the previous batch before the callback swaps in the new list.
                    pendingSms.clear();
                    // Read now on the main thread, so the callback uses the address of the
                    // long-pressed row even if smsContacts is replaced in the meantime.
                    final String address = smsContacts.get(msg.arg1).getAddress();
                    DatabaseHelper2.getInstance().execute(new DbCallback()
                    {
                        @Override
                        public void execute(SQLiteDatabase sqLiteDatabase)
                        {
                            SmsDao smsDao = new SmsDao(sqLiteDatabase);

                            pendingSms = smsDao.getSmsByAddress(address);
                            restoreDialog.setMax(pendingSms.size());
                            new RestoreSmsThread(pendingSms).start();
                        }
                    }, false);

                    break;
                // Deletion finished: clears the select-all state and reloads, which ends in code 1
                // or 2.
                case 7: // 删除完成
                    allSelected = false;
                    dismissDialogSafely(SmsContactActivity.this, loadingDialog);
                    loadSmsContacts();
                    break;
                // Deletes every stored message of the contact at row arg1, with no confirmation
                // step.
                case 8: // 删除单个联系人短信
                    LogUtil.logDebug(TAG, "删除");
                    final int position = msg.arg1;
                    loadingDialog.setMessage(getResources().getString(R.string.deleting));
                    loadingDialog.show();
                    pendingSms.clear();
                    DatabaseHelper2.getInstance().execute(new DbCallback()
                    {
                        @Override
                        public void execute(SQLiteDatabase sqLiteDatabase)
                        {
                            SmsDao smsDao = new SmsDao(sqLiteDatabase);
                            // Unlike code 5, the row is looked up inside the callback, so it reads
                            // smsContacts as it stands when the callback runs.
                            pendingSms = smsDao.getSmsByAddress(smsContacts.get(position).getAddress());
                            new DeleteSmsThread(pendingSms).start();
                        }
                    }, false);
                    break;
                // arg1 counts restored messages from 1, so a contact with 4 messages moves the bar
                // to 1, 2, 3 and then 4 before code 6 arrives.
                case 11: // 更新还原进度
                    restoreDialog.setProgress(msg.arg1);
                    break;
                // Restore finished: resets and closes both dialogs, since single restore shows the
                // bar and batch restore shows the spinner. Clears firstLoad so an empty reload
                // does not open the add screen, then reloads and shows a success toast.
                case 6: // 还原完成
                    allSelected = false;
                    dismissDialogSafely(SmsContactActivity.this, loadingDialog);
                    restoreDialog.setProgress(0);
                    dismissDialogSafely(SmsContactActivity.this, restoreDialog);
                    firstLoad = false;
                    loadSmsContacts();
                    Toast.makeText(getApplicationContext(), getString(R.string.sms_restore_success), Toast.LENGTH_LONG)
                            .show();
                    break;
            }
        }
    };

    /**
     * Binds the title, back button, edit bar, choice bar and list, and wires the buttons to
     * clickListener. List item listeners are not set here; exitEditMode attaches them, and codes 1
     * and 2 call it after each load.
     */
    @SuppressLint("CutPasteId")
    private void initViews()
    {

        LogUtil.logDebug(TAG, "smscontact");

        setTitleText(getResources().getString(R.string.sms_message));
        showBackButtonWithListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                // In edit mode the back button only leaves edit mode; otherwise it closes the
                // screen.
                if(inEditMode)
                {
                    exitEditMode();
                }
                else
                {
                    SmsContactActivity.this.finish();
                }

            }
        });

        selectAllButton = (ImageView) findViewById(R.id.iv_choiceall);
        selectAllButton.setOnClickListener(clickListener);

        editLayout = (LinearLayout) findViewById(R.id.ll_edite);
        editLayout.setVisibility(View.VISIBLE);
        choiceLayout = (LinearLayout) findViewById(R.id.ll_choice);
        deleteButton = (TextView) findViewById(R.id.tv_delete);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);

        restoreButton = (TextView) findViewById(R.id.tv_restore);
        deleteButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        restoreButton.setOnClickListener(clickListener);

        addLayout = (LinearLayout) findViewById(R.id.iv_addstirtrecord);
        addLayout.setOnClickListener(clickListener);
        addIcon = (ImageView) findViewById(R.id.iv_addstirtrecord_p);

        editButtonLayout = (LinearLayout) findViewById(R.id.btn_edite);
        editButtonLayout.setOnClickListener(clickListener);

        editButton = (ImageView) findViewById(R.id.iv_edite);
        editButton.setOnClickListener(clickListener);

        emptyLayout = (LinearLayout) findViewById(R.id.ll_nosms);
        smsListView = (ListView) findViewById(R.id.smslist);
        // The adapter gets the same list object and this handler.
        adapter = new EncySmsContactAdapter(this, smsContacts, handler);
        smsListView.setAdapter(adapter);
    }

    /**
     * Launches the system prompt asking the user to make packageName the default SMS app; the
     * outcome is checked again only on a later resume.
     */
    private void setDefaultSmsApp(String packageName)
    {
        Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
        intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, packageName);
        startActivity(intent);
    }

    private LinearLayout addLayout;
    private LinearLayout editButtonLayout;
    /**
     * Mirrors the select-all icon; toggled by the select-all button and recomputed by code 4.
     */
    private boolean allSelected = false;
    /**
     * One listener for all title-bar and bottom-bar buttons, dispatched by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            switch(v.getId())
            {
                case R.id.iv_addstirtrecord: // 添加短信息联系人
                    LogUtil.logDebug(TAG, "添加短信息");
                    Intent intent = new Intent(SmsContactActivity.this, SmsContactAddActivity.class);
                    // Request code 1212 is what onActivityResult checks to show the comment
                    // dialog.
                    startActivityForResult(intent, 1212);
                    break;
                case R.id.iv_edite: // 编辑短信息--进入编辑模式
                    LogUtil.logInfo(TAG, "编辑短信息--进入编辑模式");
                    enterEditMode();
                    break;
                case R.id.iv_choiceall:

                    // Toggle: the first press selects every row in smsContacts, the next clears
                    // them all, and each press redraws the list.
                    if(!allSelected)
                    {
                        selectAllButton.setImageResource(R.drawable.item_press);
                        adapter.setAllSetlect(smsContacts);
                        adapter.notifyDataSetChanged();
                        allSelected = true;
                    }
                    else
                    {
                        selectAllButton.setImageResource(R.drawable.item_normal);

                        adapter.setAllUnselect();
                        adapter.notifyDataSetChanged();
                        allSelected = false;
                    }

                    break;
                case R.id.tv_delete:
                    LogUtil.logInfo(TAG, "删除短信息");
                    new AlertDialog.Builder(SmsContactActivity.this)
                            .setTitle(null)
                            .setMessage(getResources().getString(R.string.delete_alert))
                            .setPositiveButton(getResources().getString(R.string.delete),
                                    new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int which)
                                        {
                                            // Confirmed: the spinner shows while a database
                                            // callback collects the selected contacts' messages
                                            // and DeleteSmsThread removes them, ending with code
                                            // 7.
                                            dialog.dismiss();
                                            loadingDialog.setMessage(getResources().getString(R.string.deleting));
                                            loadingDialog.show();
                                            DatabaseHelper2.getInstance().execute(new DbCallback()
                                            {
                                                @Override
                                                public void execute(SQLiteDatabase sqLiteDatabase)
                                                {
                                                    SmsDao smsDao = new SmsDao(sqLiteDatabase);

                                                    // Builds the batch from the adapter's current
                                                    // selection using this DAO.
                                                    pendingSms = adapter.getSyncSelectSmsContacts(smsDao);

                                                    DeleteSmsThread deleteSmsThread = new DeleteSmsThread(pendingSms);
                                                    deleteSmsThread.start();
                                                }
                                            }, false);


                                        }
                                    })
                            .setNegativeButton(getResources().getString(R.string.cancel),
                                    new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            dialog.dismiss();
                                        }
                                    }).show();
                    break;
                case R.id.tv_cancel:
                    LogUtil.logInfo(TAG, "退出编辑模式");
                    exitEditMode();
                    break;
                // Batch restore has no confirmation step; it uses the spinner with the restore
                // text and ends with code 6 from RestoreSmsThread.
                case R.id.tv_restore:
                    loadingDialog.setMessage(getResources().getString(R.string.restore_message_contact));
                    loadingDialog.show();
                    DatabaseHelper2.getInstance().execute(new DbCallback()
                    {
                        @Override
                        public void execute(SQLiteDatabase sqLiteDatabase)
                        {
                            SmsDao smsDao = new SmsDao(sqLiteDatabase);
                            pendingSms = adapter.getSyncSelectSmsContacts(smsDao);

                            RestoreSmsThread restoreSmsThread = new RestoreSmsThread(pendingSms);
                            restoreSmsThread.start();
                        }
                    }, false);
                    break;

                default:
                    break;
            }

        }
    };
    /**
     * Edit-mode row tap: flips the row's checkbox through the view holder stored as the row view's
     * tag.
     */
    AdapterView.OnItemClickListener editItemClickListener = new AdapterView.OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            EncySmsContactAdapter.SmsViewHolder holder = (EncySmsContactAdapter.SmsViewHolder) view.getTag();
            holder.checkBox.switchCheckState();
        }
    };
    /**
     * Normal-mode row tap: opens the detail screen for that contact, passing its address and name
     * as extras.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            SMS sms = smsContacts.get(position);
            Intent intent = new Intent();
            intent.setClass(SmsContactActivity.this, SmsContactDetailActivity.class);
            intent.putExtra("address", sms.getAddress());
            intent.putExtra("name", sms.getPerson());
            startActivity(intent);
        }
    };
    /**
     * Normal-mode long press offers restore (first action, code 5) or delete (second action, code
     * 8) for that row. It returns true so the press is consumed.
     */
    AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener()
    {

        @Override
        @SuppressLint("NewApi")
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
        {
            ActionDialogBuilder builder;
            // The themed dialog constructor is used only on SDK 11 and above.
            if(StoragePaths.sdkVersion >= 11)
            {
                builder = new ActionDialogBuilder(SmsContactActivity.this, R.style.Theme_Custom_Dialog);
            }
            else
            {
                builder = new ActionDialogBuilder(SmsContactActivity.this);
            }
            builder.setListener(new ActionDialogBuilder.ActionDialogListener()
            {

                @Override
                public void onSecondAction()
                {
                    Message msg = handler.obtainMessage();
                    msg.what = 8;
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                }

                @Override
                public void onFirstAction()
                {
                    Message msg = new Message();
                    msg.what = 5;
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                }
            });
            builder.buildOptionsDialog().show();
            return true;
        }
    };

    /*
     * 恢复联系人短信的线程
     */
    class RestoreSmsThread extends Thread
    {
        /**
         * The same list object the caller passed, not a copy.
         */
        private List<SMS> smsList;

        public RestoreSmsThread(List<SMS> list)
        {
            smsList = list;
        }

        @Override
        public void run()
        {
            // Prepares a Looper for this worker thread, which any Handler created on it during the
            // inserts would need.
            Looper.prepare();
            DatabaseHelper2.getInstance().execute(new DbCallback()
            {
                @Override
                public void execute(SQLiteDatabase sqLiteDatabase)
                {
                    SmsDao smsDao = new SmsDao(sqLiteDatabase);

                    // For each message, the insert into the system inbox comes before the discard
                    // from the private store, so if the insert throws, the message stays stored
                    // privately. Progress is posted after each message.
                    for(int i = 0; i < smsList.size(); i++)
                    {
                        synchronized(smsList)
                        {

                            smsInserter.insertSms(smsList.get(i), "content://sms/inbox");
                            smsDao.discardSms(smsList.get(i));
                            Message msg = handler.obtainMessage();
                            msg.what = 11;
                            msg.arg1 = i + 1;
                            handler.sendMessage(msg);
                        }
                    }
                    // Sent once after the loop, even for an empty list, so the dialogs are always
                    // closed and the list reloaded.
                    handler.sendEmptyMessage(6);
                }
            }, true);
        }

    }

    /**
     * True between enterEditMode and exitEditMode; both the back button and the back key leave
     * edit mode instead of closing the screen.
     */
    boolean inEditMode = false;

    /*
     * 删除联系人短信的线程
     */
    class DeleteSmsThread extends Thread
    {
        private List<SMS> smsList;

        public DeleteSmsThread(List<SMS> list)
        {
            smsList = list;
        }

        @Override
        public void run()
        {
            DatabaseHelper2.getInstance().execute(new DbCallback()
            {
                @Override
                public void execute(SQLiteDatabase sqLiteDatabase)
                {
                    SmsDao smsDao = new SmsDao(sqLiteDatabase);
                    // Deletes the whole batch in one DAO call, then reports code 7 so the list
                    // reloads.
                    smsDao.deleteSms(smsList);
                    handler.sendEmptyMessage(7);
                }
            }, true);
        }
    }

    /**
     * Switches to selection mode: hides the edit bar, shows the choice bar and disables the batch
     * buttons until code 4 reports a selection. Taps now toggle checks, long press is turned off
     * and any earlier selection is cleared.
     */
    public void enterEditMode()
    {
        LogUtil.logDebug(TAG, "进入编辑模式");
        inEditMode = true;
        editButton.setBackgroundResource(R.drawable.titlebar_editbtn_disable);
        editButton.setClickable(false);
        editLayout.setVisibility(View.GONE);
        choiceLayout.setVisibility(View.VISIBLE);
        setTitleText(getResources().getString(R.string.choose_temp));
        showBanner();
        deleteButton.setClickable(false);
        restoreButton.setClickable(false);
        selectAllButton.setImageResource(R.drawable.item_normal);
        AppUtils.setTextWithCount(restoreButton, getResources().getString(R.string.recycle_selected), 0);
        smsListView.setOnItemClickListener(editItemClickListener);
        smsListView.setOnItemLongClickListener(null);
        adapter.setEdit(true);
        adapter.clearSelect();
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns to normal mode, restoring the tap and long-press listeners and the default title. It
     * always clears the selection, including when called after a reload.
     */
    public void exitEditMode()
    {
        LogUtil.logDebug(TAG, "退出编辑模式");
        inEditMode = false;
        editButton.setClickable(true);
        editButton.setBackgroundResource(R.drawable.titlebar_editbtn);
        hideBanner();
        selectAllButton.setImageResource(R.drawable.item_normal);
        editLayout.setVisibility(View.VISIBLE);
        choiceLayout.setVisibility(View.GONE);
        setTitleText(getResources().getString(R.string.sms_message));
        AppUtils.setTextWithCount(restoreButton, getResources().getString(R.string.recycle_selected), 0);
        smsListView.setOnItemClickListener(itemClickListener);
        smsListView.setOnItemLongClickListener(itemLongClickListener);
        adapter.setEdit(false);
        adapter.clearSelect();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The add screen is started with request code 1212; the comment dialog appears only when
        // it also finishes with result 1212.
        if(1212 == requestCode &&
                1212 == resultCode)
        {
            AppUtils.showCommentDialog(SmsContactActivity.this);
        }
    }

    /**
     * Creates the inserter and both dialogs before initViews, so they exist before onResume starts
     * the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        smsInserter = new SmsInserter(this);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(getResources().getString(R.string.loadding));

        restoreDialog = new ProgressDialog(this);
        restoreDialog.setMessage(getResources().getString(R.string.restore_message_contact));
        restoreDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        restoreDialog.setCancelable(false);
        // Makes the first resume of this instance open the system default-app prompt directly
        // instead of the in-app dialog.
        askDefaultSmsDirectly = true;
        initViews();

    }

    /**
     * Supplies this screen's layout to the base activity.
     */
    @Override
    public int getLayoutId()
    {
        return R.layout.activity_sms;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed only in edit mode.
        if(keyCode == KeyEvent.KEYCODE_BACK && inEditMode)
        {
            exitEditMode();
            return true;
        }
        else
        {
            LogUtil.logDebug(TAG, "按下返回键");
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // While the first-use intro is still pending the spinner is left alone; otherwise the
        // loading spinner is closed on pause.
        if(!UserPrefs.isFirstSmsContact(this))
        {
            dismissDialogSafely(this, loadingDialog);
        }

        if(isPlaying)
        {
            UserPrefs.clearNeedRelogin(this);
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume()
    {

        super.onResume();
        isPlaying = false;
        // First visit: marks the intro as seen, shows it and skips the load; acknowledging it
        // opens the add screen and clears firstLoad, so a later empty load does not open the add
        // screen again. Later visits reload the list on every resume.
        if(UserPrefs.isFirstSmsContact(this))
        {
            UserPrefs.setFirstSmsContactUsed(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(SmsContactActivity.this);
            builder.setMessage(getResources().getString(R.string.first_sms_contact_intro));
            builder.setPositiveButton(getResources().getString(R.string.i_got_it), new DialogInterface.OnClickListener()
            {

                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    firstLoad = false;
                    LogUtil.logDebug(TAG, "直接进入smscontact添加界面");
                    Intent intent = new Intent(SmsContactActivity.this, SmsContactAddActivity.class);
                    startActivityForResult(intent, 1212);
                }
            });
            builder.show();
        }
        else
        {
            loadSmsContacts();
        }

        // 本应用不是默认短信应用时，首次直接请求，之后弹出提示框
        try
        {
            final String myPackageName = getPackageName();
            // Any exception in this block, for example from a null default package making equals
            // throw, is caught below and only printed.
            if(!Telephony.Sms.getDefaultSmsPackage(SmsContactActivity.this).equals(myPackageName))
            {
                // Only the first resume after onCreate asks directly; later resumes show a dialog
                // whose button opens the same prompt.
                if(askDefaultSmsDirectly)
                {
                    askDefaultSmsDirectly = false;
                    setDefaultSmsApp(myPackageName);
                }
                else
                {
                    // An earlier prompt still on screen is closed first, so only one is visible.
                    if(null != defaultSmsDialog && defaultSmsDialog.isShowing())
                    {
                        defaultSmsDialog.dismiss();
                    }
                    CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(this);
                    builder.setType(8);
                    builder.setClickListener(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                            setDefaultSmsApp(myPackageName);
                            defaultSmsDialog.dismiss();
                        }
                    });
                    defaultSmsDialog = builder.build();
                    defaultSmsDialog.show();
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The last default-app dialog, kept so the next resume can dismiss it and its button can close
     * it.
     */
    private CommonDialog defaultSmsDialog;
    private boolean askDefaultSmsDirectly;

    /**
     * Queries the stored contacts through the DAO and replaces smsContacts with the result. It
     * posts code 1 when there is at least one row and code 2 when there is none; the adapter is
     * updated by the handler, not here.
     */
    public void loadSmsContacts()
    {
        DatabaseHelper2.getInstance().execute(new DbCallback()
        {
            @Override
            public void execute(SQLiteDatabase sqLiteDatabase)
            {
                SmsDao smsDao = new SmsDao(sqLiteDatabase);

                smsContacts = smsDao.getDistinctSms();
                if(smsContacts.size() > 0)
                {
                    handler.sendEmptyMessage(1);
                }
                else
                {
                    handler.sendEmptyMessage(2);
                }
            }
        }, false);

    }

    @Override
    protected void onStop()
    {

        super.onStop();
        // Same relogin-flag clearing as onPause, repeated on stop.
        if(isPlaying)
        {
            LogUtil.logInfo(TAG, "是否正在播放：" + isPlaying);
            UserPrefs.clearNeedRelogin(this);
        }

    }

}
