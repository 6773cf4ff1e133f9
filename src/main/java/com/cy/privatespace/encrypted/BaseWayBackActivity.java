/*
 * Screen offering two ways to regain access, by email or by security question, plus a back control
 * that just closes it. Each choice opens its own screen and then finishes this one, so pressing
 * back there does not return here.
 */
package com.cy.privatespace.encrypted;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cy.privatespace.R;
import com.cy.privatespace.RootActivity;
import com.cy.privatespace.forgetpwd.SignEmailActivity;

/**
 * Being abstract, it leaves the TextWatcher callbacks to subclasses.
 */
public abstract class BaseWayBackActivity extends RootActivity implements View.OnClickListener,TextWatcher {
	private Button emailButton;

	private LinearLayout backLayout;
	private Button questionButton;

	private void initViews() {
		emailButton = (Button) findViewById(R.id.backByEmail);
		questionButton = (Button) findViewById(R.id.backByQuestion);
		backLayout = (LinearLayout) findViewById(R.id.layout_back);
		emailButton.setOnClickListener(this);
		questionButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view match no case and are ignored.
		switch (v.getId()){
			case R.id.layout_back:
				finish();
				break;
			case R.id.backByEmail:
				startActivity(new Intent(this, SignEmailActivity.class));
				finish();
				break;
			case R.id.backByQuestion:
				startActivity(new Intent(this, UpdataEncryptedActivity.class));
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applyImmersive(false);
		// Views are looked up only after super.onCreate, so the base setup runs first.
		initViews();
	}

	@Override
	public int getLayoutId() {
		// This layout must contain backByEmail, backByQuestion and layout_back, or initViews gets
		// a null view and fails when setting listeners.
		return R.layout.activity_way_back;
	}

}
