/*
 * Shows a platform introduction page in a WebView and records that the driver has read it.
 * onCreate builds the page URL and binds the views. The first onResume after creation waits one
 * second and then calls initLoad, which requests the page with extra headers. initLoad also
 * installs clients that route links, put the page title in the title bar and pass loading progress
 * to changeProgressBar. Pressing OK saves a read flag and closes the screen.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.SPUtil;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import java.util.Map;

/**
 * 平台简介
 */
public class PlatformIntroActivity extends BaseActivity implements View.OnClickListener {

    protected WebView mWebview;
    protected TitleView mTitleView;
    View webview_progress_left;
    View webview_progress_right;
    View webview_progress_layout;
    Button mBtnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the layout is inflated with it.
        setTheme(R.style.mainInverseTheme);
        setContentView(R.layout.activity_platform_intro);
        mUrl = NetAdapter.getMobilePath(this, "/platform_intro.php");
        initViews();
        // The flag is raised only after the views are bound, so the onResume that follows can load
        // the page once.
        isJustCreated = true;
    }

    private String mUrl;
    boolean isJustCreated = false;
    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume after onCreate loads the page; later resumes keep whatever is
        // already shown. The one-second delay is posted on the WebView's own message queue.
        if(isJustCreated) {
            isJustCreated = false;
            mWebview.postDelayed(new Runnable() {

                @Override
                public void run() {
                    initLoad(mUrl);
                }
            }, 1000);
        }
    }

    void initLoad(String url) {
        Map<String, String> headers = NetAdapter.getWebViewHeader(this);
        mWebview.loadUrl(url, headers);
        // Draws the bar at its minimum width at once, before the chrome client below starts
        // reporting progress.
        changeProgressBar(1);
        
        mWebview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // The page's title replaces the empty title that initViews sets.
                String title = view.getTitle();
                mTitleView.setTitle(title);
            }
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link starting with "tel:" is dialled; the first four characters are dropped, so
                // "tel:12345" dials "12345". Every other link opens in this same WebView.
                if (!url.regionMatches(true, 0, "tel:", 0, 4)) {  
                    view.loadUrl(url);  
                } else {  
                    String subString = url.substring(4);
                    App.getInstance().callPhone(PlatformIntroActivity.this, subString);
                }  
                // Returning true stops the WebView from loading the URL by itself; the branch
                // above has already handled it.
                return true;  
            };
            // 证书无效时不继续加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                    SslError error) {
                handler.cancel();
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                changeProgressBar(newProgress);
            }
        });
        
        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);// 支持JavaScript
        settings.setSupportZoom(true);
    }
    
    /**
     * Splits 100 layout weight units between the left bar and the right bar. Any value up to 10
     * becomes 10, so progress 0 gives weights 10/90 and progress 45 gives 45/55. At 100 the whole
     * bar is hidden.
     */
    void changeProgressBar(int progress) {
        if(progress <= 10) {
            progress = 10;
        }
        LinearLayout.LayoutParams paramsLeft = (LinearLayout.LayoutParams)webview_progress_left.getLayoutParams();
        LinearLayout.LayoutParams paramsRight = (LinearLayout.LayoutParams)webview_progress_right.getLayoutParams();
        paramsLeft.weight = progress;
        paramsRight.weight = 100 - progress;
        webview_progress_left.setLayoutParams(paramsLeft);
        webview_progress_right.setLayoutParams(paramsRight);
        if(progress < 100) {
            webview_progress_layout.setVisibility(View.VISIBLE);
        } else {
            webview_progress_layout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        // Binding must happen before any field below is used, because the fields stay null until
        // then.
        ButterKnife.bind(this);
        // title 
        mTitleView.setTitle("");
        mTitleView.setTitleBackVisibility(View.VISIBLE);
        mTitleView.setTitleBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        
        mBtnOk.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_ok) {
            // Stores the read flag as true under the key "read_platform_intro" before the screen
            // closes.
            SPUtil.getInstant(this).save("read_platform_intro", true);
            finish();
        }
    }
}
