/*
 * Shows all privately stored messages for one address as an expandable list and lets single
 * messages be restored or deleted. The address and title name come from the launching intent.
 * loadDetails reads SMSDetail groups through SmsDao and posts MSG_REFRESH, which refills the
 * adapter, expands every group and scrolls to the end. DetailAdapter receives the handler and
 * posts MSG_RESTORE or MSG_DELETE with the SMS in msg.obj. Both discard the private copy and
 * reload the list; restore first writes the message back to the system inbox.
 */
package com.cy.privatespace;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.cy.privatespace.adapter.DetailAdapter;
import com.cy.privatespace.entity.SMS;
import com.cy.privatespace.entity.SMSDetail;
import com.cy.privatespace.service.SmsInserter;

import app.db.DatabaseHelper2;
import app.db.DbCallback;
import app.db.SmsDao;

import java.util.ArrayList;
import java.util.List;

public class SmsContactDetailActivity extends RootActivity {
    private ExpandableListView listView;
    private DetailAdapter detailAdapter;
    private SmsInserter smsService;

    private String address;
    private String contactName;

    /**
     * Message codes shared with DetailAdapter through the handler passed to it in initViews.
     */
    private final int MSG_REFRESH = 1001;
    private final int MSG_RESTORE = 1002;
    private final int MSG_DELETE = 1003;

    private List<SMSDetail> details = new ArrayList<SMSDetail>();

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    detailAdapter.replaceData(details);
                    detailAdapter.notifyDataSetChanged();

                    // Flat position count starts at the number of group headers and adds every
                    // child. Example: 2 groups with 3 and 4 children give 2 + 7 = 9, so
                    // setSelection(8) lands on the last row.
                    int lastPosition = detailAdapter.getGroupCount();

                    for (int i = 0; i < detailAdapter.getGroupCount(); i++) {
                        listView.expandGroup(i);
                        lastPosition += detailAdapter.getChildrenCount(i);
                    }

                    listView.setSelection(lastPosition - 1);
                    break;
                case MSG_RESTORE:
                    final SMS sms = (SMS)msg.obj;
                    // The message goes back to the system inbox before its private copy is
                    // discarded, so it is never in neither store.
                    smsService.insertSms(sms, "content://sms/inbox");

                    DatabaseHelper2.getInstance().execute(new DbCallback() {

                        @Override
                        public void execute(SQLiteDatabase smsDb) {
                            SmsDao smsDao = new SmsDao(smsDb);

                            smsDao.discardSms(sms);

                            // Reloading posts MSG_REFRESH, which rebuilds the list without the
                            // restored message.
                            loadDetails();

                            Toast.makeText(getApplicationContext(),getString(R.string.sms_restored),
                                    Toast.LENGTH_LONG).show();
                        }
                    },true );

                    break;
                case MSG_DELETE:
                    final SMS sms1 = (SMS)msg.obj;

                    DatabaseHelper2.getInstance().execute(new DbCallback() {

                        @Override
                        public void execute(SQLiteDatabase smsDb) {
                            SmsDao smsDao = new SmsDao(smsDb);
                            smsDao.discardSms(sms1);
                            // Delete only discards the private copy; nothing is written to the
                            // system store.
                            loadDetails();
                        }
                    },true );

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
       return R.layout.sms_activity_detail;
    }


    private void initViews() {
        setTitleText(contactName);
        showBackButton();

        listView = (ExpandableListView)findViewById(R.id.lock_detail_list);

        detailAdapter = new DetailAdapter(this,handler,details);

        listView.setAdapter(detailAdapter);

        // Returning true consumes group clicks, so groups cannot be collapsed and stay expanded as
        // set in MSG_REFRESH.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        address = intent.getStringExtra("address");
        contactName = intent.getStringExtra("name");

        smsService = new SmsInserter(this);

        initViews();

        loadDetails();
    }

    private void loadDetails() {

        DatabaseHelper2.getInstance().execute(new DbCallback() {

            @Override
            public void execute(SQLiteDatabase smsDb) {
                SmsDao smsDao = new SmsDao(smsDb);

                // details is reassigned, not edited in place, and handed to the adapter through
                // replaceData in MSG_REFRESH.
                details = smsDao.getSmsDetailsByAddress(SmsContactDetailActivity.this,address);

                handler.sendEmptyMessage(MSG_REFRESH);

            }
        }, false);
    }


}
