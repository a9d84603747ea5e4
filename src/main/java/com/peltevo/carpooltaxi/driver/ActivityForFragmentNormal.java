package com.peltevo.carpooltaxi.driver;

import android.os.Bundle;

/**
 * Full-screen host of one fragment: the class named in the "frag" extra, or the one a subclass
 * returns from initFragment. All extras become the fragment's arguments.
 */
public class ActivityForFragmentNormal extends BaseDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            initViews(android.R.id.content);
        } else {
            mFragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }
}
