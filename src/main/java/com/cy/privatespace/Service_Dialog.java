package com.cy.privatespace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cy.privatespace.receiver.NotificationReceiver;

import app.device.PasswordStore;

/**
 * Shown by DaemonCoreService when a gallery (type 1), video (2) or messaging (3) app comes to the
 * front: offers to hide the new items. Confirm goes through the PIN screen to the import screen.
 */
public class Service_Dialog extends Activity implements View.OnClickListener {
    /**
     * Indexed by type minus one: type 1 photo, 2 video, 3 SMS.
     */
    private static final int[] MESSAGES = {R.string.hide_prompt_photo, R.string.hide_prompt_video, R.string.hide_prompt_sms};
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_hide_prompt);
        // The caller must pass type 1 to 3. The default 0 has no entry in MESSAGES.
        type = getIntent().getIntExtra("type", 0);
        ((TextView) findViewById(R.id.hide_prompt_text)).setText(MESSAGES[type - 1]);
        findViewById(R.id.hide_prompt_ok).setOnClickListener(this);
        findViewById(R.id.hide_prompt_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hide_prompt_ok) {
            // Without a PIN there is nothing to log in to, so the import screen opens directly.
            if (PasswordStore.isPasswordStored()) {
                Intent login = new Intent(this, LoginActivity.class);
                // The type is passed on so that the screen shown after login can open the matching
                // import screen.
                login.putExtra("type", type);
                startActivity(login);
            } else {
                // notificationType is null, so b() chooses the import screen from the "type" extra
                // of this intent alone.
                NotificationReceiver.b(this, null, getIntent());
            }
        }
        // Both buttons close the prompt. Cancel does nothing else.
        finish();
    }
}
