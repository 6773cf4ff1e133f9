/*
 * Shows a web page in a WebView and reshapes it with injected script. The page is the feedback
 * form, or the SDK sharing list when the shareInfoSdk extra is 2. onCreate reads the intent
 * extras, then initWebView builds the URL and registers the bridge that page script calls as
 * toApp. Through FeedbackJsInterface the page fetches its parameters, opens the customer-service
 * chat, records feedback state and content, or closes the screen. Some bridge calls post
 * MSG_SEND_HTTP to messageHandler one second later, and that message sends a signed multipart
 * request. onDestroy clears any messages still waiting.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import http.HttpClient;

import callback.HttpCallback;

import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;

import device.info.ConfigPrefs;
import device.info.DeviceUtils;
import device.info.StatusBarTheme;

import java.util.HashMap;
import java.util.Map;

import app.device.AppPrefs;
import app.device.AppUtils;
import app.device.Md5Util;
import app.device.StatusBarHeight;
import app.device.StatusBarUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerServiceActivity extends Activity implements View.OnClickListener {
    private WebView webView;
    private RelativeLayout titleBar;
    private boolean isReport;
    private String url = "";
    private int shareInfoSdkType;

    private String logTag = "CustomerServiceActivity";

    /**
     * A shareInfoSdkType of 2 overrides isReport when the title text is chosen.
     */
    private void initTitleBar() {
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        if (shareInfoSdkType == 2) {
            titleTv.setText("SDK共享清单");
        } else {
            if (isReport) {
                titleTv.setText(getString(R.string.report_title));
            } else {
                titleTv.setText(getResources().getString(R.string.who_you_are));
            }
        }
        RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.back_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        titleBar = (RelativeLayout) findViewById(R.id.back_btn);
        titleBar.setOnClickListener(this);
        backBtn.setVisibility(View.VISIBLE);


    }

    /**
     * URL example: with shareInfoSdkType 0 and isReport true, the URL is the feedback page plus
     * "?v=<current millis>&isReport=1". The changing v value together with LOAD_NO_CACHE means
     * each visit asks for a fresh copy. Any other shareInfoSdkType value falls into the feedback
     * branch.
     */
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        // The name "toApp" must match the injected scripts, which call toApp.goWxKf and
        // toApp.goBack.
        webView.addJavascriptInterface(new FeedbackJsInterface(), "toApp");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if(shareInfoSdkType==2) {
            url = "https://browser.example/hwz/about/shareInfoSdk.html?packagename=" + getPackageName();
        }else{
            url = "https://static.example/feedback/browser/customer_feedback.html?v="+ System.currentTimeMillis();
            if(isReport){
                url = url+"&isReport=1";
            }
        }
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After every finished page the cleanup script is injected. In report mode a
                // second script also turns the feedback form into a report form and rebinds
                // #feedback so it calls goBack and closes this screen.
                String css = getJsInjectScript();
                webView.loadUrl("javascript:" + css);
                if (isReport) {
                    webView.loadUrl("javascript:" + "$(\"#userreply\").click();" +
                            "$(\"#replyfeedback div\").eq(0).hide();" +
                            "$(\"#addfeedback_content\").attr(\"placeholder\", \"请输入举报内容...\");" +
                            "$(\"#browserurlV2 p,#canceluserreply\").hide();" +
                            "$(\"#addfeedback_userreply span\").html(\"举报\");" +
                            "$(\"#feedbacksueess p\").hide();" +
                            "$(\"#feedback\").unbind(\"click\");" +
                            "$(\"#feedback\").click(function(){" +
                            "toApp.goBack();" +
                            "});");
                }
            }
        });

        // The same script is injected again on every progress step and whenever a title arrives,
        // so the page is reshaped while it is still loading and not only at the end.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                String css = getJsInjectScript();
                webView.loadUrl("javascript:" + css);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                String css = getJsInjectScript();
                webView.loadUrl("javascript:" + css);
            }
        });
    }

    class FeedbackJsInterface {

        @JavascriptInterface
        public String getFeedBacParam() {
            String url = getIntent().getStringExtra("recentlyurl");
            JSONObject data = new JSONObject();
            try {
                data.put("browseruserid", ConfigPrefs.getUserId(CustomerServiceActivity.this));//浏览器的userid
                data.put("userid", AppUtils.getUserCode(CustomerServiceActivity.this));//应用反馈用户id
                data.put("currentversion", DeviceUtils.getVersionCode(CustomerServiceActivity.this));//当前应用版本
                data.put("packagename", getPackageName());//当前应用包名
                data.put("recentlyurl", url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return data.toString();
        }

        @JavascriptInterface
        public void goWxKf(){
            // Shows a message and stops when the WeChat package is not installed. If the installed
            // app's supported API level is below the threshold, nothing is sent and nothing is
            // shown.
            if(!isPackageInstalled(CustomerServiceActivity.this, "com.tencent.mm")){
                Toast.makeText(CustomerServiceActivity.this,"未安装微信，无法添加客服微信",Toast.LENGTH_LONG).show();
                return;
            }
            if (PrivateSpaceApplication.wxApi.getWXAppSupportAPI() >= 671090490) {
                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                req.corpId = "YOUR_CORP_ID"; // 企业ID
                req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
                PrivateSpaceApplication.wxApi.sendReq(req);

                // This runs only when the preference read in onCreate is off. One second later,
                // messageHandler sends the auth-code request.
                if(!useWechatKf){
                    messageHandler.sendEmptyMessageDelayed(MSG_SEND_HTTP, 1000);
                }
            }
        }

        @JavascriptInterface
        public void setFeedbackState() {

            // Stores the feedback flag in AppPrefs, then schedules the same delayed request as
            // goWxKf, under the same condition.
            AppPrefs.putNameFeedback(CustomerServiceActivity.this, true);

            if(!useWechatKf){
                messageHandler.sendEmptyMessageDelayed(MSG_SEND_HTTP, 1000);
            }
        }

        @JavascriptInterface
        public void goBack(){
            finish();
        }

        @JavascriptInterface
        public void setFeedbackContent(String content) {
            AppPrefs.appendFeedbackContent(CustomerServiceActivity.this, content);
        }
    }

    /**
     * Returns true exactly when getPackageInfo finds the package. NameNotFoundException is the
     * only exception caught and means not installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Makes the status bar transparent, sets its light or dark icon mode, and sets the height
     * field of wel_title's layout params to the status bar height.
     */
    public void setStatusBarPadding(boolean lightMode) {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarTheme.setLightMode(this, lightMode);
        RelativeLayout wel_title = findViewById(R.id.wel_title);
        ViewGroup.LayoutParams params = wel_title.getLayoutParams();
        params .height = StatusBarHeight.getStatusBarHeight();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isReport = getIntent().getBooleanExtra("isReport", false);
        shareInfoSdkType = getIntent().getIntExtra("shareInfoSdk", 0);
        setContentView(R.layout.activity_customer_service);
        setStatusBarPadding(false);
        initWebView();
        initTitleBar();
        // Read last in onCreate. The page callbacks and bridge calls that use this flag arrive
        // later on the main thread, after onCreate has returned.
        useWechatKf = AppPrefs.isWechatKfEnabled(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every pending message and callback, including a delayed MSG_SEND_HTTP, so none of
        // them runs after the activity is destroyed.
        Handler handler = this.messageHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onPause() {
        // pauseTimers is process-wide and pauses JavaScript timers in every WebView. onResume
        // resumes them, so the two calls must stay paired.
        webView.pauseTimers();
        super.onPause();
    }

    @Override
    protected void onResume() {
        webView.resumeTimers();
        super.onResume();
    }

    private static final int MSG_REFRESH_WEB = 22222;
    private static final int MSG_SEND_HTTP = 11111;
    private boolean useWechatKf;

    /**
     * Created on the main thread without an explicit Looper, so messages are handled on the main
     * thread's looper.
     */
    Handler messageHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_WEB:
                    webView.reload();
                    break;
                case MSG_SEND_HTTP:
                    // 请求授权码
                    Map<String, RequestBody> map = new HashMap<>();
                    MediaType textType = MediaType.parse("text/plain");
                    // The signature is the MD5 hex of "num|timespan|key", for example num + "|" +
                    // "<millis>" + "|" + key. Each of the three fields is sent as a text/plain
                    // multipart part. Neither callback uses the response.
                    String timespan = System.currentTimeMillis() + "";
                    String num = "00000000000";
                    String authkey = getString(R.string.key);
                    String SIGN = Md5Util.md5Hex(num + "|" + timespan + "|" + authkey);
                    map.put("num", RequestBody.create(textType, num));
                    map.put("timespan", RequestBody.create(textType, timespan));
                    map.put("SIGN", RequestBody.create(textType, SIGN));

                    HttpClient.postMultipart(CustomerServiceActivity.this, "https://api.example/privatespace/getauthcode", map, new HttpCallback() {

                        @Override
                        public void onFailure(final String error) {
                            return;
                        }

                        @Override
                        public void onSuccess(final String data) {
                            return;
                        }
                    });
                    break;
            }
        }
    };

    // 隐藏页面多余部分，并把“联系我”卡片指向微信客服
    public String getJsInjectScript() {
        String js = "";
        // Both variants hide .hotQ and #browserurlV2, relabel the card and rebind its click to
        // toApp.goWxKf. unbind runs first, so the repeated injections do not stack handlers. The
        // variant used when the flag is off also hides #content and the block after .miniProgram.
        // setTimeout 0 makes each variant run only after the current script has finished.
        if (useWechatKf) {
            js = "setTimeout(function(){" +
                    "document.querySelector(\".hotQ\").style.display=\"none\";" +
                    "document.querySelector(\"#browserurlV2\").style.display=\"none\";" +
                    "$(\".miniProgram p\").eq(0).html(\"方式一：点击“联系我”，联系微信在线客服\");" +
                    "$(\".card p\").eq(0).html(\"微信在线客服\");" +
                    "$(\".card p\").eq(1).html(\"\");" +
                    "$(\".card p\").eq(2).html(\"联系我\");" +
                    "$(\".card\").unbind(\"click\").click(function(){" +
                    "toApp.goWxKf()" +
                    "});" +
                    "},0);";
        } else {
            js = "setTimeout(function(){" +
                    "$(\"#content\").hide();" +
                    "$(\".miniProgram\").next(\"div\").hide();" +
                    "document.querySelector(\".hotQ\").style.display=\"none\";" +
                    "document.querySelector(\"#browserurlV2\").style.display=\"none\";" +
                    "$(\".miniProgram p\").eq(0).html(\"联系方式：点击“联系我”，联系微信在线客服\");" +
                    "$(\".card p\").eq(0).html(\"微信在线客服\");" +
                    "$(\".card p\").eq(1).html(\"\");" +
                    "$(\".card p\").eq(2).html(\"联系我\");" +
                    "$(\".card\").unbind(\"click\").click(function(){" +
                    "toApp.goWxKf()" +
                    "});" +
                    "},0);";
        }


        return js;
    }

}
