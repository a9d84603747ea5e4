/*
 * Exposes an activity's current fragment so BaseActivity.onBackPressed can let it handle back
 * first.
 */
package net.calronix.lazy.view;

import net.calronix.lazy.view.fragment.BaseFragment;

public interface FragmentAdapterExt {
    public BaseFragment getCurrentFragment();
}
