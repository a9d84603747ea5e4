/*
 * Drives the promotion-centre, invitation-code, promotion-video and reward-centre screens under
 * Robolectric against the backend fixture. Each test seeds backend.centre for a logged-in driver
 * and opens a screen by its ARouter path. It then taps views and checks both the texts shown and
 * the last request the backend recorded. route, next and follow turn a navigation into a running
 * activity: the router only records the started intent with the shadow application, so follow
 * reads that intent and starts the named class itself. pickDate, pickItem and tab reach into the
 * latest dialog or the hosted fragments to find views.
 */
package com.peltevo.carpooltaxi.driver;

import static com.peltevo.carpooltaxi.driver.Views.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peltevo.carpooltaxi.driver.activity.DriverAccountActivity;
import com.peltevo.carpooltaxi.driver.promotioncenter.DownloadInvitionCodeActivity;
import com.peltevo.carpooltaxi.driver.promotioncenter.DownloadInvitionCodePFragment;
import com.peltevo.carpooltaxi.driver.promotioncenter.MyInvitationCodeActivity2;
import com.peltevo.carpooltaxi.driver.promotioncenter.PromotionCenterActivity;
import com.peltevo.carpooltaxi.driver.promotioncenter.PromotionCenterActivity2;
import com.peltevo.carpooltaxi.driver.promotioncenter.VideoActivity;
import com.peltevo.carpooltaxi.driver.rewardcenter.RewardCenterTaskDetailsActivity;

import net.calronix.lazy.repository.net.dto.MyInfoBean;

import java.io.File;
import java.time.LocalDate;
import java.util.List;

import backend.Driver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Areas I and J: the promotion centres, the invitation code and its picture, the promotion video, the reward centre. */
@Config(qualifiers = "h2000dp")
public class CentreTest extends AppTestBase {

    /**
     * Each test calls this first so the backend knows the driver and the app holds its login; the
     * name set here is the one the invitation picture test expects on screen.
     */
    private Driver driver() {
        Driver d = backend.addDriver("13800000017", "pw").set("name", "张师傅");
        loggedIn(d);
        return d;
    }

    /** Follows the route the way the callers do (bundle under "bundle_key") and starts the screen it leads to. */
    private <T extends Activity> T route(String path, Bundle bundle) {
        // With a bundle, the postcard carries it under the key the callers use, so the target
        // screen reads its extras as it does in the app.
        Postcard card = ARouter.getInstance().build(path);
        if (bundle != null) card.withBundle("bundle_key", bundle);
        // Navigation gets the application context, so no activity is built yet; follow takes the
        // intent the router started and builds the activity from it.
        card.navigation(app);
        return follow();
    }

