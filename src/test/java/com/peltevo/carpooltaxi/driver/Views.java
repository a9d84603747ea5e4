package com.peltevo.carpooltaxi.driver;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Finds views by the text or hint the driver sees, on screens and in the latest dialog. */
final class Views {
    private Views() {
    }

    /** Lets the looper run until done holds (the stand-ins' answers arrived), for at most 10 s. */
    static void until(AppTestBase test, BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) test.idle(100);
        test.settle();
    }

    /** Taps v, then waits until a then shows a toast, starts a screen or finishes. */
    static void tapAndWait(AppTestBase test, Activity a, View v) {
        int toasts = ShadowToast.shownToastCount();
        v.performClick();
        until(test, () -> ShadowToast.shownToastCount() > toasts || a.isFinishing()
                || Shadows.shadowOf(a).peekNextStartedActivity() != null);
    }

    static View find(View v, String label) {
        if (v instanceof TextView && (label.contentEquals(((TextView) v).getText())
                || label.contentEquals(String.valueOf(((TextView) v).getHint())))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = first(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    static TextView field(Activity a, String label) {
        View v = find(a.getWindow().getDecorView(), label);
        assertNotNull("no " + label + " in " + AppTestBase.texts(a.getWindow().getDecorView()), v);
        return (TextView) v;
    }

    /** Clicks the first view under root that shows text. */
    static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root.performClick();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static List<String> dialogTexts() {
        return AppTestBase.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Taps the view labelled label in the latest dialog. */
    static void tap(String label) {
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        assertNotNull("no " + label + " in " + dialogTexts(), v);
        v.performClick();
    }

    /**
     * Hands an intent that the app started while open was showing on as Android does by the manifest: to open's
     * onNewIntent when the screen is declared singleTop or singleTask, else to a new screen.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> deliver(ActivityController<T> open, Intent intent) {
        try {
            if (open.get().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode != ActivityInfo.LAUNCH_MULTIPLE
                    && intent.getComponent().getClassName().equals(open.get().getClass().getName())) {
                return open.newIntent(intent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        return Robolectric.buildActivity((Class<T>) open.get().getClass(), intent).setup();
    }
}
