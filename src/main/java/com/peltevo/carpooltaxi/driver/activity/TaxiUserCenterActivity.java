/*
 * Shows the driver account web page in a WebView and lets that page start an in-app payment
 * through a JavaScript bridge. onCreate binds the views, sets up the WebView clients and settings,
 * loads the page with query parameters and headers, and then registers as a payment observer;
 * onDestroy removes that registration. Load progress drives a two-part weighted bar. Links are
 * split between in-view loads, phone calls and other apps, and a successful payment result reloads
 * the page from a cleared history.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.YYUtil;
import com.peltevo.carpooltaxi.driver.view.TitleView;
import com.peltevo.carpooltaxi.driver.wxapi.PayNotifyCenter;
import com.peltevo.carpooltaxi.driver.wxapi.PayObserve;

import java.util.Map;

import net.calronix.lazy.repository.net.dto.UserBean;

public class TaxiUserCenterActivity extends BaseActivity implements PayObserve {

    /**
     * Base address for every page load; isAccountSite also uses its scheme and host to decide
     * which links stay inside the WebView.
     */
    private static final String ACCOUNT_PAGE_URL = "http://account.example/h5/account.html";

    protected WebView mWebview;
    protected TitleView mTitleView;
    View webview_progress_left;
    View webview_progress_right;
    View webview_progress_layout;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.mainInverseTheme);
        setContentView(R.layout.activity_taxi_user_center);
        // Order matters: initLoad and loadUrl touch the bound views, so initViews, which runs
        // ButterKnife, must come first.
        initViews();
        initLoad();
        loadUrl();
        PayNotifyCenter.getPayNotifyCenter().addObserve(this);
    }

    @Override protected void onDestroy() {
        PayNotifyCenter.getPayNotifyCenter().removeObserve(this);
        super.onDestroy();
    }

    /**
     * Builds the page address from the driver id plus the current user's phone and taxi city id,
     * then loads it with the headers NetAdapter supplies; it runs at creation and again after a
     * successful payment.
     */
    private void loadUrl() {
        UserBean userBean = NetAdapter.getUserBean(this);
        String finalUrl =
            ACCOUNT_PAGE_URL + "?driverid=" + NetAdapter.getDriverId(this) +
                "&phone=" + userBean.phone + "&cityid=" + userBean.cityTaxiCityId;
        Map<String, String> webViewHeader = NetAdapter.getWebViewHeader(this);
        mWebview.loadUrl(finalUrl, webViewHeader);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets the bar to its minimum before anything loads, then installs the clients that route
     * links and report progress, and enables JavaScript so the page can reach the pay bridge.
     */
    void initLoad() {
        changeProgressBar(1);
        mWebview.setWebViewClient(new WebViewClient() {

            @Override public void onPageFinished(WebView view, String url) {
                // The title bar follows the loaded page's title and replaces the empty title set
                // in initViews.
                mTitleView.setTitle(view.getTitle());
            }

            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // telUish is 0 for a tel: prefix in any letter case and -1 otherwise; for example,
                // TEL:12345 gives 0, and substring(4) then yields 12345 for the call.
                int telUish = url.regionMatches(true, 0, "tel:", 0, 4) ? 0 : -1;
                if (telUish < 0) {
                    // Links with the same scheme and host as the account page load in place.
                    // Anything else goes to whichever app handles ACTION_VIEW, and if no app is
                    // installed for it the link is only logged.
                    if (isAccountSite(url)) {
                        view.loadUrl(url);
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            YYUtil.err("no activity for " + url);
                        }
                    }
                } else {
                    String phoneNum = url.substring(4);
                    App.getInstance().callPhone(TaxiUserCenterActivity.this, phoneNum);
                }
                // Returning true in every branch means the WebView never navigates on its own.
                return true;
            }

            @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate problem cancels the load instead of proceeding.
                handler.cancel();
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                changeProgressBar(newProgress);
            }
        });
        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true); //设置支持JavaScript
        settings.setSupportZoom(true);
        // Page scripts reach MyJavascriptInterface as the global object named android, for example
        // android.pay(...).
        mWebview.addJavascriptInterface(new MyJavascriptInterface(this), "android");
    }

    /**
     * Compares scheme and host case-insensitively and ignores path and port. A link without a
     * scheme gives a null scheme, which equalsIgnoreCase treats as unequal, so the result is
     * false.
     */
    private static boolean isAccountSite(String url) {
        Uri base = Uri.parse(ACCOUNT_PAGE_URL);
        Uri target = Uri.parse(url);
        return base.getScheme().equalsIgnoreCase(target.getScheme())
            && base.getHost().equalsIgnoreCase(target.getHost());
    }

    /**
     * Splits 100 units of layout weight between the left and right bars, raising anything at or
     * below 10 to 10 so part of the bar always shows. For example, 35 gives weights 35 and 65, 1
     * gives 10 and 90, and 100 gives 100 and 0 and hides the whole bar layout.
     */
    void changeProgressBar(int newProgress) {
        if (newProgress <= 10) {
            newProgress = 10;
        }
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) webview_progress_left.getLayoutParams();
        LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) webview_progress_right.getLayoutParams();
        linearParams.weight = newProgress;
        linearParams2.weight = 100 - newProgress;
        webview_progress_left.setLayoutParams(linearParams);
        webview_progress_right.setLayoutParams(linearParams2);
        if (newProgress >= 100) {
            webview_progress_layout.setVisibility(View.GONE);
        } else {
            webview_progress_layout.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        mTitleView.setTitle("");
        mTitleView.setTitleBackVisibility(View.VISIBLE);
        mTitleView.setTitleBackOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Maps the payment response code to a toast: 0 is success and also reloads the page, -2 is a
     * user cancel, -1 is a failure, and every other code shows a generic error.
     */
    @Override public void onNewPayResult(BaseResp resp) {
        int errCode = resp.errCode;
        if (errCode == 0) {
            YYUtil.toastUser(this, "支付成功");
            finishDriverPayOrder(true);
        } else if (errCode == -2) {
            YYUtil.toastUser(this, "支付被取消");
        } else if (errCode == -1) {
            YYUtil.toastUser(this, "支付失败");
        } else {
            YYUtil.toastUser(this, "支付发生错误");
        }
    }

    /**
     * 支付处理完毕，清空历史并重新加载页面
     */
    protected void finishDriverPayOrder(boolean mIsDriverPayOrder) {
        // Drops earlier back-navigation entries before reloading, which limits how far the back
        // key in onKeyDown can step back.
        mWebview.clearHistory();
        loadUrl();
    }

    class MyJavascriptInterface {
        private Context context;

        public MyJavascriptInterface(Context context) {
            this.context = context;
        }

        /** 供页面 JS 调用，发起微信支付 */
        @JavascriptInterface @SuppressWarnings({
            "unused"
        })  //sdk17版本以上加上注解
        public void pay(String partnerid, String appid, String timestamp,  String nonceStr, String prepayId, String sign, String packageValue,
            int productId) {
            // Fills the payment request only from arguments the page supplies; no field is
            // computed here.
            PayReq request = new PayReq();
            request.appId = appid;
            request.partnerId = partnerid;
            request.prepayId = prepayId;
            request.packageValue = packageValue;
            request.nonceStr = nonceStr;
            request.timeStamp = timestamp;
            request.sign = sign;
            // A new API object is created and registered with the page's appid on each call before
            // sending. Both return flags and the request's own argument check go only to the error
            // log, and this method returns nothing to the page.
            IWXAPI api = WXAPIFactory.createWXAPI(TaxiUserCenterActivity.this, null);
            boolean apiRegister = api.registerApp(appid);
            boolean openWXAPP = api.sendReq(request);
            YYUtil.err("IWXAPI " + "registerApp " + apiRegister + " sendReq return " + openWXAPP + "," +
                request.checkArgs() + "。 " + request.toString());
        }
    }
}
