/*
 * Walks the settings list and the screens it starts: setting security questions, recovering a
 * forgotten PIN through them, changing language and launcher icon mode, opening the member dialog,
 * and the device admin switch. Each test starts with storage permission granted, the encrypted and
 * user tables cleared and a PIN of 1234 saved. A helper taps a row by its label and takes the
 * intent it started. That intent is then built into the next activity, since Robolectric only
 * records started activities and does not launch them. Question answers are entered through the
 * shared answer helper, and results are read from the database, visible texts and next started
 * intents.
 */
package com.cy.privatespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.privatespace.encrypted.UpdataEncryptedActivity;
import com.cy.privatespace.encrypted.WayBackDialog;
import com.cy.privatespace.encrypted.WayBackListDialog;
import com.cy.privatespace.receiver.AdminReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.db.DatabaseHelper;
import app.db.UserDao;
import app.device.AppPrefs;
import app.device.PasswordStore;
import app.device.PermissionConstants;

/**
 * The settings list and what it opens: security questions and the PIN recovery through them,
 * language, launcher icon mode, membership purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFlowsTest {
    /**
     * The same application object every screen is built on and whose started intents and
     * preferences the tests read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void userWithPin() {
        // Registers external storage so screens that check it find a folder.
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf(app).grantPermissions(PermissionConstants.STORAGE_PERMISSIONS);
        // Clearing encrypted first makes each test start with no security questions; clearing user
        // before savePassword leaves only the newly saved PIN.
        DatabaseHelper.getInstance().execute(db -> db.execSQL("delete from encrypted"), true);
        DatabaseHelper.getInstance().execute(db -> db.execSQL("delete from user"), true);
        DatabaseHelper.getInstance().execute(db -> new UserDao(db).savePassword(PasswordStore.encryptPassword("1234")), true);
    }

    /**
     * Each call builds a fresh SettingsActivity through its full lifecycle, so it reflects the
     * latest stored state.
     */
    private SettingsActivity openSettings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Taps the settings row whose label is the given text and returns the screen it starts. */
    private Intent tapRow(SettingsActivity settings, String label) {
        ListView list = settings.findViewById(R.id.listLv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built straight from the adapter, so a row counts even if the list has not
            // laid it out.
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(label)) {
                list.performItemClick(row, i, i);
                // Drains the main looper so that a start posted by the click is recorded before it
                // is read.
                ShadowLooper.idleMainLooper();
                return shadowOf(settings).getNextStartedActivity();
            }
        }
        // An unknown label fails the test instead of returning null.
        throw new AssertionError("no row " + label);
    }

    private static <T extends Activity> T open(Intent intent, Class<T> cls) {
        // Checks that the intent targets the expected class before building that activity with it.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void chooseQuestion(Activity screen, int problemId, int index) {
        screen.findViewById(problemId).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog tag follows which question field was tapped: problem1, problem2 or problem3.
        WayBackListDialog dialog = (WayBackListDialog) screen.getFragmentManager().findFragmentByTag(
                problemId == R.id.encrypted_problem_1 ? "problem1" : problemId == R.id.encrypted_problem_2 ? "problem2" : "problem3");
        ListView list = dialog.getView().findViewById(R.id.lv_question_select);
        // Picks the answer at index from the dialog's question list, as if tapped.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        ShadowLooper.idleMainLooper();
    }

    private static void answer(Activity screen, String a1, String a2, String a3) {
        ((EditText) screen.findViewById(R.id.encrypted_answer1_text)).setText(a1);
        ((EditText) screen.findViewById(R.id.encrypted_answer2_text)).setText(a2);
        ((EditText) screen.findViewById(R.id.encrypted_answer3_text)).setText(a3);
        // The same button both saves new questions and checks answers, depending on the screen's
        // mode.
        screen.findViewById(R.id.updata_encrypted_button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens the set-questions row, takes the first offered question for each of the three fields
     * and saves three answers. The returned screen should finish on success.
     */
    private Activity setQuestionsFromSettings() {
        Activity questions = open(tapRow(openSettings(), app.getString(R.string.df_item_032)), UpdataEncryptedActivity.class);
        chooseQuestion(questions, R.id.encrypted_problem_1, 0);
        chooseQuestion(questions, R.id.encrypted_problem_2, 0);
        chooseQuestion(questions, R.id.encrypted_problem_3, 0);
        answer(questions, "王芳", "李强", "张伟");
        return questions;
    }

    /** Binds an account, so the PIN screen's "forgot password" link offers the choice, taps that link and returns the chooser it shows. */
    private static WayBackDialog openForgotPinChooser() {
        // Binding a user id is what makes the PIN screen's link show the chooser instead of
        // another path.
        DatabaseHelper.getInstance().execute(db -> new UserDao(db).updateUserId("1001"), true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The link is the header title view on LoginActivity; its chooser dialog is added under
        // the tag "view".
        login.findViewById(R.id.headerTitle).performClick();
        ShadowLooper.idleMainLooper();
        return (WayBackDialog) login.getFragmentManager().findFragmentByTag("view");
    }

    @Test
    public void setQuestionsThenForgetThePinAndRecoverThroughThem() {
        // After saving, the three rows are read back in insert order; choosing index 0 twice
        // yields different questions, which shows each field's list leaves out the one already
        // picked.
        Activity questions = setQuestionsFromSettings();
        assertTrue(questions.isFinishing());
        Cursor c = DatabaseHelper.getInstance().getDatabase().rawQuery("select problem, result from encrypted order by _id", null);
        assertEquals(3, c.getCount());
        c.moveToFirst();
        assertEquals("您母亲的姓名是？", c.getString(0));
        assertEquals("王芳", c.getString(1));
        c.moveToNext();
        // The first question is no longer offered for the second one.
        assertEquals("您父亲的姓名是？", c.getString(0));
        c.close();

        // Choosing the forgotten-password option in the chooser starts the question screen in
        // verify mode.
        openForgotPinChooser().getView().findViewById(R.id.rl_dialog_forget_password).performClick();
        Activity recover = open(shadowOf(app).getNextStartedActivity(), UpdataEncryptedActivity.class);
        assertEquals("验证密保问题", ((TextView) recover.findViewById(R.id.updata_encrypted_title)).getText().toString());
        answer(recover, "王芳", "李强", "张伟");
        // Right answers lead on to SetPwdActivity for a new PIN.
        assertEquals(SetPwdActivity.class.getName(), shadowOf(recover).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closingTheForgotPinChooserLeavesSettingsChangingTheQuestions() {
        setQuestionsFromSettings();
        // Closing the chooser must not leave a recovery state behind that changes how the next
        // screen behaves.
        openForgotPinChooser().getView().findViewById(R.id.iv_dialog_close).performClick();
        ShadowLooper.idleMainLooper();

        // Opening the change row after questions exist lands on the verify step first.
        Activity change = open(tapRow(openSettings(), app.getString(R.string.df_item_031)), UpdataEncryptedActivity.class);
        shadowOf(change).clearNextStartedActivities(); // the PIN prompts that opening Settings asked for
        answer(change, "王芳", "李强", "张伟");
        assertEquals("修改密保问题", ((TextView) change.findViewById(R.id.updata_encrypted_title)).getText().toString());
        // With right answers the screen moves to its change mode in place, as its title shows, and
        // starts no other activity.
        assertEquals(null, shadowOf(change).getNextStartedActivity());
    }

    @Test
    public void aWrongAnswerIsRefused() {
        setQuestionsFromSettings();
        Activity verify = open(tapRow(openSettings(), app.getString(R.string.df_item_031)), UpdataEncryptedActivity.class);
        // Only the second answer is wrong, so the error text names question two.
        answer(verify, "王芳", "错误", "张伟");
        TextView error = verify.findViewById(R.id.error_warning);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("问题二答案有误", error.getText().toString());
        // A refused answer keeps the screen open and in verify mode.
        assertFalse(verify.isFinishing());
        assertEquals("验证密保问题", ((TextView) verify.findViewById(R.id.updata_encrypted_title)).getText().toString());
    }

    /**
     * Reads the title from a newly built settings screen, so it shows the current language.
     */
    private String settingsTitle() {
        return ((TextView) openSettings().findViewById(R.id.titleTv)).getText().toString();
    }

    private void chooseLanguage(int row) {
        SwithLanguageActivity screen = open(tapRow(openSettings(), app.getString(R.string.settings_language_title)), SwithLanguageActivity.class);
        ListView list = screen.findViewById(R.id.lang_list);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // The tapped row's toggle must read as checked when the row is rebuilt from the adapter.
        assertTrue(((android.widget.ToggleButton) list.getAdapter().getView(row, null, list).findViewById(R.id.tb_lang_item)).isChecked());
    }

    @Test
    public void switchToEnglishKeepItOverARestartAndSwitchBack() {
        assertEquals("设置", settingsTitle());
        // Row 1 is English in this list and row 0 Chinese, as the titles before and after show.
        chooseLanguage(1);
        assertEquals("Settings", settingsTitle());

        // Setting the device locale to Chinese and running onCreate again checks that the chosen
        // language is stored and applied over the device setting.
        RuntimeEnvironment.setQualifiers("zh-rCN"); // a new start, on a phone set to Chinese
        app.onCreate();
        assertEquals("Settings", settingsTitle());

        chooseLanguage(0);
        assertEquals("设置", settingsTitle());
    }

    @Test
    public void switchTheLauncherIconMode() {
        // Review state set to 1.0 before the screen opens; the icon mode and member rows test with
        // this setting.
        AppPrefs.setReviewState(app, "1.0");
        ReplaceAppIconActivity icons = open(tapRow(openSettings(), app.getString(R.string.scene_mode)), ReplaceAppIconActivity.class);
        icons.findViewById(R.id.icon_mode_item_2).performClick();
        PackageManager pm = app.getPackageManager();
        String p = app.getPackageName();
        // Picking the second mode enables the stealth alias and disables the normal one, so only
        // one launcher entry stays.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(new ComponentName(p, p + ".IconStealth")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(p, p + ".IconNormal")));
        assertEquals(2, AppPrefs.getCurrentAppIconItemId(app));
        // Back in the settings list the icon row shows the stealth mode.
        SettingsActivity settings = openSettings();
        ListView list = settings.findViewById(R.id.listLv);
        // The icon mode row is the last row of the list.
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(app.getString(R.string.steathy_mode), ((TextView) row.findViewById(R.id.sub_title)).getText().toString());
    }

    @Test
    public void theMemberRowOpensTheVipDialogWithItsPrices() {
        AppPrefs.setReviewState(app, "1.0");
        SettingsActivity settings = openSettings();
        // The member row's label is the prefix string followed by a second string, so both are
        // joined to match.
        tapRow(settings, app.getString(R.string.settings_member_prefix) + app.getString(R.string.text_1272));
        // The row shows the dialog in place rather than starting an activity, so the test reads it
        // from the activity's field.
        assertTrue(settings.countdownDialog.isShowing());
        assertEquals("¥98", ((TextView) settings.countdownDialog.findViewById(R.id.plan3Price)).getText().toString());
    }

    @Test
    public void eachSettingsRowOpensItsScreen() {
        SettingsActivity settings = openSettings();
        // One settings instance is reused; each tap returns its own next started intent, so the
        // rows are checked one after another.
        assertEquals(ChangePwdActivity.class.getName(), tapRow(settings, app.getString(R.string.text_0133)).getComponent().getClassName());
        assertEquals(UpdataEncryptedActivity.class.getName(), tapRow(settings, app.getString(R.string.df_item_032)).getComponent().getClassName());
        assertEquals(com.cy.privatespace.forgetpwd.SignEmailActivity.class.getName(), tapRow(settings, app.getString(R.string.df_item_090)).getComponent().getClassName());
        // The share row starts a system chooser, so only its action is compared.
        assertEquals(Intent.ACTION_CHOOSER, tapRow(settings, app.getString(R.string.df_item_104)).getAction());
        Intent feedback = tapRow(settings, app.getString(R.string.df_item_064));
        CustomerServiceActivity service = open(feedback, CustomerServiceActivity.class);
        WebView page = service.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://static.example/feedback/browser/customer_feedback.html?v="));
        Intent agreement = tapRow(settings, app.getString(R.string.df_item_111));
        // Both agreement rows start the same kind of screen; the first entry of the AgreementInfo
        // array tells which document it shows.
        assertEquals("用户协议", agreement.getStringArrayExtra("AgreementInfo")[0]);
        open(agreement, com.tormetra.publiccode.UserAgreementActivity.class);
        assertEquals("隐私政策", tapRow(settings, app.getString(R.string.df_item_110)).getStringArrayExtra("AgreementInfo")[0]);
        Activity info = open(tapRow(settings, app.getString(R.string.df_item_125)), com.tormetra.publiccode.PersonInfoActivity.class);
        // The third entry on the personal info screen opens its detail page, checked by its title.
        info.findViewById(R.id.pinfo3).performClick();
        Activity detail = open(shadowOf(info).getNextStartedActivity(), com.tormetra.publiccode.PersonInfoDetailActivity.class);
        assertEquals("用户设备信息", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        WebView sdkPage = open(tapRow(settings, app.getString(R.string.df_item_127)), CustomerServiceActivity.class).findViewById(R.id.webview);
        assertTrue(shadowOf(sdkPage).getLastLoadedUrl().startsWith("https://browser.example/hwz/about/shareInfoSdk.html"));
    }

    @Test
    public void turnOnUninstallProtectionWithAnEmailBound() {
        // A bound user id stands for the bound email the protection needs.
        DatabaseHelper.getInstance().execute(db -> new UserDao(db).updateUserId("1001"), true);
        ResolveInfo systemScreen = new ResolveInfo();
        systemScreen.activityInfo = new ActivityInfo();
        systemScreen.activityInfo.packageName = "com.android.settings";
        // Makes the add-device-admin intent resolve to a system settings screen; without a match
        // the switch could not start it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN), systemScreen);
        SettingsActivity settings = openSettings();
        ImageView icon = settings.findViewById(R.id.device_admin_switch);
        icon.performClick();
        Intent asked = shadowOf(settings).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, asked.getAction());
        ComponentName admin = asked.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        assertEquals(AdminReceiver.class.getName(), admin.getClassName());
        // Marks the admin active and returns RESULT_OK, as the system screen would after the user
        // agrees.
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
        shadowOf(settings).receiveResult(asked, Activity.RESULT_OK, null);
        // The switch icon must now be the open image and the stored flag must report protection
        // on.
        assertEquals(R.mipmap.image_set_open, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(PasswordStore.isDeviceOpen(app));
    }
}
