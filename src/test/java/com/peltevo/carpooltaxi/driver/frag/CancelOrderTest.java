package com.peltevo.carpooltaxi.driver.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.peltevo.carpooltaxi.driver.CarpoolTestBase;
import com.peltevo.carpooltaxi.driver.RGPDMyDoingActivity;

import backend.Driver;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Cancelling with the cancel count (BasePayOrderListFrag.cancelOrderAction, which no screen calls). */
public class CancelOrderTest extends CarpoolTestBase {

    @Test
    public void cancelling_needsAReasonOfFiveCharacters_thenReturnsTheOrderToThePool() {
        Driver d = carpoolDriver();
        JsonObject o = order("5003", 3, d);
        RGPDMyDoingActivity a = start(RGPDMyDoingActivity.class, new Intent(app, RGPDMyDoingActivity.class));
        RGPDMyDoingFrag frag = (RGPDMyDoingFrag) a.getSupportFragmentManager().findFragmentById(android.R.id.content);

        frag.cancelOrderAction(frag.mOrdersListBean.doingorders.get(0));
        idle(1500);
        assertTrue(texts(dialog().getWindow().getDecorView()).toString().contains("最多可取消3次，已取消0次"));
        ((EditText) ((ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0)).setText("不去了");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("请输入取消原因", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastRequest("cancelOrder"));

        frag.cancelOrderAction(frag.mOrdersListBean.doingorders.get(0));
        idle(1500);
        ((EditText) ((ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0)).setText("乘客行程有变");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, o.get("status").getAsInt());
    }
}
