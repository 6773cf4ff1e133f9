/*
 * Builds the first-run consent dialog and opens the agreement pages. showPrivacyDialog turns two
 * bracketed titles in its message into clickable spans through linkAgreement, and each span calls
 * openAgreement with a type code. openAgreement and openMemberAgreement only pick a title and URL.
 * open is where UserAgreementActivity is started, so dialog links and settings entries reach a
 * page the same way.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.tormetra.publiccode.UserAgreementActivity;

/**
 * The first-run consent dialog, and the agreement pages it and the settings screens open.
 */
public class PrivacyPolicyDialog {

    public interface PrivacyActionListener {
        void onAgree();

        void onDisagree();
    }

    /**
     * Pages shown by UserAgreementActivity. openAgreement and openMemberAgreement choose among
     * them.
     */
    private static final String PRIVACY_URL = "https://static.example/agreement/privacy.html";
    private static final String USER_URL = "https://static.example/agreement/user.html";
    private static final String MEMBER_URL = "https://static.example/agreement/member.html";

    /**
     * Shows the policy summary with links to both agreements; it can only be left by agreeing or
     * disagreeing.
     */
    public static void showPrivacyDialog(final Activity activity, final PrivacyActionListener listener) {
        String text = "欢迎使用隐私空间！我们依据《用户协议》和《隐私政策》帮助您了解我们如何收集、使用和保护您的个人信息。"
                + "您的照片、视频、音频和短信只加密保存在本机。请阅读并同意后开始使用。";
        SpannableString message = new SpannableString(text);
        // Each title is linked with the type code that openAgreement maps to its page. The span
        // covers the first occurrence of the title in text.
        linkAgreement(activity, message, text, "《用户协议》", 2);
        linkAgreement(activity, message, text, "《隐私政策》", 1);
        // The links react to taps only once the message TextView has LinkMovementMethod. That view
        // can be looked up only after show() has created the dialog, so the call comes after the
        // builder chain.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onAgree();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDisagree();
                    }
                })
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void linkAgreement(final Context context, SpannableString message, String text, String title, final int type) {
        // The span runs over [start, start + title.length()). SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge out of the link.
        int start = text.indexOf(title);
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openAgreement(context, type);
            }
        }, start, start + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * type 1 opens the privacy policy, 2 the user agreement.
     */
    public static void openAgreement(Context context, int type) {
        if (type == 1) {
            open(context, "隐私政策", PRIVACY_URL);
        } else {
            open(context, "用户协议", USER_URL);
        }
    }

    public static void openMemberAgreement(Context context) {
        open(context, "会员增值服务协议", MEMBER_URL);
    }

    private static void open(Context context, String title, String url) {
        Intent intent = new Intent(context, UserAgreementActivity.class);
        // Title at index 0 and URL at index 1, under the single key "AgreementInfo".
        intent.putExtra("AgreementInfo", new String[]{title, url});
        context.startActivity(intent);
    }
}
