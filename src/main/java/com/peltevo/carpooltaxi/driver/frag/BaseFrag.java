package com.peltevo.carpooltaxi.driver.frag;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments. Host activities call notifyShouldReloadData when the driver's
 * state is pushed; fragments that show server data override it to reload.
 */
public class BaseFrag extends Fragment {

    public void notifyShouldReloadData() {
    }
}
