package com.peltevo.carpooltaxi.driver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;

import net.calronix.lazy.repository.net.dto.UserBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Driver;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the backend stand-in and grants the permissions the launcher asks for; helpers to drive screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Backend backend;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        // first: the stand-in sets the JVM's default SSL trust before NetAdapter makes its HTTP client
        backend = new Backend();
        backend.start();
        // the stored driver is cached in a static field, which outlives Robolectric's per-test application
        java.lang.reflect.Field user = NetAdapter.class.getDeclaredField("sUser");
        user.setAccessible(true);
        user.set(null, null);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE);
        // the WeChat app stand-in, where the WeChat open SDK looks for it
        shadowOf(app.getPackageManager()).installPackage(
                com.tencent.mm.WeChatApp.install(androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()));
    }

    @After
    public void stopBackend() throws Exception {
        // answers still on their way belong to this test: deliver them before its application goes
        for (long end = System.currentTimeMillis() + 3000; answering() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // the app's HTTP client is static: what is still on its way would answer the next test's screens
        client().cancelAllRequests(true);
        for (okhttp3.OkHttpClient retrofit : retrofitClients()) retrofit.dispatcher().cancelAll();
        backend.stop();
        // Glide keeps the tag id that each test's new Application sets (once a process on a device)
        java.lang.reflect.Field tag = com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField("tagId");
        tag.setAccessible(true);
        tag.set(null, null);
        // and Glide itself, with the first test's Application and the pictures it has cached
        com.bumptech.glide.Glide.tearDown();
        // ARouter keeps the first test's Application as its context unless it initialises again
        java.lang.reflect.Field router = com.alibaba.android.arouter.launcher.ARouter.class.getDeclaredField("hasInit");
        router.setAccessible(true);
        router.set(null, false);
        // FileProvider caches the file roots of the first test's directories
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // PushUtil is made once a process: its handler and the last push id it saw belong to one test
        java.lang.reflect.Field push = com.peltevo.carpooltaxi.driver.util.PushUtil.class.getDeclaredField("mPushResultHandler");
        push.setAccessible(true);
        push.set(null, null);
        // the bus outlives each test's Application and screens, whose subscriptions would answer the next test's posts
        java.lang.reflect.Field bus = com.blankj.rxbus.RxBus.class.getDeclaredField("subscriptions");
        bus.setAccessible(true);
        for (Object s : new ArrayList<>(((java.util.Map<?, ?>) bus.get(com.blankj.rxbus.RxBus.getDefault())).keySet())) {
            com.blankj.rxbus.RxBus.getDefault().unregister(s);
        }
        // so do the lists of screens waiting for WeChat's sign-in and pay answers
        java.lang.reflect.Field auth = com.wx.AuthNotifyCenter.class.getDeclaredField("authNotifyCenter");
        auth.setAccessible(true);
        auth.set(null, null);
        java.lang.reflect.Field pay = com.peltevo.carpooltaxi.driver.wxapi.PayNotifyCenter.class.getDeclaredField("paynotifyCenter");
        pay.setAccessible(true);
        pay.set(null, null);
        // and AMap's navigator, with the listeners of this test's screens
        com.amap.api.navi.AMapNavi.getInstance(app).destroy();
    }

    private static com.loopj.android.http.AsyncHttpClient client() throws ReflectiveOperationException {
        java.lang.reflect.Field f = NetAdapter.class.getDeclaredField("sClient");
        f.setAccessible(true);
        return (com.loopj.android.http.AsyncHttpClient) f.get(null);
    }

    /** The HTTP clients of the base library's Retrofit instances, once the application has made them. */
    private static List<okhttp3.OkHttpClient> retrofitClients() throws ReflectiveOperationException {
        List<okhttp3.OkHttpClient> out = new ArrayList<>();
        for (String name : new String[] {"sApp", "sDefault"}) {
            java.lang.reflect.Field f = net.calronix.lazy.repository.NetRequestManager.class.getDeclaredField(name);
            f.setAccessible(true);
            retrofit2.Retrofit retrofit = (retrofit2.Retrofit) f.get(null);
            if (retrofit != null) out.add((okhttp3.OkHttpClient) retrofit.callFactory());
        }
        return out;
    }

    /** True while the app's HTTP clients have a request on its way or the stand-in has just answered. */
    private boolean answering() {
        try {
            if (backend.answering() || ((java.util.concurrent.ThreadPoolExecutor) client().getThreadPool()).getActiveCount() > 0) {
                return true;
            }
            for (okhttp3.OkHttpClient retrofit : retrofitClients()) {
                if (retrofit.dispatcher().runningCallsCount() > 0) return true;
            }
            return false;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Stores the driver's user as a successful login does (passport and profile). */
    protected void loggedIn(Driver driver) {
        backend.requests.clear();
        UserBean user = new Gson().fromJson(driver.profile.deepCopy(), UserBean.class);
        user.passport = driver.passport();
        NetAdapter.setUserBean(app, user, true, driver.phone);
    }

    /** Lets the main looper run, with the clock moved on, until the stand-in's answers have arrived. */
    protected void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        settle();
    }

    /** On a loaded machine answers come late: lets them arrive without moving the clock. */
    protected void settle() {
        for (long end = System.currentTimeMillis() + 5000; answering() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(1500);
        return activity;
    }

    protected String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** The texts of the visible TextViews under view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }
}
