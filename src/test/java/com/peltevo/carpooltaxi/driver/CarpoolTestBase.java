package com.peltevo.carpooltaxi.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import backend.Driver;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A carpool driver (jobflg 0) on one line, with orders in the stand-in; a tall screen shows whole lists. */
@Config(qualifiers = "h2000dp")
public abstract class CarpoolTestBase extends AppTestBase {

    protected Driver carpoolDriver() {
        Driver d = backend.addDriver("13800000001", "pw").set("jobflg", 0).set("name", "王师傅");
        backend.addLine("11", "1", "乐亭", "乐亭汽车站", "唐山", "唐山火车站");
        loggedIn(d);
        return d;
    }

    /** An order on line 11 leaving in two hours; status 1 is in the pool, others belong to driver to. */
    protected JsonObject order(String id, int status, Driver to) {
        JsonObject o = new JsonObject();
        o.addProperty("orderid", id);
        o.addProperty("lineid", 11);
        o.addProperty("status", status);
        o.addProperty("pnum", 2);
        o.addProperty("gotime", System.currentTimeMillis() / 1000 + 7200);
        o.addProperty("saddrname", "乐亭汽车站");
        o.addProperty("saddr", "乐亭县汽车站路1号");
        o.addProperty("slat", 39.42);
        o.addProperty("slng", 118.9);
        o.addProperty("eaddrname", "唐山火车站");
        o.addProperty("eaddr", "唐山市路北区站前路");
        o.addProperty("phone", "13900001111");
        o.addProperty("unick", "张先生");
        o.addProperty("paystatus", 1);
        o.addProperty("trmb", 5000);
        if (to != null) o.addProperty("driverid", String.valueOf(to.id));
        backend.addOrder(o);
        return o;
    }

    protected Activity startFrag(Class<? extends Activity> host, String frag) {
        return start(host, new Intent(app, host).putExtra("frag", "com.peltevo.carpooltaxi.driver.frag." + frag));
    }

    protected static String shown(Activity a) {
        return texts(a.getWindow().getDecorView()).toString();
    }

    /** The index-th visible view with this id under the activity's window. */
    protected static View view(Activity a, int id, int index) {
        List<View> found = new ArrayList<>();
        collect(a.getWindow().getDecorView(), id, found);
        return found.get(index);
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Clicks a button of the latest dialog and lets the answers arrive. */
    protected void press(int which) {
        dialog().getButton(which).performClick();
        idle(1500);
    }
}
