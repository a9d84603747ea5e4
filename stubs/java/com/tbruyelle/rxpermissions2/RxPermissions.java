// Stand-in for RxPermissions 0.10.x (com.github.tbruyelle:rxpermissions): answers each permission from the
// context's current grant state (no system prompt is shown).
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        // The rationale flag comes straight from ActivityCompat and is only checked for a
        // permission that is not granted now.
        return Observable.fromArray(permissions).map(name -> {
            boolean granted = isGranted(name);
            return new Permission(name, granted,
                    !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity(), name));
        });
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    private FragmentActivity activity() {
        return activity != null ? activity : fragment.getActivity();
    }
}
