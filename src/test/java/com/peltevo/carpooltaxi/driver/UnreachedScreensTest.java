package com.peltevo.carpooltaxi.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.peltevo.carpooltaxi.driver.activity.TaxiMainActivity;
import com.peltevo.carpooltaxi.driver.activity.WithDrawActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.GoWithdrawalActivity;

import java.util.List;

import backend.Driver;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** K3: the simulated "start withdrawal" page, which nothing in the app starts, opened from its manifest entry. */
public class UnreachedScreensTest extends AppTestBase {
    private ActivityController<TaxiMainActivity> main;

    @After
    public void closeMain() {
        if (main != null) main.pause().stop().destroy();
    }

    /** The taxi main screen answers the page's WeChat check for the logged-in driver. */
    private void goWithdrawal(Driver d) {
        loggedIn(d.set("uploadCarPhotoAuditTime", "2024-01-01 00:00:00"));
        main = Robolectric.buildActivity(TaxiMainActivity.class, new Intent(app, TaxiMainActivity.class)).setup();
        idle(3000);
        GoWithdrawalActivity a = start(GoWithdrawalActivity.class, new Intent(app, GoWithdrawalActivity.class));
        for (int i = 0; i < 10 && shadowOf(app).getNextStartedActivity() != null; i++) {
            // drops what the main screen started
        }
        a.findViewById(R.id.tv_next).performClick();
        idle(300);
    }

    @Test
    public void goWithdrawal_opensTheWithdrawalOfADriverWithWeChat() {
        goWithdrawal(backend.addDriver("13800000001", "pw").set("wxopenid", "oWx1").set("nickname", "小王"));
        assertEquals(WithDrawActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goWithdrawal_asksADriverWithoutWeChatToBindIt() {
        goWithdrawal(backend.addDriver("13800000002", "pw"));
        List<String> shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("请先绑定微信"));
    }
}
