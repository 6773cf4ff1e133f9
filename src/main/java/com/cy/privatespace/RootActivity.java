package com.cy.privatespace;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Base of the content screens: wraps the subclass layout (getLayoutId) in a frame with the
 * status-bar spacer rl_header, a title bar with title and back button, and a bottom banner area.
 */
public abstract class RootActivity extends BaseNeedReLoginActivity {

	/** Set by a subclass before super.onCreate to keep the bottom banner area hidden. */
	protected boolean bannerHidden = false;

	private TextView titleView;
	private TextView backView;
	private FrameLayout bannerContainer;

	/**
	 * Layout inflated into root_content below the shared title bar.
	 */
	public abstract int getLayoutId();

	/** True when the subclass layout brings its own title bar. */
	public boolean hasTitleBar() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The frame layout must be set before the subclass layout is inflated into its
		// root_content.
		setContentView(R.layout.activity_root);
		getLayoutInflater().inflate(getLayoutId(), (FrameLayout) findViewById(R.id.root_content), true);
		titleView = (TextView) findViewById(R.id.root_title);
		backView = (TextView) findViewById(R.id.root_back);
		bannerContainer = (FrameLayout) findViewById(R.id.root_banner);
		if (hasTitleBar()) {
			findViewById(R.id.root_title_bar).setVisibility(View.GONE);
		}
		// Read only here and in showBanner, so changing it after onCreate does not hide a banner
		// already shown.
		if (bannerHidden) {
			bannerContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Works only after onCreate, because titleView is null until then.
	 */
	public void setTitleText(String title) {
		titleView.setText(title);
	}

	protected void showBackButton() {
		showBackButtonWithListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected void showBackButtonWithListener(View.OnClickListener listener) {
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(listener);
	}

	protected void showBanner() {
		// While bannerHidden is set, showBanner never brings the banner back.
		if (!bannerHidden) {
			bannerContainer.setVisibility(View.VISIBLE);
		}
	}

	protected void hideBanner() {
		bannerContainer.setVisibility(View.GONE);
	}

	protected void closePage() {
		finish();
		// Called after finish, so the slide animation applies to this close.
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	/**
	 * Dismisses the dialog only while it shows and the activity is still alive.
	 */
	protected static void dismissDialogSafely(Activity activity, Dialog dialog) {
		// dismiss is skipped for a null dialog, a dialog that is not showing, or a finishing
		// activity. Any exception it throws is logged and swallowed.
		try {
			if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
