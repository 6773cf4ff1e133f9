/*
 * Wraps the system SMS content provider. Every read goes through one private query, which reads
 * rows newest first and turns each into an SMS with a day string and a contact name.
 * querySystemSms keeps only the first row seen for each thread, and getSmsByThreadId filters by
 * thread. Inserts and deletes go straight to the content resolver, by row id or by the target uri
 * the caller passes.
 */
package com.cy.privatespace.service;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.cy.privatespace.entity.SMS;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Reads, writes and deletes messages in the system SMS store (content://sms). Writing and deleting
 * only take effect for the default SMS app.
 */
public class SmsInserter {
    /**
     * Base uri for queries and deletes across all boxes; insertSms takes its own uri instead.
     */
    private static final Uri SMS_URI = Uri.parse("content://sms");
    private Context context;
    /** Day of a message, the key SmsDao groups a conversation by. */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

    public SmsInserter(Context context) {
        this.context = context;
    }

    /**
     * The newest message of every conversation, newest conversation first.
     */
    public List<SMS> querySystemSms() {
        List<SMS> list = new ArrayList<SMS>();
        // Used as a set of thread ids already added; the values are always null and only the keys
        // matter.
        HashMap<String, Void> threads = new HashMap<String, Void>();
        // Because query sorts by date descending, the first row met for a thread is its newest,
        // and the list order follows those newest dates; later rows of the same thread are
        // skipped.
        for (SMS sms : query(null, null)) {
            if (!threads.containsKey(sms.getThread_id())) {
                threads.put(sms.getThread_id(), null);
                list.add(sms);
            }
        }
        return list;
    }

    public List<SMS> getSmsByThreadId(String threadId) {
        return query("thread_id=?", new String[]{threadId});
    }

    /**
     * Builds every message of the thread, contact lookups included, only to count them.
     */
    public int getCountByThreadId(String threadId) {
        return getSmsByThreadId(threadId).size();
    }

    public void deleteSystemSms(SMS sms) {
        // The count of deleted rows that the resolver returns is ignored, so a delete that removes
        // nothing passes silently.
        context.getContentResolver().delete(SMS_URI, "_id=?", new String[]{sms.get_id()});
    }

    /**
     * Writes the message back into the system store under the given uri (e.g. content://sms/inbox).
     */
    public void insertSms(SMS sms, String uri) {
        // Only these five columns are written; the thread id, status and row id of the SMS are not
        // copied.
        ContentValues values = new ContentValues();
        values.put("address", sms.getAddress());
        values.put("body", sms.getBody());
        // The timestamp came from the date column in epoch milliseconds, so it goes back
        // unchanged.
        values.put("date", sms.getTimestamp());
        values.put("read", sms.getRead());
        values.put("type", sms.getType());
        context.getContentResolver().insert(Uri.parse(uri), values);
    }

    private List<SMS> query(String selection, String[] args) {
        List<SMS> list = new ArrayList<SMS>();
        // Cache from address to display name for this call only, so each distinct number costs one
        // contacts lookup per query rather than one per message.
        HashMap<String, String> names = new HashMap<String, String>();
        // The order of this projection fixes the column indexes 0 to 7 read below; changing it
        // means renumbering every getter.
        Cursor cur = context.getContentResolver().query(SMS_URI,
                new String[]{"_id", "thread_id", "address", "body", "date", "read", "status", "type"},
                selection, args, "date desc");
        if (cur == null) {
            return list;
        }
        while (cur.moveToNext()) {
            SMS sms = new SMS();
            sms.set_id(cur.getString(0));
            sms.setThread_id(cur.getString(1));
            sms.setAddress(cur.getString(2));
            sms.setBody(cur.getString(3));
            sms.setTimestamp(cur.getLong(4));
            sms.setRead(cur.getString(5));
            sms.setStatus(cur.getString(6));
            sms.setType(cur.getString(7));
            // The day string is formatted in the default time zone, so messages are grouped by
            // local calendar day.
            sms.setTime(dayFormat.format(new Date(sms.getTimestamp())));
            if (!names.containsKey(sms.getAddress())) {
                names.put(sms.getAddress(), getContactName(sms.getAddress()));
            }
            sms.setPerson(names.get(sms.getAddress()));
            list.add(sms);
        }
        cur.close();
        return list;
    }

    /**
     * The contact's display name for a number, or the number itself when no contact has it.
     */
    private String getContactName(String number) {
        ContentResolver resolver = context.getContentResolver();
        // The number is encoded so that characters such as + or # stay inside one path segment of
        // the lookup uri.
        Cursor cur = resolver.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        String name = number;
        if (cur != null) {
            // When several contacts share the number, only the first row's name is used.
            if (cur.moveToFirst()) {
                name = cur.getString(0);
            }
            cur.close();
        }
        return name;
    }
}
