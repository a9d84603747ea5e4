/*
 * Fluent holder for a navigation target: an activity path in its own field, and a fragment key
 * plus an optional nested bundle in one Bundle under fixed keys. Each setter returns this, so
 * calls chain before the holder is passed to ARouterUtils.navigation.
 */
package net.calronix.lazy.view;

import android.os.Bundle;

public class AI {

    private Bundle mBundle = new Bundle();
    private String mActivityPath;

    public AI ap(String activityPath) {
        this.mActivityPath = activityPath;
        return this;
    }

    public AI fp(String fragmentKey) {
        this.mBundle.putString(Keys.TARGET_FRAGMENT_KEY, fragmentKey);
        return this;
    }

    public String getFP() {
        return this.mBundle.getString(Keys.TARGET_FRAGMENT_KEY);
    }

    public Bundle getB() {
        return mBundle;
    }

    public String getAP() {
        return mActivityPath;
    }

    public static class Keys {
        public static final String TARGET_FRAGMENT_KEY = "target_fragment_key";
        public static final String BUNDLE_KEY = "bundle_key";
    }

    /**
     * Stores the given bundle whole under BUNDLE_KEY rather than merging its entries, so a second
     * call replaces the first.
     */
    public AI b(Bundle bundle) {
        this.mBundle.putBundle(Keys.BUNDLE_KEY, bundle);
        return this;
    }
}
