/*
 * Common base for the driver screens. On creation it keeps the screen on, caches the screen size
 * in App and picks a theme from the ext_theme extra. Between onResume and onPause it holds an
 * ordered broadcast receiver for notification clicks and pushed state changes, and onResume
 * replays a state change recorded in App through onStatePushed. A RESULT_BACK_TO_PAGE result
 * unwinds the activity stack back to a named class, and back presses can require a double tap to
 * exit, while analytics page tracking runs on the same resume and pause hooks.
 */
package com.peltevo.carpooltaxi.driver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import net.calronix.lazy.view.RxActivity;

@SuppressWarnings("Convert2Lambda")
public class BaseActivity extends RxActivity {
    /**
     * When true, onBackPressed needs a second press within 500 ms and then ends the process.
     */
    protected boolean enableBackConfirm = false;
    BroadcastReceiver mNotifyReceiver;
    protected long firstBackPressTime;

    public static final int RESULT_BACK_TO_PAGE = 16;
    public static final String EXT_URL_BACK_TO_PAGE = "ext_url_back_to";
    public static final String EXT_CLASS_BACK_TO = "ext_class_back_to";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Only the first activity created measures the display; later ones reuse App's values.
        if (App.getInstance().mScreenHeight <= 0) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

            App.getInstance().mScreenHeight = outMetrics.heightPixels;
            App.getInstance().mScreenWidth = outMetrics.widthPixels;

        }

        // An ext_theme of main_invser selects the inverse theme and main_dark the dark theme, both
        // compared ignoring case; any other value, or no extra, gives the main theme.
        if (getIntent() != null && getIntent().hasExtra("ext_theme")) {
            if ("main_invser".equalsIgnoreCase(getIntent().getStringExtra("ext_theme"))) {
                setTheme(R.style.mainInverseTheme);
            } else if ("main_dark".equalsIgnoreCase(getIntent().getStringExtra("ext_theme"))) {
                setTheme(R.style.darkTheme);
            } else {
                setTheme(R.style.mainTheme);
            }
        } else {
            setTheme(R.style.mainTheme);
        }

        // Clears a pending order-state change without calling onStatePushed, unlike onResume.
        if (App.getInstance().isOrderStateChanged()) {
            App.getInstance().setOrderStateChanged(false);
        }

        firstBackPressTime = 0;
    }

    protected void initSystemBarTint(View v, int color) {
    }

    public void setStatusBarTintColor(int tintColor) {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(tintColor);
    }

    private void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        tryHandleBackToPage(resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // unregisterReceiver throws when the receiver is not registered; that case is ignored.
        try {
            unregisterReceiver(mNotifyReceiver);
        }catch (Exception e){
            
        }
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replays a state change that App flagged while this screen was not in front, then clears
        // the flag so it is handled only once.
        if (App.getInstance().isOrderStateChanged()) {
            onStatePushed(App.getInstance().getDriverState());
            App.getInstance().setOrderStateChanged(false);
        }
        registNotifyReceiver();

        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    private BroadcastReceiver getNotifyReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Each handled action aborts the broadcast, so with ordered delivery only the
                // highest-priority receiver, the most recently registered one, handles it.
                if ("com.peltevo.carpooltaxi.driver.action.ACTION_NOTIFY_CLICKED_ORDERED".equals(action)) {
                    onNotifyClicked(intent);
                    abortBroadcast();
                } else if ("com.peltevo.carpootaxil.driver.ACTION_STATE_PUSHED".equals(action)) {
                    onStatePushed(intent.getIntExtra("state", 0));
                    abortBroadcast();
                }
            }
        };
    }

    protected void onNotifyClicked(Intent intent) {
        String flag = intent.getStringExtra("ext_notify_flag");

        intent.getStringExtra("ext_notify_params");

        // Flag 0 opens LaunchActivity as the launcher entry in a new task; flag 2 and any other
        // value do nothing here.
        if ("0".equals(flag)) {//go to main
            Intent intent1 = new Intent();
            intent1.setClass(this, LaunchActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.setAction(Intent.ACTION_MAIN);
            intent1.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(intent1);
        } else if ("2".equals(flag)) {

        }

    }

    /**
     * Empty hook for subclasses; called from the receiver with the pushed state (0 when the extra
     * is absent) and from onResume with App's driver state.
     */
    protected void onStatePushed(int statusCode) {

    }

    protected boolean statisticsMe() {
        return true;
    }

    protected void registNotifyReceiver() {

        if (mNotifyReceiver == null) {
            mNotifyReceiver = getNotifyReceiver();
        }

        IntentFilter intentFilter = new IntentFilter("com.peltevo.carpooltaxi.driver.action.ACTION_NOTIFY_CLICKED_ORDERED");
        intentFilter.addAction("com.peltevo.carpootaxil.driver.ACTION_STATE_PUSHED");
        // Post-increment means the first registration gets priority 0 and the next gets 1, so the
        // newest receiver ranks highest.
        intentFilter.setPriority(App.getInstance().mNotifyPriority++);
        registerReceiver(mNotifyReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Closes the waiting dialog before the activity is torn down.
        WaitingTask.closeDialog();
        super.onDestroy();
    }

    private void tryHandleBackToPage(int resultCode, Intent data) {
        // Example: A starts B, B starts C, and C finishes with result 16 naming A. B does not
        // match, so it passes the same data up and finishes, and A matches and stays. An empty or
        // missing name makes every activity pass it on.
        if (resultCode == RESULT_BACK_TO_PAGE && data != null) {
            String classSimpleName = data.getStringExtra(EXT_CLASS_BACK_TO);

            boolean backMe = !TextUtils.isEmpty(classSimpleName) && getClass().getSimpleName().equals(classSimpleName);
            if (!backMe) {
                setResult(RESULT_BACK_TO_PAGE, data);
                finish();
            }
        }
    }

    public void enableBackConfirm(boolean enable) {
        enableBackConfirm = enable;
    }

    @Override
    public void onBackPressed() {
        if (enableBackConfirm) {
            long currentTime = System.currentTimeMillis();
            // A first press, or one more than 500 ms after the last, only records the time and
            // shows a toast; presses at 1000 and 1300 ms differ by 300, so the second one exits
            // the process.
            if ((currentTime - firstBackPressTime) > 500) {
                firstBackPressTime = System.currentTimeMillis();
                Toast.makeText(this, getString(R.string.press_again_to_exit), Toast.LENGTH_LONG).show();
                return;
            } else {
                System.exit(0);
                finish();
            }
        }
        super.onBackPressed();
    }
}
