/*
 * Shows a web page in an embedded WebView with a title bar, a weighted two-part progress bar and a
 * wait dialog, and handles payment results. onCreate reads the start URL and registers with
 * PayNotifyCenter, and the first onResume loads that URL one second later. A WebViewClient set in
 * initLoad routes links: a money-records link opens the account screen, tel: links place a call,
 * same-host links stay in the view, and others go to an external app. Back, from either the title
 * bar or the key, first walks the web history. onDestroy unregisters the payment observer and
 * tears down the view.
 */
package com.peltevo.carpooltaxi.driver;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.peltevo.carpooltaxi.driver.jsinterface.JsToAndroid;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.YYUtil;
import com.peltevo.carpooltaxi.driver.view.TitleView;
import com.peltevo.carpooltaxi.driver.wxapi.PayNotifyCenter;
import com.peltevo.carpooltaxi.driver.wxapi.PayObserve;

import java.util.Map;

public class WebViewActivity extends BaseActivity implements PayObserve {
    /**
     * Intent extra key for the start URL. It is read either directly from the intent or from a
     * Bundle under "bundle_key".
     */
    public static final String Param_WebViewUrl = "Param_WebViewUrl";

    protected WebView mWebview;
    protected TitleView mTitleView;
    View webview_progress_left;
    View webview_progress_right;
    View webview_progress_layout;

    /**
     * Start URL, also used by isSameHost as the reference host for later links.
     */
    private String url;
    /**
     * True only between onCreate and the first onResume, so the page is loaded once and not on
     * every return to the screen.
     */
    boolean isJustCreated = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.mainInverseTheme);
        setContentView(R.layout.activity_webview);
        // Views are bound before the URL check, so onDestroy can still use mWebview even when the
        // activity finishes early.
        initViews();

        url = getIntent().getStringExtra(Param_WebViewUrl);
        // The direct extra wins, and the bundle is only a fallback. With neither holding a
        // non-empty URL, the screen closes without loading or registering for payments.
        if (TextUtils.isEmpty(url)) {
            if (!getIntent().hasExtra("bundle_key")) {
                finish();
                return;
            }
            Bundle bundle = getIntent().getBundleExtra("bundle_key");
            url = bundle.getString(Param_WebViewUrl);
            if (TextUtils.isEmpty(url)) {
                finish();
                return;
            }
        }
        isJustCreated = true;
        PayNotifyCenter.getPayNotifyCenter().addObserve(this);
    }

    @Override
    public void onNewPayResult(BaseResp baseResp) {
        // Maps the result code to a toast: 0 success, -2 cancelled, -1 failed, any other code a
        // generic payment error.
        if (baseResp.errCode == 0) {
            YYUtil.toastUser(this, "支付成功");
        }
        else if (baseResp.errCode == -2) {
            YYUtil.toastUser(this, "支付被取消");
        }
        else if (baseResp.errCode == -1) {
            YYUtil.toastUser(this, "支付失败");
        }
        else {
            YYUtil.toastUser(this, "支付发生错误");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isJustCreated) {
            isJustCreated = false;
            // The load runs one second after the first resume, posted on the web view's handler.
            mWebview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initLoad(url);
                }
            }, 1000);
        }
    }

    void initLoad(String url) {
        Map<String, String> extraHeaders = NetAdapter.getWebViewHeader(WebViewActivity.this);
        mWebview.loadUrl(url, extraHeaders);
        // Starts the bar at 1, which changeProgressBar raises to 10, giving a 10:90 split and
        // showing the wait dialog until progress reaches 100.
        changeProgressBar(1);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webview_progress_layout.setVisibility(View.VISIBLE);
            }

            @Override public void onPageFinished(WebView view, String url) {
                webview_progress_layout.setVisibility(View.GONE);
                mTitleView.setTitle(view.getTitle());
            }

            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A case-insensitive check of the first four characters, giving 0 for a tel: link
                // and -1 otherwise, so "TEL:123" also matches.
                int callPhoneIndex = url.regionMatches(true, 0, "tel:", 0, 4) ? 0 : -1;
                if (url.indexOf("http://records.example/moneyrecordes.html") >= 0) {
                    ARouter.getInstance().build("/app/DriverAccount")
                            .navigation(WebViewActivity.this);
                }
                else if (callPhoneIndex >= 0) {
                    // Drops the four-character scheme, so "tel:123" yields "123".
                    String phoneNumber = url.substring(callPhoneIndex + 4);
                    App.getInstance().callPhone(WebViewActivity.this, phoneNumber);
                }
                else if (isSameHost(url)) {
                    view.loadUrl(url);
                }
                else {
                    try {
                        // Other hosts go to whatever app handles ACTION_VIEW. If none exists, the
                        // link is ignored.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // no app can open this link
                    }
                }
                // Every link is handled here, so the WebView never navigates on its own.
                return true;
            }

            @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request, so such pages do not load.
                handler.cancel();
            }
        });

        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override public void onProgressChanged(WebView view, int progress) {
                changeProgressBar(progress);
            }
        });
    }

    void changeProgressBar(int progress) {
        // Progress at or below 10 is raised to 10 so the left part stays visible. For example, 5
        // becomes a 10:90 split and 35 becomes 35:65.
        if (progress <= 10) {
            progress = 10;
        }
        LinearLayout.LayoutParams vlpLeft =
                (LinearLayout.LayoutParams)webview_progress_left.getLayoutParams();
        LinearLayout.LayoutParams vlpRight =
                (LinearLayout.LayoutParams)webview_progress_right.getLayoutParams();
        vlpLeft.weight = progress;
        vlpRight.weight = 100 - progress;
        webview_progress_left.setLayoutParams(vlpLeft);
        webview_progress_right.setLayoutParams(vlpRight);

        // The wait dialog is shown on every update below 100 and closed once 100 is reached.
        if (progress >= 100) {
            WaitingTask.closeDialog();
        }
        else {
            WaitingTask.showWait(WebViewActivity.this);
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        mTitleView.setTitle("");
        mTitleView.setTitleBackVisibility(View.VISIBLE);
        mTitleView.setTitleBackOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!webviewGoBack()) {
                    onBackPressed();
                }
            }
        });

        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);

        // Exposes JsToAndroid to page scripts under the name "android".
        mWebview.addJavascriptInterface(new JsToAndroid(WebViewActivity.this),
                "android"); //这句一定要写在loadurl的前面
    }

    public static final void openWebViewActivityWithUrl(Activity activity, String htmlUrl) {
        // A null activity or empty URL returns silently without starting anything.
        if (activity == null || TextUtils.isEmpty(htmlUrl)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, WebViewActivity.class);
        intent.putExtra(WebViewActivity.Param_WebViewUrl, htmlUrl);
        activity.startActivity(intent);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when the web history had a page to return to. Otherwise
        // the normal back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webviewGoBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isSameHost(String target) {
        // If the start URL has no host, no link counts as same-host.
        String startHost = Uri.parse(url).getHost();
        return startHost != null && startHost.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    private boolean webviewGoBack() {
        if (mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        }
        return false;
    }

    @Override protected void onDestroy() {
        // The observer is removed and the wait dialog released before the WebView is stopped,
        // cleared and destroyed.
        PayNotifyCenter.getPayNotifyCenter().removeObserve(this);
        WaitingTask.onDestroy();
        super.onDestroy();
        mWebview.stopLoading();
        mWebview.clearHistory();
        mWebview.destroy();
    }
}
