/*
 * Drives the novice-task, practice-order and simulated-withdrawal screens by hand. Each step
 * clicks or slides a view and lets the looper run with idle. next then reads the intent the app
 * started and starts that activity, so screens open one at a time under the test's control. A
 * MediaPlayer create listener fills sounds, and played maps those players to raw resource ids in
 * creation order. The taxi main screen is kept in main, because it opens the task home and later
 * shows the task layer; closeMain destroys it and the websocket client after each test.
 */
package com.peltevo.carpooltaxi.driver;

import static com.peltevo.carpooltaxi.driver.Views.clickText;
import static com.peltevo.carpooltaxi.driver.Views.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordazo.websocket.WsUtil;
import com.google.gson.Gson;
import com.peltevo.carpooltaxi.driver.activity.RegisterStateActivity;
import com.peltevo.carpooltaxi.driver.activity.TaxiMainActivity;
import com.peltevo.carpooltaxi.driver.activity.TrainingCenterActivity;
import com.peltevo.carpooltaxi.driver.activity.WithDrawActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.GoWithdrawalActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.InvitationTaskActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.Task3Activity;
import com.peltevo.carpooltaxi.driver.simulationorder.Task4Activity;
import com.peltevo.carpooltaxi.driver.simulationorder.Task4finishActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.TaskFinishActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.TaskHomeActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.TaskOrderActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.TaxiGrabOrderSimulationActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.TaxiMyDoingSimulationActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.TaxiPay2SimulationActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.TaxiSettlementSimulationActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.WSStatusActivity;
import com.peltevo.carpooltaxi.driver.wxapi.WXEntryActivity;
import com.tencent.mm.WeChatApp;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.widget.SlideButton;

import net.calronix.lazy.repository.net.dto.UserBean;

import java.util.ArrayList;
import java.util.List;

import backend.Driver;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Area K: the novice task with its simulated order, the training centre's practice orders, the simulated withdrawal and invitation pages. */
public class SimulationOrderTest extends AppTestBase {
    /**
     * Set by newDriver or goWithdrawal; tests read the backend's state through it afterwards, such
     * as money and wxopenid.
     */
    private Driver driver;
    /** The media players the app has created, in order. */
    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();
    /**
     * Null unless openMain ran, which is why closeMain checks it.
     */
    private ActivityController<TaxiMainActivity> main;

    @After
    public void closeMain() {
        // Pause, stop and destroy follow the lifecycle order that Robolectric's controller
        // expects.
        if (main != null) main.pause().stop().destroy();
        WsUtil.destroy();
    }

    /** A new taxi driver who has not done the novice task yet; every sound resource plays. */
    private void newDriver() {
        // isTaskFinish false is what leads the main screen to open the task home.
        driver = backend.addDriver("13800000001", "abc123").set("isTaskFinish", false);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Each player is recorded when it is created, so played lists every sound, even ones that
        // have already finished.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
    }

    private List<Integer> played() {
        List<Integer> ids = new ArrayList<>();
        for (ShadowMediaPlayer s : sounds) ids.add(s.getSourceResId());
        return ids;
    }

