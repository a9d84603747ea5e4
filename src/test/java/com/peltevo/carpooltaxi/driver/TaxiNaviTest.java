/*
 * Tests NavigateActivity, opened through its static starter from a plain caller activity, and
 * SingleRouteCalculateActivity, checking the route length from AMapNavi's computed path and that
 * guidance starts. The driver, backend, open() and the S_ and E_ points come from TaxiTestBase.
 */
package com.peltevo.carpooltaxi.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peltevo.carpooltaxi.driver.adapter.OrdersListBean;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Multi-stop navigation and the single route demo, both started by their own starters. */
public class TaxiNaviTest extends TaxiTestBase {

    @Test
    public void navigate_routesThroughInCarOrdersAndStartsGuidance() {
        onlineDriver();
        UserOrderBean order = new UserOrderBean();
        order.orderid = "C901";
        order.status = 4;
        order.lineid = 3;
        order.driverid = String.valueOf(driver.id);
        order.slat = 39.6280;
        order.slng = 118.1277;
        order.elat = 39.6380;
        order.elng = 118.1277;
        // The order is stored on the backend with the same fields the list bean holds.
        JsonObject carpool = new Gson().toJsonTree(order).getAsJsonObject();
        backend.addOrder(carpool);
        OrdersListBean list = new OrdersListBean();
        list.doingorders = new ArrayList<>();
        list.doingorders.add(order);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The starter takes longitude before latitude, as the values show.
        NavigateActivity.acitonNavigateActivity(caller, list, 118.1277, 39.6270);
        NavigateActivity navigate = open(NavigateActivity.class, shadowOf(caller).getNextStartedActivity());
        idle(1500);
        assertTrue(texts(navigate.getWindow().getDecorView()).contains("导航"));
        assertEquals(1, backend.requests("getOrderRotate").size());
        int length = AMapNavi.getInstance(app).getNaviPath().getAllLength();
        assertTrue("route " + length, length > 1100 && length < 1250);
        assertTrue(AMapNavi.isNaviStarted());
    }

    @Test
    public void navigate_fourInCarOrdersArePickedUpNearestFirstFromTheDriver() {
        onlineDriver();
        OrdersListBean list = new OrdersListBean();
        list.doingorders = new ArrayList<>();
        // by departure time the pickups lie 1, 3, 2 and 4 km north of the driver; all go to one station 5 km north
        int[] km = {1, 3, 2, 4};
        for (int i = 0; i < km.length; i++) {
            UserOrderBean order = new UserOrderBean();
            order.orderid = "C91" + i;
            order.status = 4;
            order.lineid = 3;
            // Departure times 600 s apart give an order that differs from the distance order.
            order.gotime = 1700000000L + i * 600;
            order.driverid = String.valueOf(driver.id);
            order.slat = 39.5000 + km[i] * 0.009;
            order.slng = 118.1277;
            order.elat = 39.5000 + 5 * 0.009;
            order.elng = 118.1277;
            backend.addOrder(new Gson().toJsonTree(order).getAsJsonObject());
            list.doingorders.add(order);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NavigateActivity.acitonNavigateActivity(caller, list, 118.1277, 39.5000);
        open(NavigateActivity.class, shadowOf(caller).getNextStartedActivity());
        idle(1500);
        int length = AMapNavi.getInstance(app).getNaviPath().getAllLength();
        assertTrue("route " + length, length > 4950 && length < 5060);
    }

    @Test
    public void singleRouteDemo_calculatesRouteOnInitAndStartsGuidance() {
        ActivityController<SingleRouteCalculateActivity> demo = Robolectric.buildActivity(SingleRouteCalculateActivity.class);
        demo.get().sList.add(new NaviLatLng(S_LAT, S_LNG));
        demo.get().eList.add(new NaviLatLng(E_LAT, E_LNG));
        demo.setup();
        idle(500);
        int length = AMapNavi.getInstance(app).getNaviPath().getAllLength();
        assertTrue("route " + length, length > 3300 && length < 3400);
        assertTrue(AMapNavi.isNaviStarted());
    }
}
