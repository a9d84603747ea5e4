package com.peltevo.carpooltaxi.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordazo.websocket.WsUtil;
import com.google.gson.Gson;
import com.peltevo.carpooltaxi.driver.activity.RegisterStateActivity;
import com.peltevo.carpooltaxi.driver.activity.TrainingCenterActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.InvitationTaskActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.Task3Activity;
import com.peltevo.carpooltaxi.driver.simulationorder.TaskHomeActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.TaskOrderActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.TaxiGrabOrderSimulationActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.TaxiMyDoingSimulationActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.TaxiPay2SimulationActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.TaxiSettlementSimulationActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.WSStatusActivity;
import com.widget.SlideButton;

import net.calronix.lazy.repository.net.dto.UserBean;

import java.util.ArrayList;
import java.util.List;

import backend.Driver;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Area K: the novice task with its simulated order, the training centre's practice orders, the simulated withdrawal and invitation pages. */
public class SimulationOrderTest extends AppTestBase {
    private Driver driver;
    /** Raw sound ids the app has played, in order. */
    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();

    @After
    public void closeSocket() {
        WsUtil.destroy();
    }

    /** A new taxi driver who has not done the novice task yet; every sound resource plays. */
    private void newDriver() {
        driver = backend.addDriver("13800000001", "abc123").set("isTaskFinish", false);
        loggedIn(driver);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
    }

    private List<Integer> played() {
        List<Integer> ids = new ArrayList<>();
        for (ShadowMediaPlayer s : sounds) ids.add(s.getSourceResId());
        return ids;
    }

    /** Starts the activity that the app started last; it must be type. */
    private <T extends Activity> T next(Class<T> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    private <T extends Activity> T click(Activity a, int id, Class<T> type) {
        a.findViewById(id).performClick();
        idle(300);
        return next(type);
    }

    private static void slide(SlideButton b) {
        long t = SystemClock.uptimeMillis();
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
        ListView list = find(dialogView(), ListView.class);
        list.performItemClick(list.getChildAt(position), position, position);
        idle(300);
    }

    private static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The novice task's home as the taxi main screen opens it for a driver who has not finished it. */
    private TaskHomeActivity taskHome() throws Exception {
        newDriver();
        WsUtil.initWebSocket(java.net.InetAddress.getByName("api.driver.example").getHostAddress(), String.valueOf(backend.wsPort()));
        ARouter.getInstance().build("/simulationorder/TaskHome").navigation(app);
        idle(300);
        return next(TaskHomeActivity.class);
    }

    @Test
    public void k1_simulatedRideAndPaymentLeadToWeChatStep() throws Exception {
        TaskHomeActivity home = taskHome();
        WSStatusActivity status = click(home, R.id.tv_start, WSStatusActivity.class);
        assertEquals(List.of("接单状态正常", "下一步"), shown(status));
        TaskOrderActivity order = click(status, R.id.tv_next, TaskOrderActivity.class);
        TaxiMyDoingSimulationActivity ride = click(order, R.id.tv_next, TaxiMyDoingSimulationActivity.class);
        assertEquals("到达上车点", shown(ride).get(0));
        SlideButton slider = ride.findViewById(R.id.btn_bottom);
        slide(slider);
        idle(500);
        assertEquals("乘客已上车", shown(ride).get(0));
        slide(slider);
        idle(500);
        slide(slider);
        idle(500);
        assertEquals(List.of(R.raw.taxi_arrive_addr, R.raw.taxi_start_trip, R.raw.taxi_end_trip), played());
        TaxiSettlementSimulationActivity settle = next(TaxiSettlementSimulationActivity.class);
        slide(settle.findViewById(R.id.btn_pay));
        idle(300);
        assertEquals("乘客需下车前付款，逃单与平台无责", texts(dialogView()).get(1));
        clickText(dialogView(), "我已确认支付须知");
        idle(300);
        TaxiPay2SimulationActivity pay = next(TaxiPay2SimulationActivity.class);
        for (int i = 0; i < 50 && !shown(pay).contains("乘客付款成功"); i++) idle(100);
        assertTrue(shown(pay).contains("乘客付款成功"));
        assertTrue(backend.simulation.finished(driver));
        assertEquals(1000, driver.getInt("money"));
        slide(pay.findViewById(R.id.btn_start_work));
        idle(300);
        next(Task3Activity.class);
    }

    @Test
    public void k1_approvedDriverWithoutOrderSocketCannotGoOn() {
        newDriver();
        Intent approved = new Intent(app, RegisterStateActivity.class).putExtra("status", 1)
                .putExtra("userInfo", new Gson().fromJson(driver.profile, UserBean.class));
        RegisterStateActivity state = start(RegisterStateActivity.class, approved);
        TaskHomeActivity home = click(state, R.id.tv_next, TaskHomeActivity.class);
        WSStatusActivity status = click(home, R.id.tv_start, WSStatusActivity.class);
        assertEquals(List.of("接单状态异常", "联系客服", "重新连接"), shown(status));
    }

    private static boolean clickText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void k2_practiceVoiceOrderPlaysAndLeadsToRide() {
        newDriver();
        TrainingCenterActivity centre = start(TrainingCenterActivity.class, new Intent(app, TrainingCenterActivity.class));
        centre.findViewById(R.id.ll_simulation_order).performClick();
        idle(300);
        pick(1);
        TaxiGrabOrderSimulationActivity grab = next(TaxiGrabOrderSimulationActivity.class);
        assertEquals(List.of(R.raw.simulation_tam), played());
        assertEquals(List.of("语音打车", "播放语音", "模拟"), shown(grab).subList(0, 3));
        TaxiMyDoingSimulationActivity ride = click(grab, R.id.btn_grab_order, TaxiMyDoingSimulationActivity.class);
        assertEquals(View.VISIBLE, ride.findViewById(R.id.tv_order_info_voice).getVisibility());
        assertEquals(View.GONE, ride.findViewById(R.id.tv_order_saddr).getVisibility());
    }

    @Test
    public void k4_invitationPageShows() {
        InvitationTaskActivity page = start(InvitationTaskActivity.class, new Intent(app, InvitationTaskActivity.class));
        assertEquals(List.of("邀请好友接任务"), shown(page));
    }
}
