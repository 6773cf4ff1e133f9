package com.cy.privatespace;

import static com.cy.privatespace.MediaTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.db.DatabaseHelper2;
import app.device.PasswordStore;

/**
 * SMS hiding as a user does it: three messages from two numbers in the system SMS store, imported
 * from the add screen, then read, restored and deleted from the private screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsContactTest {
    /**
     * Addresses of the two senders; SystemSms uses the address as thread_id, so each one forms a
     * single conversation.
     */
    private static final String ALICE = "5550101";
    private static final String BOB = "5550202";

    /** The system SMS store (content://sms) of the phone. */
    public static class SystemSms extends TableProvider {
        public SystemSms() {
            super("sms", "thread_id TEXT, address TEXT, body TEXT, date INTEGER, read TEXT, status TEXT, type TEXT");
        }

        /**
         * Messages inserted through the inbox URI get type "1". Every insert gets the address
         * copied into thread_id, so a sender's messages always share one thread, restored ones
         * included.
         */
        @Override public Uri insert(Uri uri, ContentValues values) {
            if ("inbox".equals(uri.getLastPathSegment())) {
                values.put("type", "1");
            }
            values.put("thread_id", values.getAsString("address"));
            return super.insert(uri, values);
        }
    }

    /**
     * Kept so tests can count or clear the system rows directly instead of going through the
     * resolver.
     */
    private SystemSms systemSms;

    @Before
    public void setUp() {
        ShadowEnvironment.addExternalDir("sdcard"); // the phone's shared storage
        systemSms = Robolectric.setupContentProvider(SystemSms.class, "sms");
        // The three messages are spaced a second apart with BOB's newest, which is why lists
        // ordered newest first show Bob before Alice.
        long now = System.currentTimeMillis();
        receive(ALICE, "Hi, it is Alice", now - 3000);
        receive(ALICE, "Call me back", now - 2000);
        receive(BOB, "Lunch at noon?", now - 1000);
        // Clears the private message table so every test starts with nothing hidden.
        DatabaseHelper2.getInstance().execute(db -> db.execSQL("delete from sms"), true);
        // The PIN typed in hidePromptLeadsThroughLoginToSmsImport is keys 1 to 4, matching this
        // password.
        PasswordStore.savePassword("1234");
    }

    /**
     * Goes through the resolver and the inbox URI so the provider assigns type and thread_id as it
     * does for any received message.
     */
    private void receive(String address, String body, long date) {
        ContentValues v = new ContentValues();
        v.put("address", address);
        v.put("body", body);
        v.put("date", date);
        v.put("read", "1");
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), v);
    }

    private int systemCount(String address) {
        Cursor c = systemSms.db.rawQuery("select * from sms where address=?", new String[]{address});
        int n = c.getCount();
        c.close();
        return n;
    }

    /**
     * Lays the list out at a fixed 1080x1920 so Robolectric creates its child rows for getChildAt
     * and item clicks.
     */
    private static ListView list(Activity a, int id) {
        ListView lv = a.findViewById(id);
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 1920);
        return lv;
    }

    /** First visit of the private list: the intro leads to the add screen, which starts loading. */
    private SmsContactAddActivity startAddScreen() {
        SmsContactActivity home = Robolectric.buildActivity(SmsContactActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(SmsContactAddActivity.class, next).setup().get();
    }

    /** The add screen once its message list has loaded. */
    private SmsContactAddActivity openAddScreen() {
        SmsContactAddActivity add = startAddScreen();
        // The adapter is set only once loading ends, so waiting for it avoids reading an empty
        // list.
        waitFor(() -> list(add, R.id.add_lock_list).getAdapter() != null);
        return add;
    }

    /**
     * Clicks each given row, then confirms. When called with no rows, it relies on a selection
     * already made, such as select_all. It returns once the add screen has finished.
     */
    private void importRows(SmsContactAddActivity add, int... rows) {
        ListView lv = list(add, R.id.add_lock_list);
        for (int row : rows) {
            shadowOf(lv).performItemClick(row);
        }
        add.findViewById(R.id.add_sure).performClick();
        waitFor(add::isFinishing);
    }

    private SmsContactActivity openPrivateList() {
        SmsContactActivity a = Robolectric.buildActivity(SmsContactActivity.class).setup().get();
        // Idling lets the list's posted loading finish before the caller reads the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Calls the item long-click listener directly, with position and id both equal to row. The row
     * must already be laid out by list(), or getChildAt returns null.
     */
    private static void longPress(ListView lv, int row) {
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(row), row, row);
    }

    @Test
    public void importMovesConversationsOutOfTheSystemStore() {
        SmsContactAddActivity add = openAddScreen();
        // Three messages show as two rows because the list holds one row per conversation.
        assertEquals(2, list(add, R.id.add_lock_list).getAdapter().getCount());
        add.findViewById(R.id.select_all).performClick();
        importRows(add);

        assertEquals(0, systemCount(ALICE) + systemCount(BOB));
        assertEquals(2, list(openPrivateList(), R.id.smslist).getAdapter().getCount());
    }

    @Test
    public void importTakesOnlyTheChosenConversation() {
        // With newest first, row 0 is BOB and row 1 is ALICE, so only Alice's two messages should
        // leave the system store.
        importRows(openAddScreen(), 1);

        assertEquals(0, systemCount(ALICE));
        assertEquals(1, systemCount(BOB));
        assertEquals(1, list(openPrivateList(), R.id.smslist).getAdapter().getCount());
    }

    @Test
    public void importWithoutPasswordAsksToSetOne() {
        // Removing the user rows leaves no password, so confirming shows a dialog. Its negative
        // button goes to SetPwdActivity.
        app.db.DatabaseHelper.getInstance().execute(db -> db.execSQL("delete from user"), true);
        SmsContactAddActivity add = openAddScreen();
        shadowOf(list(add, R.id.add_lock_list)).performItemClick(0);
        add.findViewById(R.id.add_sure).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(SetPwdActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        // All three messages remain in the system store, since nothing was imported.
        assertEquals(3, systemCount(ALICE) + systemCount(BOB));
    }

    @Test
    public void confirmOnEmptyInboxImportsNothing() {
        // Emptying the system store before the add screen loads makes it show its empty view
        // instead of a list.
        systemSms.db.execSQL("delete from sms");
        SmsContactAddActivity add = startAddScreen();
        waitFor(() -> add.findViewById(R.id.add_empty).getVisibility() == View.VISIBLE);

        add.findViewById(R.id.add_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With nothing to import, confirming neither closes the screen nor hides the empty view.
        assertFalse(add.isFinishing());
        assertEquals(View.VISIBLE, add.findViewById(R.id.add_empty).getVisibility());
    }

    @Test
    public void searchMatchingNoNameShowsNothing() {
        SmsContactAddActivity add = openAddScreen();
        ((EditText) add.findViewById(R.id.search_edittext)).setText("Zed");
        // Idling lets the text watcher's filtering run; "Zed" matches neither address, so no rows
        // remain.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, list(add, R.id.add_lock_list).getAdapter().getCount());
    }

    @Test
    public void readsConversationGroupedByDay() {
        importRows(openAddScreen(), 0, 1);
        SmsContactActivity home = openPrivateList();
        ListView lv = list(home, R.id.smslist);
        shadowOf(lv).performItemClick(1); // newest first: Bob, then Alice
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ALICE, open.getStringExtra("address"));

        SmsContactDetailActivity detail = Robolectric.buildActivity(SmsContactDetailActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView ev = detail.findViewById(R.id.lock_detail_list);
        // Alice's two messages, sent a second apart, fall under one day header with two children.
        assertEquals(1, ev.getExpandableListAdapter().getGroupCount());
        assertEquals(2, ev.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void restorePutsConversationBackInTheSystemStore() {
        importRows(openAddScreen(), 0, 1);
        SmsContactActivity home = openPrivateList();
        ListView lv = list(home, R.id.smslist);
        longPress(lv, 0); // Bob
        // Item 0 of the long-press menu restores Bob's conversation to the system store. The waits
        // then check that it returns there and leaves the private list.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        waitFor(() -> systemCount(BOB) == 1);
        waitFor(() -> lv.getAdapter().getCount() == 1);

        assertEquals(0, systemCount(ALICE));
    }

    @Test
    public void deleteInConversationDropsTheMessage() {
        importRows(openAddScreen(), 0, 1);
        // Opens the detail screen directly with the address and name extras the private list would
        // pass.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SmsContactDetailActivity.class)
                .putExtra("address", ALICE).putExtra("name", ALICE);
        SmsContactDetailActivity detail = Robolectric.buildActivity(SmsContactDetailActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView ev = detail.findViewById(R.id.lock_detail_list);
        // Builds the view for the first message of the first day. received_container is the bubble
        // used for a message received through the inbox.
        View bubble = ev.getExpandableListAdapter().getChildView(0, 0, false, null, ev).findViewById(R.id.received_container);
        bubble.performLongClick();
        // Item 1 of the bubble menu asks to delete the message, and the dialog's positive button
        // confirms it.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ev.getExpandableListAdapter().getChildrenCount(0));
        // Deleting here drops the message without putting it back in the system store, so Alice
        // still has none there.
        assertEquals(0, systemCount(ALICE));
    }

    @Test
    public void hidePromptLeadsThroughLoginToSmsImport() {
        // Type 3 is the extra that makes Service_Dialog show the hide prompt tested here.
        Intent prompt = new Intent(RuntimeEnvironment.getApplication(), Service_Dialog.class).putExtra("type", 3);
        Service_Dialog dialog = Robolectric.buildActivity(Service_Dialog.class, prompt).setup().get();
        dialog.findViewById(R.id.hide_prompt_ok).performClick();
        Intent login = shadowOf(dialog).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        LoginActivity pin = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        for (int key : new int[]{R.id.key1, R.id.key2, R.id.key3, R.id.key4}) {
            pin.findViewById(key).performClick();
        }
        // The PIN screen may start several screens, so they are collected by class name and
        // checked without relying on their order.
        Map<String, Intent> started = new HashMap<>();
        for (Intent i = shadowOf(pin).getNextStartedActivity(); i != null; i = shadowOf(pin).getNextStartedActivity()) {
            started.put(i.getComponent().getClassName(), i);
        }
        assertTrue(started.containsKey(PrivacyActivity.class.getName()));
        // The import screen must be opened with the notification flag set.
        assertTrue(started.get(SmsContactAddActivity.class.getName()).getBooleanExtra("is_notification_sign_boolean", false));
    }

    /** The day header of a conversation names each weekday, Friday included. */
    @Test
    public void dayHeaderNamesTheWeekday() {
        // Calendar.getInstance keeps the current time of day and the default time zone; only year,
        // month and day are replaced below.
        java.util.Calendar friday = java.util.Calendar.getInstance();
        friday.set(2026, java.util.Calendar.DECEMBER, 11);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.friday), app.device.DateHelper.getWeekdayName(RuntimeEnvironment.getApplication(), friday.getTimeInMillis()));
    }
}