    /** Starts the activity that the app started last; it must be type. */
    private <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity consumes the intent; if the app started nothing it is null, and
        // the test fails on the next line.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The activity is started with the app's own intent, so its extras reach the new screen.
        return start(type, next);
    }

    private <T extends Activity> T click(Activity a, int id, Class<T> type) {
        a.findViewById(id).performClick();
        // 300 ms lets the click handler and any posted work run before the started intent is read.
        idle(300);
        return next(type);
    }

    private static void slide(SlideButton b) {
        long t = SystemClock.uptimeMillis();
        // The drag ends 5 px past the right edge so it covers the whole track.
        float end = b.getWidth() + 5;
        b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        b.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, end, 5, 0));
        b.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, end, 5, 0));
    }

    private static List<String> shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static View dialogView() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d.getWindow().getDecorView();
    }

    /** Picks row position of the latest action sheet. */
    private void pick(int position) {
        ListView list = first(dialogView(), ListView.class);
        // position is passed as both the position and the id; getChildAt returns null if the row
        // has not been laid out.
        list.performItemClick(list.getChildAt(position), position, position);
        idle(300);
    }

    /** The taxi main screen as the launcher opens it for the logged-in driver. */
    private TaxiMainActivity openMain() {
        loggedIn(driver);
        main = Robolectric.buildActivity(TaxiMainActivity.class, new Intent(app, TaxiMainActivity.class)).setup();
        // 3000 ms lets the main screen's startup requests and delayed launches finish, such as
        // opening the task home.
        idle(3000);
        return main.get();
    }

    /** The novice task's home as the taxi main screen opens it for a driver who has not finished it. */
    private TaskHomeActivity taskHome() {
        newDriver();
        openMain();
        return next(TaskHomeActivity.class);
    }

    @Test
    public void noviceTaskFromSimulatedRideToWithdrawal() {
        TaskHomeActivity home = taskHome();
        WSStatusActivity status = click(home, R.id.tv_start, WSStatusActivity.class);
        // With the main screen running, the socket status is shown as normal; compare
        // approvedDriverWithoutOrderSocketCannotGoOn, where the main screen never opens.
        assertEquals(List.of("接单状态正常", "下一步"), shown(status));
        TaskOrderActivity order = click(status, R.id.tv_next, TaskOrderActivity.class);
        TaxiMyDoingSimulationActivity ride = click(order, R.id.tv_next, TaxiMyDoingSimulationActivity.class);
        assertEquals("到达上车点", shown(ride).get(0));
        SlideButton slider = ride.findViewById(R.id.btn_bottom);
        // The three slides in turn mean arrived, trip started and trip ended; after the first, the
        // button label changes.
        slide(slider);
        idle(500);
        assertEquals("乘客已上车", shown(ride).get(0));
        slide(slider);
        idle(500);
        slide(slider);
        idle(500);
        // Each slide plays one sound, in the order of the three steps.
        assertEquals(List.of(R.raw.taxi_arrive_addr, R.raw.taxi_start_trip, R.raw.taxi_end_trip), played());
        TaxiSettlementSimulationActivity settle = next(TaxiSettlementSimulationActivity.class);
        slide(settle.findViewById(R.id.btn_pay));
        idle(300);
        // The dialog's second text is the payment notice that must be confirmed before paying.
        assertEquals("乘客需下车前付款，逃单与平台无责", texts(dialogView()).get(1));
        clickText(dialogView(), "我已确认支付须知");
        idle(300);
        TaxiPay2SimulationActivity pay = next(TaxiPay2SimulationActivity.class);
        // Polls for up to 50 × 100 ms = 5 s for the simulated payment to succeed.
        for (int i = 0; i < 50 && !shown(pay).contains("乘客付款成功"); i++) idle(100);
        assertTrue(shown(pay).contains("乘客付款成功"));
        assertTrue(backend.simulation.finished(driver));
        // 1000 fen is 10 yuan, which matches the 10.00元 shown on Task4 and the 10 withdrawn later.
        assertEquals(1000, driver.getInt("money"));
        slide(pay.findViewById(R.id.btn_start_work));
        idle(300);
        Task3Activity task3 = next(Task3Activity.class);
        task3.findViewById(R.id.tv_next).performClick();
        idle(300);
        // Answers the pending WeChat sign-in with ERR_OK and the given openid, as the SDK would.
        assertTrue(WeChatApp.answerSignIn(app, BaseResp.ErrCode.ERR_OK, backend.weChat.signIn("oWx1", "小王")));
        // The app's WXEntryActivity is started with the intent it was given, and 3000 ms lets it
        // bind the openid on the backend.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle(3000);
        assertEquals("oWx1", driver.get("wxopenid"));
        Task4Activity task4 = next(Task4Activity.class);
        assertEquals(List.of("提现", "取消订单", "10.00元", "下一步"), shown(task4));
        task4.findViewById(R.id.tv_next).performClick();
        idle(300);
        TaxiMainActivity taxiMain = main.get();
        assertEquals(View.VISIBLE, taxiMain.findViewById(R.id.layout_task).getVisibility());
        // The two task images on the main screen's task layer are clicked in order to reach the
        // withdrawal.
        taxiMain.findViewById(R.id.iv_task_bg1).performClick();
        taxiMain.findViewById(R.id.iv_task_bg2).performClick();
        idle(300);
        WithDrawActivity withdraw = next(WithDrawActivity.class);
        withdraw.findViewById(R.id.tv_send_sms_code).performClick();
        idle(1000);
        ((EditText) withdraw.findViewById(R.id.et_withdraw_money)).setText("10");
        ((EditText) withdraw.findViewById(R.id.et_password)).setText("abc123");
        ((EditText) withdraw.findViewById(R.id.et_sms_code)).setText(backend.smsCode(driver.phone));
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        idle(1500);
        // Withdrawing 10 yuan takes the balance from 1000 fen to 0.
        assertEquals(0, driver.getInt("money"));
        Task4finishActivity withdrawn = next(Task4finishActivity.class);
        assertTrue(shown(withdrawn).contains("0.00元"));
        TaskFinishActivity finish = click(withdrawn, R.id.tv_next, TaskFinishActivity.class);
        finish.findViewById(R.id.tv_gomain).performClick();
        idle(300);
        // Going back to the main screen finishes the withdrawal page, which is still on the stack.
        assertTrue(withdraw.isFinishing());
    }

    @Test
    public void approvedDriverWithoutOrderSocketCannotGoOn() {
        newDriver();
        loggedIn(driver);
        // status 1 and a UserBean parsed from the driver's profile are the extras for an approved
        // driver's state screen.
        Intent approved = new Intent(app, RegisterStateActivity.class).putExtra("status", 1)
                .putExtra("userInfo", new Gson().fromJson(driver.profile, UserBean.class));
        RegisterStateActivity state = start(RegisterStateActivity.class, approved);
        TaskHomeActivity home = click(state, R.id.tv_next, TaskHomeActivity.class);
        WSStatusActivity status = click(home, R.id.tv_start, WSStatusActivity.class);
        // With no main screen, the order socket never connects, so the page shows the abnormal
        // state with contact and reconnect options.
        assertEquals(List.of("接单状态异常", "联系客服", "重新连接"), shown(status));
    }

    /** The training centre as the taxi main screen's drawer opens it; row is the practice order picked. */
    private TaxiGrabOrderSimulationActivity practiceOrder(int row) {
        newDriver();
        loggedIn(driver);
        TrainingCenterActivity centre = start(TrainingCenterActivity.class, new Intent(app, TrainingCenterActivity.class));
        centre.findViewById(R.id.ll_simulation_order).performClick();
        idle(300);
        // Row 1 is the voice order and row 0 the order with a map.
        pick(row);
        return next(TaxiGrabOrderSimulationActivity.class);
    }

    @Test
    public void practiceVoiceOrderPlaysAndLeadsToRide() {
        TaxiGrabOrderSimulationActivity grab = practiceOrder(1);
        // Opening the voice order plays only its voice sample.
        assertEquals(List.of(R.raw.simulation_tam), played());
        assertEquals(List.of("语音打车", "播放语音", "模拟"), shown(grab).subList(0, 3));
        TaxiMyDoingSimulationActivity ride = click(grab, R.id.btn_grab_order, TaxiMyDoingSimulationActivity.class);
        assertEquals(View.VISIBLE, ride.findViewById(R.id.tv_order_info_voice).getVisibility());
        // A voice order shows the voice info line in place of the start address.
        assertEquals(View.GONE, ride.findViewById(R.id.tv_order_saddr).getVisibility());
    }

    @Test
    public void practiceOrderLeftAloneCloses() {
        TaxiGrabOrderSimulationActivity grab = practiceOrder(0);
        assertEquals(View.VISIBLE, grab.findViewById(R.id.map).getVisibility());
        // Waits for up to 200 × 100 ms = 20 s for the unanswered order to close itself.
        for (int i = 0; i < 200 && !grab.isFinishing(); i++) idle(100);
        assertTrue(grab.isFinishing());
        // The grab button's countdown label reads 抢单(1) when the page closes.
        assertTrue(shown(grab).contains("抢单(1)"));
    }

    /** The simulated "start withdrawal" page, opened by its route while the taxi main screen runs. */
    private GoWithdrawalActivity goWithdrawal(boolean weChatBound) {
        driver = backend.addDriver("13800000001", "abc123");
        // Both wxopenid and a nickname are set so that the driver counts as bound to WeChat.
        if (weChatBound) driver.set("wxopenid", "oWx1").set("nickname", "小王");
        openMain();
        // The page is opened through its ARouter path, with the main screen already running.
        ARouter.getInstance().build("/simulationorder/GoWithdrawal").navigation(app);
        idle(300);
        GoWithdrawalActivity page = next(GoWithdrawalActivity.class);
        page.findViewById(R.id.tv_next).performClick();
        idle(300);
        return page;
    }

    @Test
    public void boundDriverGoesOnToWithdrawal() {
        goWithdrawal(true);
        // next fails unless the started activity is WithDrawActivity.
        next(WithDrawActivity.class);
    }

    @Test
    public void unboundDriverIsAskedToBindWeChat() {
        goWithdrawal(false);
        // An unbound driver instead gets a dialog with the bind title, its message and the confirm
        // button.
        assertEquals(List.of("请先绑定微信", "方便您提现，需要先绑定微信号", "确定"), texts(dialogView()));
    }

    @Test
    public void invitationPageShows() {
        InvitationTaskActivity page = start(InvitationTaskActivity.class, new Intent(app, InvitationTaskActivity.class));
        assertEquals(List.of("邀请好友接任务"), shown(page));
    }
}
