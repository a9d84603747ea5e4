/*
 * Exercises the driver's profile, settings and service-quality screens against the test's backend.
 * Each screen is opened the way the app opens it: through an ARouter route (route), from the
 * intent a previous screen started (next), or directly with the extras its caller passes, often
 * the MyInfoBean from getmyinfo. Views are tapped with the main looper run after each click, and
 * server-side state is checked through the Driver objects and the backend's last requests. Photo
 * tests play the camera and crop apps by writing JPEG files where the request asks and answering
 * with results. FileProvider's static root cache is cleared before every test.
 */
package com.peltevo.carpooltaxi.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peltevo.carpooltaxi.driver.activity.CarInfoActivity;
import com.peltevo.carpooltaxi.driver.activity.CommentListActivity;
import com.peltevo.carpooltaxi.driver.activity.ComplainListActivity;
import com.peltevo.carpooltaxi.driver.activity.ComplaintRuleActivity;
import com.peltevo.carpooltaxi.driver.activity.DriverStarListActivity;
import com.peltevo.carpooltaxi.driver.activity.ImagePreviewActivity;
import com.peltevo.carpooltaxi.driver.activity.LoginActivity;
import com.peltevo.carpooltaxi.driver.activity.MyServiceRuleActivity;
import com.peltevo.carpooltaxi.driver.activity.MyServiceScoreActivity;
import com.peltevo.carpooltaxi.driver.activity.ServiceScoreActivity;
import com.peltevo.carpooltaxi.driver.activity.ServiceScoreRecordActivity;
import com.peltevo.carpooltaxi.driver.activity.ServiceScoreRuleActivity;
import com.peltevo.carpooltaxi.driver.activity.StartWorkUploadPhotosActivity;
import com.peltevo.carpooltaxi.driver.activity.TaxiMyActivity;
import com.peltevo.carpooltaxi.driver.activity.TaxiUserCenterActivity;
import com.peltevo.carpooltaxi.driver.activity.changephone.ChangePhone1Activity;
import com.peltevo.carpooltaxi.driver.activity.changephone.ChangePhone2Activity;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.wxapi.WXPayEntryActivity;
import com.tencent.mm.WeChatApp;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.Driver;
import backend.RepositoryActs;

import net.calronix.lazy.repository.net.dto.MyInfoBean;
import net.calronix.lazy.utils.FileUtils;

import org.apache.http.Header;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Area H: the driver's profile, settings and service quality. */
public class ProfileTest extends AppTestBase {

    /**
     * A driver with a name and car fields; tests chain further set calls onto it.
     */
    private Driver driver() {
        return backend.addDriver("13800000016", "pw").set("name", "周师傅").set("carnum", "浙A12345")
                .set("carmodel", "大众朗逸").set("carcolor", "白色");
    }

