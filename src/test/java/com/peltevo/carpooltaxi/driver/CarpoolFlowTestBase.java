package com.peltevo.carpooltaxi.driver;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import backend.Driver;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A carpool driver's hub and the screens it opens (set-up, confirmations, hand-out, hedan): fixtures and helpers to follow them. */
public abstract class CarpoolFlowTestBase extends AppTestBase {
    protected final long NOW = System.currentTimeMillis() / 1000;

    private boolean line;

    /** A carpool driver (jobflg 0); the first one also adds the line 12, 北京 → 天津. */
    protected Driver carpoolDriver(String phone, String name) {
        if (!line) backend.addLine("12", "1", "北京", "北京", "天津", "天津");
        line = true;
        return backend.addDriver(phone, "pw123456").set("jobflg", 0).set("name", name);
    }

    /** An order with these UserOrderBean fields: in the pool (status 1) without a driver, else taken (status 3). */
    protected JsonObject order(String id, Driver driver, Object... kv) {
        JsonObject o = new JsonObject();
        o.addProperty("orderid", id);
        o.addProperty("phone", "1391234" + id);
        o.addProperty("status", driver == null ? 1 : 3);
        o.addProperty("ctime", String.valueOf(NOW - 600));
        if (driver != null) o.addProperty("driverid", String.valueOf(driver.id));
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], new com.google.gson.Gson().toJsonTree(kv[i + 1]));
        backend.addOrder(o);
        return o;
    }

    protected Activity hub(Driver d) {
        loggedIn(d);
        return start(RGPDActivity.class, new Intent());
    }

    /** Builds the activity that from started last, as Android would, and lets it load. */
    protected Activity follow(Activity from) {
        return show(next(from));
    }

    private final java.util.List<Intent> started = new java.util.ArrayList<>();

    /** Builds the screen from started that shows name (its activity class or the fragment it hosts). */
    protected Activity opened(Activity from, String name) {
        for (int n = 0; n < 20; n++, idle(300)) {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) started.add(i);
            for (Intent i : started) {
                if (i.getComponent() != null && (i.getComponent().getClassName().endsWith("." + name)
                        || String.valueOf(i.getStringExtra("frag")).endsWith("." + name))) {
                    started.remove(i);
                    return show(i);
                }
            }
        }
        throw new AssertionError(name + " not started from " + from);
    }

    protected Intent next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        for (int n = 0; next == null && n < 20; n++, idle(300)) next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        return next;
    }

    protected Activity show(Intent intent) {
        try {
            Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            idle(800);
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result that done finished with back to from, which started it with request. */
    protected void giveResult(Activity from, Intent request, Activity done) {
        shadowOf(from).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle(500);
    }

    protected void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(500);
    }

    /** Clicks the view with id in row pos of a ListView, as the row's own listener handles it. */
    protected void clickRow(Activity a, int listId, int pos, int id) {
        ListView list = a.findViewById(listId);
        list.getAdapter().getView(pos, null, list).findViewById(id).performClick();
        idle(500);
    }

    /** The first visible view under root showing text, other than an input field. */
    protected static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && !(root instanceof android.widget.EditText)
                && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    protected void clickText(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in " + texts(a.getWindow().getDecorView()), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle(500);
    }

    protected static String screen(Activity a) {
        return String.join("|", texts(a.getWindow().getDecorView()));
    }

    /** The newest dialog still showing, other than the wait dialog. */
    protected AlertDialog alert() {
        for (int n = 0; n < 20 && latestAlert() == null; n++) idle(300);
        return latestAlert();
    }

    private static AlertDialog latestAlert() {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && d instanceof AlertDialog && !(d instanceof ProgressDialog)) return (AlertDialog) d;
        }
        return null;
    }

    protected String alertText() {
        AlertDialog d = alert();
        return d == null ? "" : String.join("|", texts(d.getWindow().getDecorView()));
    }

    protected void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        idle(800);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
