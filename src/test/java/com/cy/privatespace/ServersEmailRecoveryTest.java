/*
 * Checks the email recovery flow against a local StandInServer. Each test gets a fresh server and
 * an emptied user table. The sign and change screens send the email to the server, and the test
 * reads the server's maps to see what arrived. The PIN screen's link then fetches a recovery code,
 * and the code screen checks typed input against it.
 */
package com.cy.privatespace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cy.privatespace.forgetpwd.ChangeEmailActivity;
import com.cy.privatespace.forgetpwd.IndentCodeActivity;
import com.cy.privatespace.forgetpwd.SignEmailActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.db.DatabaseHelper;
import app.db.UserDao;
import server.StandInServer;

/** Job 16: an email bound and changed on the user server (stand-in); its recovery code opens SetPwd, a wrong one is refused. */
@RunWith(RobolectricTestRunner.class)
public class ServersEmailRecoveryTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        // Port 0 lets the server pick a free port, and start() answers it; the settings file is
        // read only for type 2002 requests.
        server = new StandInServer(0, new File("stubs/server/settings.json"));
        // The property takes the bound port, so the app's requests reach this server instead of
        // the named hosts.
        System.setProperty("privatespace.server", "http://127.0.0.1:" + server.start());
        DatabaseHelper.getInstance().execute(db -> db.execSQL("delete from user"), true);
        // Resetting the user table's sequence restarts its autoincrement ids, so each test begins
        // from the same state.
        DatabaseHelper.getInstance().execute(db -> db.execSQL("delete from sqlite_sequence where name='user'"), true);
        DatabaseHelper.getInstance().execute(db -> new UserDao(db).savePassword("81dc9bdb"), true);
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps later tests from aiming at a stopped port.
        System.clearProperty("privatespace.server");
    }

    /**
     * Answers the first user row's column, or null when the table is empty; the column name is
     * pasted into the SQL, so only fixed names are passed.
     */
    private static String userColumn(String column) {
        try (Cursor cursor = DatabaseHelper.getInstance().getDatabase().rawQuery("select " + column + " from user", null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** Binds the email on the sign screen and answers the user id that the user server gave it. */
    private static String bindEmail(String email) throws Exception {
        SignEmailActivity sign = Robolectric.buildActivity(SignEmailActivity.class).setup().get();
        ((EditText) sign.findViewById(R.id.email_mail)).setText(email);
        ((EditText) sign.findViewById(R.id.email_confirm)).setText(email);
        sign.findViewById(R.id.email_submit).performClick();
        // The lambda answers null until the local row holds this email, then reads uer_id, which
        // the server's type 3 reply set; a fresh server's first id is 1001.
        return ServersHttpTest.await(() -> email.equals(userColumn("email")) ? userColumn("uer_id") : null);
    }

    @Test
    public void emailBoundChangedThenTheRecoveryCodeOpensSetPwd() throws Exception {
        String userId = bindEmail("me@mail.example");
        assertEquals("me@mail.example", server.emails.get(userId));

        ChangeEmailActivity change = Robolectric.buildActivity(ChangeEmailActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.email_mail)).setText("new@mail.example");
        ((EditText) change.findViewById(R.id.email_confirm)).setText("new@mail.example");
        change.findViewById(R.id.email_submit).performClick();
        // The lambda answers null while the local email still differs, so waiting ends only once
        // the change is stored.
        ServersHttpTest.await(() -> "new@mail.example".equals(userColumn("email")) ? true : null);
        assertEquals("new@mail.example", server.emails.get(userId));

        // Forgot the PIN: the PIN screen's link asks the user server for the recovery code.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.headerTitle).performClick();
        // getNextStartedActivity removes each intent it returns, so polling skips any other
        // started screen until IndentCodeActivity shows up.
        Intent toCode = ServersHttpTest.await(() -> {
            Intent next = shadowOf(login).getNextStartedActivity();
            return next != null && IndentCodeActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        assertEquals("new@mail.example", toCode.getStringExtra("email"));
        // The server makes this code with six zero-padded digits (%06d), so the text "wrong" below
        // can never match it.
        String recovery = toCode.getStringExtra("indent_code");
        IndentCodeActivity indent = Robolectric.buildActivity(IndentCodeActivity.class, toCode).setup().get();
        EditText code = indent.findViewById(R.id.indent_code_edit);
        code.setText("wrong");
        indent.findViewById(R.id.button_verify_indent_code).performClick();
        assertEquals(indent.getString(R.string.input_indent_code_error), ((TextView) indent.findViewById(R.id.indent_code_error)).getText().toString());
        code.setText(recovery);
        indent.findViewById(R.id.button_verify_indent_code).performClick();
        assertEquals(SetPwdActivity.class.getName(), shadowOf(indent).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePhoneNumberSentWithTheEmailKeepsItsPlusSign() throws Exception {
        // The plus sign is the point: the server URL-decodes form fields, where a bare '+' becomes
        // a space, so the number only arrives intact when the app encodes it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setLine1Number("+8613800000000");
        String userId = bindEmail("me@mail.example");
        assertEquals("+8613800000000", server.phoneNumbers.get(userId));
    }
}
