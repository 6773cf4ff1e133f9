/*
 * Shows the four scene modes with a check mark on the stored one, and switches the launcher entry
 * when another mode is tapped. onCreate wires the back button and the four items to onClick.
 * onClick maps the tapped view to its index and passes that index to switchIcon. ALIASES, ITEMS
 * and CHECKS are parallel arrays, so index i names the same mode in all three, and that index is
 * what AppPrefs stores.
 */
package com.cy.privatespace;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.device.AppPrefs;

/**
 * "Hide me" / scene mode: the launcher entry is one of four activity-aliases of SplashActivity
 * (normal, impatient, stealth, thief), each with its own icon and label. Choosing a mode enables
 * its alias, disables the other three and records the mode in AppPrefs.
 */
public class ReplaceAppIconActivity extends Activity implements View.OnClickListener {
    static final String[] ALIASES = {".IconNormal", ".IconImpatient", ".IconStealth", ".IconThief"};
    private static final int[] ITEMS = {R.id.icon_mode_item_0, R.id.icon_mode_item_1, R.id.icon_mode_item_2, R.id.icon_mode_item_3};
    private static final int[] CHECKS = {R.id.icon_mode_check_0, R.id.icon_mode_check_1, R.id.icon_mode_check_2, R.id.icon_mode_check_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_app_icon);
        findViewById(R.id.replace_icon_back).setOnClickListener(this);
        for (int id : ITEMS) {
            findViewById(id).setOnClickListener(this);
        }
        showChecked(AppPrefs.getCurrentAppIconItemId(this));
    }

    /**
     * Shows only the check at index item; an item outside 0 to 3 hides all four.
     */
    private void showChecked(int item) {
        for (int i = 0; i < CHECKS.length; i++) {
            findViewById(CHECKS[i]).setVisibility(i == item ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void switchIcon(int item) {
        // Tapping the mode already in use returns here, so no component change, prefs write or
        // toast happens.
        if (item == AppPrefs.getCurrentAppIconItemId(this)) {
            return;
        }
        PackageManager pm = getPackageManager();
        for (int i = 0; i < ALIASES.length; i++) {
            // For item 2, only the alias named by the package name plus .IconStealth is enabled.
            // DONT_KILL_APP keeps this process alive while the launcher entry changes.
            pm.setComponentEnabledSetting(new ComponentName(getPackageName(), getPackageName() + ALIASES[i]),
                    i == item ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
        AppPrefs.setCurrentAppIconItemId(this, item);
        // Index 0 is the normal icon, so the replaced flag is true only for modes 1 to 3.
        AppPrefs.setReplaceAppicon(this, item != 0);
        AppPrefs.setFirstReplaceIcon(this, false);
        AppPrefs.setChangeAppIconState(this);
        showChecked(item);
        setResult(RESULT_OK);
        Toast.makeText(this, R.string.settings_icon_changed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.replace_icon_back) {
            finish();
            return;
        }
        for (int i = 0; i < ITEMS.length; i++) {
            if (v.getId() == ITEMS[i]) {
                switchIcon(i);
            }
        }
    }
}