    /** The intent of the activity the app started next. */
    private Intent next() {
        // Looks up to 30 times with idle(100) between looks, giving asynchronous navigation time
        // to start something; peek leaves the intent queued, while the get below consumes it and
        // returns null if nothing was started.
        for (int i = 0; i < 30 && shadowOf(app).peekNextStartedActivity() == null; i++) idle(100);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts the activity the app started next. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T follow() {
        Intent next = next();
        try {
            // The class named in the intent's component is loaded by reflection and started with
            // that same intent, so the screen gets the router's extras; a null intent from next
            // fails here with a NullPointerException, not the AssertionError.
            return start((Class<T>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void tap(View v) {
        // performClick returns false when the view has no click listener, so this assertion
        // catches taps on views that do nothing; the idle lets the click's requests and answers
        // finish.
        assertTrue(v.performClick());
        idle(800);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks the day in the latest date picker and confirms it. */
    private void pickDate(int year, int month, int day) {
        DatePicker picker = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class);
        // DatePicker months are zero-based, so callers pass the calendar month and it is lowered
        // by one: May comes in as 5 and is set as 4.
        picker.updateDate(year, month - 1, day);
        tap(((ViewGroup) ((ViewGroup) picker.getParent()).getChildAt(0)).getChildAt(2)); // the bar's confirm
    }

    /** Picks the item of the latest action sheet. */
    private void pickItem(int position) {
        ListView items = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // The item view at that position is clicked, with the position also passed as its id,
        // which fires the list's item listener; getChildAt needs the item laid out, which the tall
        // screen of the config allows.
        items.performItemClick(items.getChildAt(position), position, position);
        idle(800);
    }

    // Figures, rules, and the orders of the chosen date and type
    @Test
    public void promotionCentre_listsOrdersOfChosenDateAndType() {
        Driver d = driver();
        String today = LocalDate.now().toString();
        backend.centre.rules.add("好友首单完成奖励3元");
        // Amounts are in cents. The two orders of 300 make the total 6.00, and all four orders
        // make the count of 4. Today's single order of 300 gives 3.00 and one order today. The
        // last two orders are worth 0.
        backend.centre.addOrder(d, order(today + " 09:10", "火车站", 300, 2, null));
        backend.centre.addOrder(d, order("2024-05-10 08:00", "机场", 300, 2, null));
        backend.centre.addOrder(d, order("2024-05-10 18:30", "东站", 0, 3, "行程不足500米"));
        backend.centre.addOrder(d, order("2024-05-11 07:45", "西湖", 0, 1, null));
        PromotionCenterActivity a = route("/promotioncenter/PromotionCenter", null);
        List<String> shown = texts(a.findViewById(R.id.mRecyclerView));
        assertTrue(shown.toString(), shown.containsAll(List.of("3.00", "今日1单", "累计推广收入　6.00元", "累计推广单数　4单",
                "好友首单完成奖励3元", "火车站", "非首单")));

        // Choosing 2024-05-10 sends that date with the next getdriverpromote request; two orders
        // fall on that day, and the adapter holds three items, one more than the orders.
        tap(a.findViewById(R.id.layout_date));
        pickDate(2024, 5, 10);
        assertEquals("2024-05-10", backend.lastRequest("getdriverpromote").get("date"));
        assertEquals("2024-05-10", text(a, R.id.tv_date));
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());

        // On this screen position 2 of the type sheet is sent as type 3. Only that day's type-3
        // order remains, shown as the second child with its typeDesc and its amount of 0 as 0.00.
        tap(a.findViewById(R.id.layout_type));
        pickItem(2);
        assertEquals("3", backend.lastRequest("getdriverpromote").get("type"));
        assertEquals("无效首单", text(a, R.id.tv_type));
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(list.getChildAt(1)).containsAll(List.of("东站", "无效首单", "行程不足500米", "0.00")));
    }

    /**
     * Arguments alternate key and value, so an odd count throws ArrayIndexOutOfBoundsException;
     * Gson turns each value into a JSON tree, and a null into JsonNull.
     */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
        return o;
    }

    /**
     * The amount is in cents, and the type is what the type filter of the promotion list matches.
     */
    private static JsonObject order(String date, String start, int amount, int type, String desc) {
        return obj("date", date, "startAdderss", start, "endAddress", "终点", "amount", amount, "type", type, "typeDesc", desc);
    }

    /** An invitee whose first and second orders were completed on the dates given (null: not yet), rewards paid or not. */
    private static JsonObject invitee(String phone, String firstDate, boolean firstPaid, String secondDate, boolean secondPaid) {
        // An order status of 1 means not completed and 2 completed on the given date. A reward
        // status of 2 means paid and 1 not paid. The first reward is fixed at 300 cents and the
        // second at 200.
        return obj("phone", phone, "firstOrderStatus", firstDate == null ? 1 : 2, "firstRewardStatus", firstPaid ? 2 : 1,
                "firstRewardAmount", 300, "firstDate", firstDate, "secondOrderStatus", secondDate == null ? 1 : 2,
                "secondRewardStatus", secondPaid ? 2 : 1, "secondRewardAmount", 200, "secondDate", secondDate);
    }

    // Locked and paid rewards; the invitees of the chosen type
    @Test
    public void promotionCentre2_listsInviteesOfChosenType() {
        Driver d = driver();
        String today = LocalDate.now().toString();
        backend.centre.rule2 = "好友完成首单后奖励到账";
        // Locked amounts are rewards for completed but unpaid orders. This invitee's second order
        // today (200) plus the next invitee's first order today (300) make 5.00. The only paid
        // reward, this invitee's first of 300, gives 3.00 paid in total and 0.00 paid today.
        backend.centre.addInvitee(d, invitee("13900000001", "2024-05-10", true, today, false));
        backend.centre.addInvitee(d, invitee("13900000002", today, false, null, false));
        // An invitee with an empty phone and nothing completed; the list's four items are asserted
        // for these three invitees.
        backend.centre.addInvitee(d, invitee("", null, false, null, false));
        PromotionCenterActivity2 a = route("/promotioncenter/PromotionCenter2", null);
        assertEquals("5.00", text(a, R.id.tv_today_amount_lock));
        assertEquals("累计锁定推广金 5.00", text(a, R.id.tv_total_amount_lock));
        assertEquals("0.00", text(a, R.id.tv_today_amount));
        assertEquals("累计到账推广金 3.00", text(a, R.id.tv_total_amount));
        assertEquals("好友完成首单后奖励到账", text(a, R.id.tv_rule));
        assertEquals("3元", text(a, R.id.tv_reward_follow));
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        assertEquals(4, list.getAdapter().getItemCount());

        tap(a.findViewById(R.id.layout_type));
        // Here position 2 is sent as type 2. The filter leaves two items, and the second shows the
        // first invitee with its unpaid second reward of 200 as 2元 still to unlock.
        pickItem(2);
        assertEquals("2", backend.lastRequest("getpromotelist").get("type"));
        assertEquals("已到账", text(a, R.id.tv_type));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(List.of("2024-05-10", "已完成", "13900000001", today, "已完成(待解锁2元)"), texts(list.getChildAt(1)));
    }

    // The invitation code and rules from the taxi main screen's invite button; on to the promotion centre
    @Test
    public void myInvitationCode_showsRulesAndOpensPromotionCentre() throws Exception {
        // The invitation rule is a JSON array; its second entry has no desc, so the list shows
        // only the title and the number 2 for it.
        Driver d = driver().set("promotion_center_activity", 2)
                .set("invitation_rule", "[{\"title\":\"分享邀请码\",\"desc\":\"好友注册时填写\"},{\"title\":\"好友完成首单\"}]");
        backend.centre.picture(d);
        // The bundle is filled from the driver's profile parsed as MyInfoBean: the horizontal
        // picture address, the ticket note, the rules, and which promotion centre to open (2
        // here).
        MyInfoBean info = new Gson().fromJson(d.profile, MyInfoBean.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", info.invitationCodeHorizontal);
        bundle.putString("ticket_desc", info.getTicket_desc());
        bundle.putString("invitation_rule", info.getInvitation_rule());
        bundle.putInt("promotion_center_activity", info.getPromotion_center_activity());
        MyInvitationCodeActivity2 a = route("/promotioncenter/MyInvitationCode2", bundle);
        assertEquals(List.of("分享邀请码", "好友注册时填写", "1", "好友完成首单", "2"), texts(a.findViewById(R.id.mRecyclerView)));
        a.findViewById(R.id.layout_promotion_center).performClick();
        // With promotion_center_activity at 2, the button leads to the second promotion centre;
        // next only reads the started intent and builds nothing.
        assertEquals(PromotionCenterActivity2.class.getName(), next().getComponent().getClassName());
    }

    // No caller: the invitation code with its ticket note; on to the promotion centre
    @Test
    public void myInvitationCodeV1_showsTicketNote() throws Exception {
        Bundle bundle = new Bundle();
        // Only url and ticket_desc are given, and this screen's button leads to the first
        // promotion centre.
        bundle.putString("url", backend.centre.picture(driver()));
        bundle.putString("ticket_desc", "邀请3位好友送乘车券");
        Activity a = route("/promotioncenter/MyInvitationCode", bundle);
        assertEquals("邀请3位好友送乘车券", text(a, R.id.tv_desc));
        a.findViewById(R.id.layout_promotion_center).performClick();
        assertEquals(PromotionCenterActivity.class.getName(), next().getComponent().getClassName());
    }

    /** Robolectric's legacy graphics (the only ones on Arm Linux) have no ImageDecoder: the gallery entry is a plain row. */
    @Implements(MediaStore.Images.Media.class)
    public static class GalleryWithoutDecoder {
        @Implementation
        protected static String insertImage(ContentResolver cr, String path, String name, String description) {
            // The row holds only the display name; the URI the resolver returns for the insert is
            // handed back as a string.
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            return String.valueOf(cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row));
        }
    }

    /** The image view shows a picture that the stand-in served from the driver's picture address. */
    private void showsPicture(ImageView view, Driver d) throws Exception {
        // The drawable must be a decoded bitmap, and the backend's served paths must include the
        // path of the driver's picture address, so the image was requested from that address.
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        assertTrue(backend.served.contains(new java.net.URL(backend.centre.picture(d)).getPath()));
    }

    // The invitation picture shows the driver's picture and is saved to the pictures
    @Test
    @Config(shadows = GalleryWithoutDecoder.class)
    public void invitationPicture_savedToPicturesWithDriversCode() throws Exception {
        Driver d = driver();
        PromotionCenterActivity2 centre = route("/promotioncenter/PromotionCenter2", null);
        centre.findViewById(R.id.tv_download).performClick();
        // The download link starts the picture screen through an intent, which follow builds; the
        // idle gives the picture request time to finish.
        DownloadInvitionCodeActivity a = follow();
        idle(1500);
        assertEquals("张师傅", text(a, R.id.tv_driver_name));
        showsPicture(a.findViewById(R.id.iv), d);
        tap(a.findViewById(R.id.tv_download));
        // The save runs asynchronously, so the toast is polled for up to 30 idle(100) steps; after
        // it, exactly one non-empty file must sit in the public DCIM folder.
        for (int i = 0; i < 30 && ShadowToast.getTextOfLatestToast() == null; i++) idle(100);
        assertEquals("已保存到相册！", ShadowToast.getTextOfLatestToast());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    // No caller: the poster page shows the picture it is given and captures it
    @Test
    public void posterPage_capturesThePicture() throws Exception {
        Driver d = driver();
        Bundle args = new Bundle();
        args.putString("url", backend.centre.picture(d));
        // The fragment is hosted in a plain AppCompatActivity and added to the content view with
        // commitNow, so its views exist before the idle and the lookups below.
        DownloadInvitionCodePFragment page = new DownloadInvitionCodePFragment();
        page.setArguments(args);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle(1500);
        showsPicture(host.findViewById(R.id.iv), d);
        // The captured bitmap is compared with the measured size of layout_pic as WIDTHxHEIGHT
        // strings, so a failure shows both sizes.
        Bitmap shot = page.getBitmap();
        View layout = host.findViewById(R.id.layout_pic);
        assertEquals(layout.getMeasuredWidth() + "x" + layout.getMeasuredHeight(), shot.getWidth() + "x" + shot.getHeight());
    }

    // The promotion video from the promotion centre; leaving while it plays is refused
    @Test
    public void promotionVideo_playsTheVideoAddress() {
        driver();
        // This is the address the video screen must load; the promotion centre's link starts that
        // screen through an intent that follow builds.
        String url = "http://img.media-cdn.example/citytaxi/video/promotevideo.mp4";
        PromotionCenterActivity centre = route("/promotioncenter/PromotionCenter", null);
        centre.findViewById(R.id.tv_promotion).performClick();
        VideoActivity a = follow();
        VideoView video = a.findViewById(R.id.m_video_view);
        assertEquals(url, shadowOf(video).getVideoURIString());
        // The VideoView shadow plays nothing, so the test sets a 60000 duration and calls the
        // prepared listener itself before tapping play.
        shadowOf(video).setDuration(60000);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        tap(a.findViewById(R.id.iv_play));
        assertTrue(video.isPlaying());
        // Pressing back while the video plays must show the refusal toast and leave the activity
        // running.
        a.findViewById(R.id.iv_back).performClick();
        assertEquals("播放期间不可中途退出，请等待播放完毕", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    /** The list of the reward centre's tab (0 hall, 1 in progress, 2 history). */
    private static RecyclerView tab(Activity a, int index) {
        // Tabs are told apart by their type argument, which is the tab index plus one. Fragments
        // without arguments are skipped, and null comes back when no tab matches.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("type") == index + 1) {
                return f.getView().findViewById(R.id.mRecyclerView);
            }
        }
        return null;
    }

    // Receiving a task moves it from the hall to the tasks in progress; a settled task leads to the account
    @Test
    public void rewardCentre_receivedTaskMovesToInProgress() {
        Driver d = driver();
        // Two tasks end in the future and stay in the hall. The third ends in 2024, is settled and
        // shows only in history. Its reward of 30 is the settlement amount, while 5 and 8 are the
        // targets shown as 目标5单.
        String first = backend.centre.addTask(d, "早高峰冲单", 5, 20, "2030-01-31");
        backend.centre.addTask(d, "夜间接单", 3, 10, "2030-02-28");
        backend.centre.settle(d, backend.centre.addTask(d, "春节冲单", 8, 30, "2024-02-28"));
        Activity a = route("/rewardcenter/RewardCenterMain", null);
        assertEquals("30", text(a, R.id.tv_settlementAmount));
        RecyclerView hall = tab(a, 0);
        assertEquals(2, hall.getAdapter().getItemCount());
        assertTrue(texts(hall.getChildAt(0)).containsAll(List.of("【待领取】", "早高峰冲单", "20", "2030-01-31")));
        // Receiving sends the id that addTask returned. The hall drops from two items to one, and
        // the in-progress tab shows the task with a target of 5 and 0 done.
        tap(hall.getChildAt(0).findViewById(R.id.tv_receive));
        assertEquals(first, backend.lastRequest("receiveDriverTask").get("id"));
        assertEquals(1, hall.getAdapter().getItemCount());
        assertTrue(texts(tab(a, 1)).containsAll(List.of("【已参与进行中】", "早高峰冲单", "目标5单", "已完成0单")));
        View settled = tab(a, 2).getChildAt(0);
        assertTrue(texts(settled).containsAll(List.of("【已结算】", "春节冲单", "查看账单")));
        // Tapping the settled task's progress area opens the driver's account screen.
        settled.findViewById(R.id.layout_progress).performClick();
        assertEquals(DriverAccountActivity.class.getName(), next().getComponent().getClassName());
    }

    // A task that ended before it was received stays in the hall
    @Test
    public void rewardCentre_endedTaskIsRefused() {
        // The task's end date is past; the receive request is still sent once, but the task stays
        // in the hall as its only item.
        backend.centre.addTask(driver(), "春节冲单", 5, 20, "2020-01-31");
        Activity a = route("/rewardcenter/RewardCenterMain", null);
        tap(tab(a, 0).getChildAt(0).findViewById(R.id.tv_receive));
        assertEquals(1, backend.requests("receiveDriverTask").size());
        assertEquals(1, tab(a, 0).getAdapter().getItemCount());
    }

    // The details of a task; receiving it there marks it received in the details and in the hall
    @Test
    public void taskDetails_receiveMarksItInDetailsAndHall() {
        Driver d = driver();
        String num = backend.centre.addTask(d, "早高峰冲单", 5, 20, "2030-01-31");
        Activity main = route("/rewardcenter/RewardCenterMain", null);
        // Tapping the hall row opens the task details, whose steps list shows receiving, progress
        // 0/5 and the target of 5 orders.
        tab(main, 0).getChildAt(0).performClick();
        RewardCenterTaskDetailsActivity a = follow();
        assertEquals("【早高峰冲单】", text(a, R.id.tv_task_title));
        assertEquals("任务编号：" + num, text(a, R.id.tv_task_num));
        assertEquals(List.of("领取任务", "0/5", "完成5单"), texts(a.findViewById(R.id.mRecyclerView)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_receive_rule).getVisibility());
        // Receiving in the details sends the task number and hides the receive button. It also
        // empties the hall list of the main screen, which is still alive underneath.
        tap(a.findViewById(R.id.tv_receive));
        assertEquals(num, backend.lastRequest("receiveDriverTask").get("id"));
        assertEquals(View.GONE, a.findViewById(R.id.tv_receive).getVisibility());
        assertEquals(0, tab(main, 0).getAdapter().getItemCount());
    }
}
