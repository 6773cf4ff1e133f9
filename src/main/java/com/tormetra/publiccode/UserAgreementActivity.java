/*
 * Displays a titled web page in a WebView, with the title and address read from the launching
 * intent's "AgreementInfo" string array. onCreate reads that array, sets up the title bar, then
 * loads the page. The pause and resume callbacks pause and resume WebView timers, and destroy
 * blanks the page.
 */
package com.tormetra.publiccode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * 用户隐私协议和使用条款相关的Activity
 */

public class UserAgreementActivity extends Activity {
    private WebView webView;
    private String title;
    private String url;

    private void initWebView() {
        webView = findViewById(R.id.allagreement_webview);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setMapTrackballToArrowKeys(false);
        webView.loadUrl(url);
    }

    private void initTitleBar() {
        findViewById(R.id.money_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserAgreementActivity.this.finish();
            }
        });
        TextView titleTv = findViewById(R.id.money_back_tv);
        titleTv.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);

        // Callers must pass at least two entries: index 0 is the title and index 1 the URL to
        // load.
        String[] arrayExtra = getIntent().getStringArrayExtra("AgreementInfo");
        this.title = arrayExtra[0];
        this.url = arrayExtra[1];
        initTitleBar();
        initWebView();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading a blank page first stops the current page's content before the reference is
            // dropped.
            webView.loadUrl("about:blank");
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            // pauseTimers acts on all WebViews in the process, not just this one, so it is paired
            // with resumeTimers in onResume.
            webView.pauseTimers();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (webView != null) {
            webView.resumeTimers();
        }
        super.onResume();
    }
}
