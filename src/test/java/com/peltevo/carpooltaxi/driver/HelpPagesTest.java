/*
 * Checks the common-problem list with its detail page, and the generic web page. The problem test
 * reaches the list through its ARouter route, expands a group and opens an HTML answer's detail.
 * The web tests open a page through WebViewActivity's static helper and drive the shadow WebView's
 * callbacks for progress, page load, link loading and a phone link.
 */
package com.peltevo.carpooltaxi.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peltevo.carpooltaxi.driver.activity.CommonProblemActivity;
import com.peltevo.carpooltaxi.driver.activity.CommonProblemDetailActivity;

import java.util.Arrays;

import backend.Driver;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Areas N and O: the common problems with their detail page, and the generic web page. */
public class HelpPagesTest extends AppTestBase {

    @Test
    public void groupsExpandAndAnHtmlAnswerOpensItsDetail() {
        // The answer flagged false expands inline; the one flagged true opens a detail page
        // instead.
        backend.addProblem("接单", "如何开始接单？", "点击首页的开始听单", false);
        backend.addProblem("费用", "收费标准", "<p>起步价<b>10</b>元</p>", true);
        ARouter.getInstance().build("/app/CommonProblem").navigation(app);
        idle(300);
        CommonProblemActivity problems = start(CommonProblemActivity.class, shadowOf(app).getNextStartedActivity());
        ExpandableListView list = problems.findViewById(R.id.exListview);
        assertEquals(Arrays.asList("接单", "费用"), texts(list));

        // Flat position 0 is the first group; the click expands it, so its question and answer
        // appear under it.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle(200);
        assertEquals(Arrays.asList("接单", "如何开始接单？", "点击首页的开始听单", "费用"), texts(list));

        // Flat position 2 is the second group. Clicking it leaves the list as it was and starts
        // the detail screen.
        list.performItemClick(list.getChildAt(2), 2, 1);
        idle(300);
        assertEquals(Arrays.asList("接单", "如何开始接单？", "点击首页的开始听单", "费用"), texts(list));
        CommonProblemDetailActivity detail = start(CommonProblemDetailActivity.class, shadowOf(problems).getNextStartedActivity());
        assertTrue(texts(detail.getWindow().getDecorView()).contains("收费标准"));
        WebView web = detail.findViewById(R.id.webview);
        // The detail loads the answer as HTML data with a base URL rather than as an address.
        assertEquals("<p>起步价<b>10</b>元</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void pageLoadsWithHeadersShowsProgressAndTitleAndCallsPhoneLinks() {
        Driver driver = backend.addDriver("13800000001", "pw");
        loggedIn(driver);
        String rule = "http://rules.example/team/cancel_rule.htm";
        Activity doing = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.openWebViewActivityWithUrl(doing, rule);
        WebViewActivity page = start(WebViewActivity.class, shadowOf(doing).getNextStartedActivity());
        WebView web = page.findViewById(R.id.webview);
        assertEquals(rule, shadowOf(web).getLastLoadedUrl());
        // The page request carries the logged-in driver's id as a header.
        assertEquals(String.valueOf(driver.id), shadowOf(web).getLastAdditionalHttpHeaders().get("driverid"));

        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        View left = page.findViewById(R.id.webview_progress_left);
        // Progress 40 becomes a layout weight of 40 on the left part of the bar.
        assertEquals(40f, ((LinearLayout.LayoutParams) left.getLayoutParams()).weight, 0f);
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://rules.example/team/fee_rule.htm");
        idle(100);
        // An ordinary link loads in the same WebView. After the load the progress bar is hidden
        // and the page title is shown.
        assertEquals("http://rules.example/team/fee_rule.htm", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.webview_progress_layout).getVisibility());
        assertTrue(texts(page.findViewById(R.id.title_view)).contains(web.getTitle()));

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4001234567");
        Intent call = shadowOf(page).getNextStartedActivity();
        // A tel: link is not loaded; it starts an ACTION_CALL with the same Uri.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
    }

    @Test
    public void pageWithoutAnAddressCloses() {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)).setup().get();
        // Without an address extra, the screen finishes as soon as it is set up.
        assertTrue(page.isFinishing());
    }
}
