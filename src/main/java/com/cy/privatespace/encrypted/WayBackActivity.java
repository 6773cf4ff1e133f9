/*
 * Offers two ways to recover a password. The email button opens SignEmailActivity. The question
 * button first stores "forget" under the preference key "forget", then opens
 * UpdataEncryptedActivity, which reads that key to send a user who answers correctly to
 * SetPwdActivity. The back area returns to PrivacyActivity, and every button finishes this screen
 * after starting the next one.
 */
package com.cy.privatespace.encrypted;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cy.privatespace.PrivacyActivity;
import com.cy.privatespace.R;
import com.cy.privatespace.forgetpwd.SignEmailActivity;

import preferences.SpUtils;

public class WayBackActivity extends Activity {

	private LinearLayout backLayout;
	private Button emailButton;
	private Button questionButton;

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.layout_back);
		emailButton = (Button) findViewById(R.id.backByEmail);
		questionButton = (Button) findViewById(R.id.backByQuestion);
	}

	private void initListeners() {
		emailButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WayBackActivity.this,
						SignEmailActivity.class);
				startActivity(intent);
				finish();
			}
		});

		questionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Written before the next activity starts, because UpdataEncryptedActivity reads
				// this key in its submit handler and in onPause.
				SpUtils.putString(getApplicationContext(),
						"forget", "forget");
				Intent intent = new Intent(WayBackActivity.this,
						UpdataEncryptedActivity.class);
				startActivity(intent);
				finish();
			}
		});

		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WayBackActivity.this,
						PrivacyActivity.class);
				startActivity(intent);
				finish();
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_way_back);
		initViews();
		initListeners();
	}

}
