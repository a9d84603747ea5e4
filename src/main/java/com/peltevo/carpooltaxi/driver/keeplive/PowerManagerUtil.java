package com.peltevo.carpooltaxi.driver.keeplive;

import android.content.Context;
import android.os.PowerManager;

/**
 * Screen state, and a short wake-up of the screen so the system keeps the app's work running.
 */
public class PowerManagerUtil {
    private static final PowerManagerUtil INSTANCE = new PowerManagerUtil();
    private static final long WAKE_TIME = 3000;

    public static PowerManagerUtil getInstance() {
        return INSTANCE;
    }

    public boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    /** Turns the screen on for a few seconds; the lock releases itself. */
    @SuppressWarnings("deprecation")
    public void wakeUpScreen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return;
        }
        PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "carpooltaxi:wakeUpScreen");
        lock.acquire(WAKE_TIME);
    }
}
