/*
 * Hosts one fragment whose class name arrives in the frag extra. initViews creates it by
 * reflection, hands it the intent's extras as arguments and adds it to the given container, or
 * shows a toast and finishes if the fragment cannot be created.
 */
package com.peltevo.carpooltaxi.driver;

import android.support.v4.app.Fragment;

import com.peltevo.carpooltaxi.driver.frag.BaseFrag;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;

public class BaseDialogActivity extends BaseActivity {
    protected Fragment mFragment;

    protected void initViews(int fragContainer) {
        mFragment = initFragment();

        if (mFragment == null) {
            CPDUtil.toastUser(this, R.string.frag_init_failed);
            finish();
            return;
        }

        if (getIntent() != null && getIntent().getExtras() != null)
            mFragment.setArguments(getIntent().getExtras());

        getSupportFragmentManager().beginTransaction().add(fragContainer, mFragment).commit();
    }

    /**
     * Returns null when the frag extra is absent, or when the class cannot be loaded, built with
     * its no-argument constructor or cast to Fragment.
     */
    public Fragment initFragment() {
        Fragment fragment;
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().hasExtra("frag")) {
            String fragName = getIntent().getStringExtra("frag");
            Class<?> mRequestFragClass;
            try {
                mRequestFragClass = Class.forName(fragName);
                fragment = (Fragment) mRequestFragClass.newInstance();
                return fragment;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onStatePushed(int statusCode) {
        if (mFragment != null && mFragment instanceof BaseFrag) {
            ((BaseFrag) mFragment).notifyShouldReloadData();
        }
    }
}