    @Test
    public void userCenter_loadsTheAccountPageWithThePassportAndOpensItsLinks() throws Exception {
        // City id 7 reappears as cityid=7 in the account page URL.
        Driver d = driver().set("citytaxi_city_id", 7);
        loggedIn(d);
        // A controller is kept so the activity can be taken through pause, stop and destroy at the
        // end.
        ActivityController<TaxiUserCenterActivity> c = Robolectric.buildActivity(TaxiUserCenterActivity.class,
                new Intent(app, TaxiUserCenterActivity.class)).setup();
        TaxiUserCenterActivity a = c.get();
        WebView web = a.findViewById(R.id.webview);
        // The account URL is built from the driver's id, phone and city id.
        assertEquals("http://account.example/h5/account.html?driverid=" + d.id + "&phone=13800000016&cityid=7",
                shadowOf(web).getLastLoadedUrl());
        // The passport is sent as an extra HTTP header with the page load.
        assertEquals(d.passport(), shadowOf(web).getLastAdditionalHttpHeaders().get("passport"));
        // A link under the account host loads in the same WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://account.example/h5/bill.html");
        assertEquals("http://account.example/h5/bill.html", shadowOf(web).getLastLoadedUrl());
        // The page's JavaScript bridge, registered under the name android, is reached through
        // reflection.
        Object js = shadowOf(web).getJavascriptInterface("android");
        Method pay = js.getClass().getMethod("pay", String.class, String.class, String.class, String.class, String.class,
                String.class, String.class, int.class);
        // setAccessible lets the call go through even if the bridge class itself isn't public.
        pay.setAccessible(true);
        pay.invoke(js, "1900000109", "wx0123456789", "1700000000", "nonce", "wx20240501prepay", "sign", "Sign=WXPay", 3);
        // Answers the pending pay request with ERR_OK; the intent it starts is then delivered to
        // WXPayEntryActivity.
        assertTrue(WeChatApp.answerPay(app, BaseResp.ErrCode.ERR_OK));
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals("支付成功", toast());
        // After a successful payment the account page is loaded again.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://account.example/h5/account.html?driverid="));
        // Links to other hosts and tel: links leave the WebView and are started as activities
        // carrying the URL as data.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://help.example/faq");
        assertEquals("https://help.example/faq", shadowOf(a).getNextStartedActivity().getDataString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4001234567");
        assertEquals("tel:4001234567", shadowOf(a).getNextStartedActivity().getDataString());
        c.pause().stop().destroy();
    }

    @Test
    public void carInfo_showsTheCarAndTheDriverId() {
        Driver d = driver();
        loggedIn(d);
        // The MyInfoBean from getmyinfo goes under carInfo, the extra TaxiMyActivity sets when it
        // opens this screen.
        Intent it = new Intent(app, CarInfoActivity.class).putExtra("carInfo", myInfo());
        CarInfoActivity a = start(CarInfoActivity.class, it);
        assertTrue(texts(a.getWindow().getDecorView()).containsAll(List.of("浙A12345", "大众朗逸", "白色", String.valueOf(d.id))));
    }

    @Test
    public void changePhone_theCodeSentToTheNewPhoneMakesItTheLogin() {
        Driver d = driver();
        loggedIn(d);
        Bundle b = new Bundle();
        // The bundle carries the current phone from getmyinfo.
        b.putString("phone", myInfo().phone);
        ChangePhone1Activity one = start(ChangePhone1Activity.class, route("/app/ChangePhone1", b));
        assertEquals("您当前的手机号码为 13800000016", text(one, R.id.tv_phone));
        tap(one.findViewById(R.id.tv_change));
        // The first screen finishes as it opens the second.
        assertTrue(one.isFinishing());
        ChangePhone2Activity two = next(one, ChangePhone2Activity.class);
        ((EditText) two.findViewById(R.id.et_phone)).setText("13900000016");
        tap(two.findViewById(R.id.tv_send_msg_code));
        idle(800);
        assertEquals("验证码已发送至手机，请注意查收！", toast());
        // The send button stays disabled after a code has been sent.
        assertFalse(two.findViewById(R.id.tv_send_msg_code).isEnabled());
        ((EditText) two.findViewById(R.id.et_code)).setText(backend.smsCode("13900000016"));
        tap(two.findViewById(R.id.tv_change));
        idle(800);
        assertEquals("修改成功！", toast());
        assertTrue(two.isFinishing());
        // The same driver is now found by the new phone and no longer by the old one.
        assertEquals(d, backend.driver("13900000016"));
        assertNull(backend.driver("13800000016"));
    }

    // A wrong phone is refused by the screen, a wrong code by the server
    @Test
    public void changePhone_wrongPhoneOrCodeIsRefused() {
        Driver d = driver();
        loggedIn(d);
        myInfo();
        ChangePhone2Activity two = start(ChangePhone2Activity.class, route("/app/ChangePhone2", null));
        ((EditText) two.findViewById(R.id.et_phone)).setText("1390000");
        tap(two.findViewById(R.id.tv_send_msg_code));
        assertEquals("请输入正确的手机号码！", toast());
        ((EditText) two.findViewById(R.id.et_phone)).setText("13900000016");
        tap(two.findViewById(R.id.tv_send_msg_code));
        idle(800);
        String sent = backend.smsCode("13900000016");
        ((EditText) two.findViewById(R.id.et_code)).setText(sent.equals("000000") ? "111111" : "000000");
        tap(two.findViewById(R.id.tv_change));
        idle(800);
        assertEquals("验证码错误", toast());
        // A wrong code keeps the screen open and leaves the login phone unchanged.
        assertFalse(two.isFinishing());
        assertEquals(d, backend.driver("13800000016"));
    }

    @Test
    public void serviceScore_showsTheScoreAndOpensTheRules() {
        // The expected 2.5 below is both 92.5 minus 90 and the sum of the six parts, 1 + 2 - 1 +
        // 0.5 + 3 - 3.
        Driver d = driver().set("score_all", 92.5).set("score_base", 90).set("rank_desc", "全市第3名").set("score_promote", 1)
                .set("score_online", 2).set("score_cancel", -1).set("score_comment", 0.5).set("score_order", 3).set("score_complaint", -3);
        loggedIn(d);
        JsonArray rule = new JsonArray();
        // One rule row; its most_score of 5 is read back from the rule list below.
        rule.add(obj("rest_score", "0", "most_score", "5", "same", "0"));
        RepositoryActs.setScoreRule(backend, "每月1日按上月服务分重新计算", rule);
        Bundle b = new Bundle();
        // The info goes under bundle_key inside the bundle that route itself passes under
        // bundle_key.
        b.putSerializable("bundle_key", myInfo());
        ServiceScoreActivity a = start(ServiceScoreActivity.class, route("/app/ServiceScore", b));
        assertEquals("92.5", text(a, R.id.tv_score));
        assertEquals("2.5", text(a, R.id.tv_current_score));
        assertEquals("全市第3名", text(a, R.id.tv_rank_index));
        // The complaint part is shown as a decimal, so -3 reads as -3.0.
        assertEquals("-3.0", text(a, R.id.tv_score_complaint));
        tap(a.findViewById(R.id.tv_rule));
        ServiceScoreRuleActivity r = next(a, ServiceScoreRuleActivity.class);
        assertEquals("每月1日按上月服务分重新计算", text(r, R.id.tv_desc));
        RecyclerView list = r.findViewById(R.id.mRecyclerView);
        assertEquals("5", ((TextView) list.getChildAt(0).findViewById(R.id.tv_last)).getText().toString());
    }

    // No rules held by the server
    @Test
    public void serviceScoreRule_showsTheServersRefusal() {
        loggedIn(driver());
        // No score rule was set on the backend, so the server's refusal is shown as a toast.
        start(ServiceScoreRuleActivity.class, route("/app/ServiceScoreRule", null));
        assertEquals("暂无评分规则", toast());
    }

    @Test
    public void complaintRule_namesTheDriversCity() {
        loggedIn(driver());
        Bundle b = new Bundle();
        b.putString("city", "桐乡");
        ComplaintRuleActivity a = start(ComplaintRuleActivity.class, route("/app/ComplaintRule", b));
        // The title is built from the city passed in the bundle.
        assertEquals("桐乡小城出租告知书", text(a, R.id.tv_title));
    }

    @Test
    public void myServiceScore_showsTheScoreAndAppealsAComplaint() {
        Driver d = scored(driver());
        // Appeal 0 is the state that shows the appeal action; score 5 is shown as -5.
        d.quality.complaints.add(obj("id", 1, "type", 1, "name", "乘客李先生", "score", 5, "appeal", 0));
        d.quality.complaints.add(obj("id", 2, "type", 1, "name", "乘客王女士", "score", 3, "appeal", 2, "apltime", "2024-05-01 10:00:00"));
        loggedIn(d);
        MyServiceScoreActivity a = start(MyServiceScoreActivity.class, new Intent(app, MyServiceScoreActivity.class));
        assertEquals("90分", text(a, R.id.driver_score_value_tv));
        assertEquals("服务优秀！超过了0%的司机", text(a, R.id.driver_score_rank_tv));
        // The order part, 60, is shown on its own.
        assertEquals("60分", text(a, R.id.tv_detail_order_score));
        assertEquals(List.of("乘客李先生", "-5分", "我要申诉"), texts(row(a, 0)));
        tap(row(a, 0).findViewById(R.id.tv_status));
        // Tapping the appeal action first shows a notice; its positive button opens the appeal
        // dialog.
        assertTrue(Views.dialogTexts().contains("每条投诉只能在申诉期内申诉一次"));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Dialog appeal = ShadowDialog.getLatestDialog();
        // An empty reason is refused on the screen and sends no complainAppeal request.
        tap(appeal.findViewById(R.id.btn_ok));
        assertEquals("请填写申诉原因", toast());
        assertNull(backend.lastRequest("complainAppeal"));
        ((EditText) appeal.findViewById(R.id.et_reason)).setText("乘客迟到二十分钟");
        tap(appeal.findViewById(R.id.btn_ok));
        // Lets the appeal request answer before the toast and row are checked.
        idle(1500);
        assertEquals("乘客迟到二十分钟", backend.lastRequest("complainAppeal").get("reason"));
        assertEquals("申诉成功", toast());
        // After success the row's status changes in place, without leaving the screen.
        assertEquals("申诉中", ((TextView) row(a, 0).findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void myServiceScore_appealAfterThePeriodIsRefused() {
        Driver d = scored(driver());
        // The appeal period ends a minute ago, in epoch seconds, so tapping shows a toast instead
        // of the dialog.
        d.quality.applyEndTime = System.currentTimeMillis() / 1000 - 60;
        d.quality.complaints.add(obj("id", 1, "type", 1, "name", "乘客李先生", "score", 5, "appeal", 0));
        loggedIn(d);
        MyServiceScoreActivity a = start(MyServiceScoreActivity.class, new Intent(app, MyServiceScoreActivity.class));
        tap(row(a, 0).findViewById(R.id.tv_status));
        assertEquals("每条投诉只能在申诉期内申诉一次", toast());
    }

    // Comments and complaints
    @Test
    public void commentsAndComplaints_areListedFromTheScorePage() {
        Driver d = scored(driver());
        // A comment score of 5 is shown as a word rather than a number.
        d.quality.comments.add(obj("orderid", "T1", "score", "5", "name", "李先生", "level", "金卡会员", "content", "车很干净",
                "time", "2024-05-01 10:00"));
        // Appeal 1 lists as pending with its appeal time; appeal 3 is the complaint the handled
        // tab shows.
        d.quality.complaints.add(obj("id", 1, "type", 1, "name", "乘客李先生", "score", 5, "appeal", 1, "apltime", "2024-05-02 09:00:00"));
        d.quality.complaints.add(obj("id", 2, "type", 1, "name", "乘客王女士", "score", 3, "appeal", 3, "apltime", "2024-05-01 09:00:00"));
        loggedIn(d);
        MyServiceScoreActivity a = start(MyServiceScoreActivity.class, new Intent(app, MyServiceScoreActivity.class));
        tap(a.findViewById(R.id.tv_comment_list));
        CommentListActivity c = next(a, CommentListActivity.class);
        assertEquals(List.of("车很干净", "超赞", "2024-05-01 10:00", "金卡会员", "李先生"), texts(row(c, 0)));
        tap(a.findViewById(R.id.tv_complain_list));
        ComplainListActivity l = next(a, ComplainListActivity.class);
        assertEquals(List.of("乘客李先生", "-5分", "申诉中", "申诉时间：2024-05-02 09:00:00"), texts(row(l, 0)));
        // The handled tab requests the list with type 2, and its first row is then the complaint
        // whose appeal failed.
        tap(l.findViewById(R.id.tv_complain_handle));
        idle(800);
        assertEquals("2", backend.lastRequest("getComplainList").get("type"));
        assertEquals("申诉失败", ((TextView) row(l, 0).findViewById(R.id.tv_status)).getText().toString());
    }

    // Score records
    @Test
    public void scoreRecords_loadTheNextPageAfterTheLastId() {
        Driver d = scored(driver());
        // Twelve records with ids 1 to 12 and scores 81 to 92; the list shows the newest first, so
        // row 0 is 92.0 on the 12th.
        for (int i = 1; i <= 12; i++) d.quality.records.add(obj("id", i, "score", 80 + i, "ctime", String.format("2024-05-%02d 08:00:00", i)));
        loggedIn(d);
        MyServiceScoreActivity a = start(MyServiceScoreActivity.class, new Intent(app, MyServiceScoreActivity.class));
        tap(a.findViewById(R.id.tv_service_score_record));
        ServiceScoreRecordActivity r = next(a, ServiceScoreRecordActivity.class);
        RecyclerView list = r.findViewById(R.id.recycler_view);
        assertEquals(List.of("92.0", "2024-05-12"), texts(list.getChildAt(0)));
        // Ids 12 down to 3 make a first page of ten records, so the next request asks after lastid
        // 3. The counts 11 and then 13 are one more than the records loaded, 10 and then all 12.
        assertEquals(11, list.getAdapter().getItemCount());
        // Scrolling near the end triggers loading the next page.
        list.smoothScrollToPosition(10);
        idle(1000);
        assertEquals("3", backend.lastRequest("getServiceScoreRecord").get("lastid"));
        assertEquals(13, list.getAdapter().getItemCount());
    }

    // A complaint's pictures
    @Test
    public void complaintPictures_openInThePreview() {
        Driver d = scored(driver());
        // Two picture URLs give the preview two index dots.
        d.quality.complaints.add(obj("id", 1, "type", 1, "name", "乘客李先生", "score", 5, "appeal", 0,
                "picurl", List.of("http://img.rideshare.example/c/1.jpg", "http://img.rideshare.example/c/2.jpg")));
        loggedIn(d);
        MyServiceScoreActivity a = start(MyServiceScoreActivity.class, new Intent(app, MyServiceScoreActivity.class));
        tap(row(a, 0).findViewById(R.id.tv_check_picture));
        ImagePreviewActivity p = next(a, ImagePreviewActivity.class);
        ViewGroup dots = p.findViewById(R.id.layout_index);
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        ((ViewPager) p.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertTrue(dots.getChildAt(1).isSelected());
    }

    @Test
    public void starList_ranksTheDriversByServiceScore() {
        Driver me = driver();
        // 85 places this driver fifth, behind 98, 96, 94 and 92 and ahead of 50.
        me.quality.parts.addProperty("orderscore", 85);
        String[] names = {"张师傅", "王师傅", "赵师傅", "钱师傅", "孙师傅"};
        int[] scores = {98, 96, 94, 92, 50};
        for (int i = 0; i < names.length; i++) {
            // The loop index completes each phone number, so the five drivers don't collide.
            Driver o = backend.addDriver("1370000000" + i, "pw").set("name", names[i]);
            o.quality.parts.addProperty("orderscore", scores[i]);
        }
        loggedIn(me);
        // The raw star-list answer is captured and passed in as the json extra, as a caller
        // holding the response would.
        String json = answer(h -> NetAdapter.getDriverStarList(app, h));
        DriverStarListActivity a = start(DriverStarListActivity.class, new Intent(app, DriverStarListActivity.class).putExtra("json", json));
        // The top driver is shown on its own; the ranked list then starts with the fourth place.
        assertEquals("张师傅（98.0分）", text(a, R.id.tv_driver_star_first_name));
        assertEquals("奖励50元", text(a, R.id.tv_driver_star_first_money));
        assertEquals(List.of("奖励10元", "钱师傅（92.0分）", "4"), texts(row(a, R.id.list_rank, 0)));
        assertEquals(List.of("我的排名", "周师傅（85.0分）", "5"), texts(row(a, R.id.list_unrank, 0)));
        // The lowest score lands in the disabled list at place 6.
        assertEquals(List.of("停运一周", "孙师傅（50.0分）", "6"), texts(row(a, R.id.list_disable, 0)));
        tap(a.findViewById(R.id.tv_rule));
        assertEquals("http://m.driver.example/servicestarrule.php",
                shadowOf(a).getNextStartedActivity().getStringExtra(WebViewActivity.Param_WebViewUrl));
    }

    @Test
    public void startWorkPhotos_theFourPhotosAreUploaded() throws Exception {
        // State 3 is what the upload screen starts from; a successful upload leaves state 4.
        Driver d = driver().set("upLoadCarPhotoState", 3);
        loggedIn(d);
        Bundle b = new Bundle();
        b.putInt("state", 3);
        StartWorkUploadPhotosActivity a = start(StartWorkUploadPhotosActivity.class, route("/app/StartWorkUploadPhotos", b));
        // All four buttons get a photo, through the camera and the crop results.
        for (int id : new int[]{R.id.tv_button1, R.id.tv_button2, R.id.tv_button3, R.id.tv_button4}) photo(a, id);
        tap(a.findViewById(R.id.tv_button_upload));
        idle(1500);
        assertEquals("照片已上传成功可以正常接单了", toast());
        assertTrue(a.isFinishing());
        // The request carries one file per button, named image1 to image4.
        assertEquals(List.of("image1", "image2", "image3", "image4"), List.copyOf(backend.lastRequest("uploadCarConditionImages").files.keySet()));
        assertEquals(4, d.getInt("upLoadCarPhotoState"));
    }

    // Fewer than four photos
    @Test
    public void startWorkPhotos_threePhotosAreRefused() throws Exception {
        loggedIn(driver().set("upLoadCarPhotoState", 3));
        // An empty bundle gives the screen no state extra.
        StartWorkUploadPhotosActivity a = start(StartWorkUploadPhotosActivity.class, route("/app/StartWorkUploadPhotos", new Bundle()));
        for (int id : new int[]{R.id.tv_button1, R.id.tv_button2, R.id.tv_button3}) photo(a, id);
        tap(a.findViewById(R.id.tv_button_upload));
        // With the fourth photo missing, the screen names that photo in a toast and sends nothing.
        assertEquals("请上传车内后排照", toast());
        assertNull(backend.lastRequest("uploadCarConditionImages"));
    }

    // Retaking a photo and leaving the crop screen keeps the photo taken before
    @Test
    public void startWorkPhotos_aCancelledRetakeKeepsTheEarlierPhoto() throws Exception {
        loggedIn(driver().set("upLoadCarPhotoState", 3));
        StartWorkUploadPhotosActivity a = start(StartWorkUploadPhotosActivity.class, route("/app/StartWorkUploadPhotos", new Bundle()));
        for (int id : new int[]{R.id.tv_button1, R.id.tv_button2, R.id.tv_button3, R.id.tv_button4}) photo(a, id);
        // Lets the four earlier photos be handled before the retake starts.
        idle(1000);
        tap(a.findViewById(R.id.tv_button1));
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        // The retake's camera answers OK without writing a picture, then the crop is cancelled.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(crop, Activity.RESULT_CANCELED, null);
        tap(a.findViewById(R.id.tv_button_upload));
        idle(1500);
        assertEquals("照片已上传成功可以正常接单了", toast());
        // image1 still has content, so the cancelled retake kept the earlier file.
        assertTrue(backend.lastRequest("uploadCarConditionImages").files.get("image1").length > 0);
    }

    // A camera that answers with an empty Intent after writing the picture
    @Test
    public void startWorkPhotos_cropsThePictureWhenTheCameraAnswersAnEmptyIntent() throws Exception {
        loggedIn(driver().set("upLoadCarPhotoState", 3));
        StartWorkUploadPhotosActivity a = start(StartWorkUploadPhotosActivity.class, route("/app/StartWorkUploadPhotos", new Bundle()));
        tap(a.findViewById(R.id.tv_button1));
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is written where the camera request asked: the Uri's last segment, under the
        // image directory.
        jpeg(new File(FileUtils.getImagePath(), shot.getLastPathSegment()));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // With an empty Intent, the crop is still started on the Uri the camera was told to write.
        assertEquals(shot, shadowOf(a).getNextStartedActivityForResult().intent.getData());
    }

    @Test
    public void taxiMy_showsTheDriverChangesTheHeadPictureAndLogsOut() throws Exception {
        Driver d = driver();
        loggedIn(d);
        TaxiMyActivity a = start(TaxiMyActivity.class, new Intent(app, TaxiMyActivity.class));
        assertEquals("浙A12345", text(a, R.id.my_carnum_tv));
        assertTrue(text(a, R.id.my_name_tv).contains("周师傅"));
        tap(a.findViewById(R.id.car_info));
        // The car-info item passes the MyInfoBean under carInfo.
        assertEquals("浙A12345", ((MyInfoBean) shadowOf(a).getNextStartedActivity().getSerializableExtra("carInfo")).carnum);
        tap(a.findViewById(R.id.my_head_img));
        // Id 1 in group 1 is the context-menu choice that opens the gallery, as the GET_CONTENT
        // check below shows.
        RoboMenuItem gallery = new RoboMenuItem(1);
        gallery.setGroupId(1);
        a.onContextItemSelected(gallery);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = jpeg(new File(app.getCacheDir(), "picked.jpg"));
        // The gallery answers with a file Uri, which must be handed on to the crop.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(picked), crop.getData());
        File cropped = jpeg(new File(app.getCacheDir(), "cropped.jpg"));
        // The crop answers with the cropped file, which is then uploaded as the head picture.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cropped)));
        idle(1500);
        assertEquals("操作成功", toast());
        assertNotNull(d.quality.head);
        tap(a.findViewById(R.id.btn_logout));
        // Logging out asks for confirmation first; its positive button clears the passport and
        // opens the login screen.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class.getName(), nextStarted(a));
        assertEquals("", NetAdapter.getPassport(app));
    }

    @Test
    public void serviceRule_showsTheRuleText() {
        loggedIn(driver());
        // The rule text is passed straight in under mScoreRule and must appear on the screen.
        Intent it = new Intent(app, MyServiceRuleActivity.class).putExtra("mScoreRule", "每单好评加1分");
        MyServiceRuleActivity a = start(MyServiceRuleActivity.class, it);
        assertTrue(texts(a.getWindow().getDecorView()).contains("每单好评加1分"));
    }

    // FileProvider keeps each authority's roots in a static map, which outlives the test's Application
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // sCache is private, so it is reached through reflection; once cleared, FileProvider
        // builds the roots again from the current context.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static void tap(View v) {
        // performClick returns true only when a click listener ran; running the main looper then
        // settles what the click posted.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JsonObject obj(Object... kv) {
        // Arguments alternate key and value, so an odd count fails on the last key. Values go
        // through Gson, so a List becomes a JSON array.
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
        return o;
    }

    /** The activity that a started: the intent it started, else the newest started from the application. */
    private <T extends Activity> T next(Activity a, Class<T> type) {
        // Lets posted navigation run before the started intent is read.
        idle(300);
        Intent it = shadowOf(a).getNextStartedActivity();
        // Screens that start through the application context leave their intent on the
        // application, not on the activity.
        if (it == null) it = shadowOf(app).getNextStartedActivity();
        assertNotNull(type.getName(), it);
        assertEquals(type.getName(), it.getComponent().getClassName());
        return start(type, it);
    }

    /** Navigates the app route as its caller does and answers the intent it started. */
    private Intent route(String path, Bundle bundle) {
        // Routes through ARouter from the application, so the started intent is read from the
        // application below.
        ARouter.getInstance().build(path).withBundle("bundle_key", bundle).navigation(app);
        idle(300);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(path, next);
        return next;
    }

    /** Score parts summing to 95. */
    private static Driver scored(Driver d) {
        d.quality.parts.addProperty("orderscore", 60);
        d.quality.parts.addProperty("zsscore", 20);
        d.quality.parts.addProperty("tsscore", 15);
        return d;
    }

    /** Row i of a list view, as its adapter makes it. */
    private static View row(Activity a, int listId, int i) {
        ListView list = a.findViewById(listId);
        // A null convert view makes the adapter build a fresh row; it is not attached to the list.
        return list.getAdapter().getView(i, null, list);
    }

    private static View row(Activity a, int i) {
        return row(a, R.id.listview, i);
    }

    /** Writes a small JPEG picture to f. */
    private static File jpeg(File f) throws Exception {
        f.getParentFile().mkdirs();
        // A 960 by 600 RGB image, left black, written with the desktop ImageIO the tests run with.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(960, 600, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(img, "jpg", f);
        return f;
    }

    /** Acts as the camera and then the crop app: each writes a picture where the request asks. */
    private void photo(StartWorkUploadPhotosActivity a, int button) throws Exception {
        tap(a.findViewById(button));
        // The camera request must be an image capture carrying an EXTRA_OUTPUT Uri.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the shot where the app expects it, then answers with null data as a camera may.
        jpeg(new File(FileUtils.getImagePath(), shot.getLastPathSegment()));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        // The crop request names its output file through EXTRA_OUTPUT; writing it there makes the
        // cropped photo exist.
        jpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    /** The answer the stand-in gives to the request that call makes. */
    private String answer(java.util.function.Consumer<AsyncStringHandler> call) {
        // Holds the body from whichever callback runs first; it stays null until one does.
        AtomicReference<String> got = new AtomicReference<>();
        call.accept(new AsyncStringHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, String s) {
                got.set(s);
            }

            @Override
            public void onFailure(int status, Header[] headers, String s, Throwable t) {
                // A failure's body is kept too, so callers get the server's answer either way.
                got.set(s);
            }
        });
        // Waits at most 50 times 100 ms; if nothing answers it returns null.
        for (int i = 0; i < 50 && got.get() == null; i++) idle(100);
        return got.get();
    }

    /** The driver's info as the calling screens hold it, from getmyinfo. */
    private MyInfoBean myInfo() {
        // Parses the raw getmyinfo answer into the bean the calling screens pass along.
        return new Gson().fromJson(answer(h -> NetAdapter.getMyInfo(app, h)), MyInfoBean.class);
    }
}
