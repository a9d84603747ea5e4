/*
 * Shows a screen that guides the driver through the settings that keep the app running in the
 * background: the battery-optimization exemption, vendor auto-start or background screens, and
 * vendor power menus. init wires the back button and the four row buttons, then runs the check
 * methods, which show or hide each row based on SDK level and the vendor tests in SystemUtils. It
 * also fills a horizontal tutorial list from CourseDataUtils through RunPermissionCourseAdapter.
 * Each row click opens a system or vendor settings screen by explicit component, falls back
 * through further candidates, and shows a short toast when none can be started.
 */
package com.peltevo.carpooltaxi.driver.permission;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.databinding.AppActivityRunPermissionBinding;

import net.calronix.lazy.utils.SystemUtils;
import net.calronix.lazy.utils.ToastUtils;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

/**
 * Uses NoneActivityViewModel, so all screen state lives in mBinding; the activity is also the
 * click listener for the row buttons, which onClick dispatches by view id.
 */
public class RunPermissionActivity extends BaseActivity<AppActivityRunPermissionBinding, NoneActivityViewModel> implements View.OnClickListener {


    @Override
    public void init() {
        mBinding.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAction();
            }
        });
        // The checks run in this order, and checkMeizuRom runs after course(), so the visibility
        // it sets for llRecyclerview replaces whatever course() chose.
        checkFloatingWindow();
        // On M and later, if the exemption is not yet granted, this starts the whitelist request
        // as soon as the screen opens rather than waiting for a tap.
        checkBattery();
        checkMiuiRom();
        checkVivo();
        course();
        checkMeizuRom();
        mBinding.tvPermissionBattery.setOnClickListener(this);
        mBinding.tvPermissionBackground.setOnClickListener(this);
        mBinding.tvPermissionMiui.setOnClickListener(this);
        mBinding.tvPermissionVivo.setOnClickListener(this);
    }

    private void checkMeizuRom() {
        // Hides the background row and the tutorial list only for this vendor below M (API 23); on
        // every other device both are made visible.
        if (SystemUtils.isMeizu() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mBinding.llPermissionBackground.setVisibility(View.GONE);
            mBinding.llRecyclerview.setVisibility(View.GONE);
        } else {
            mBinding.llPermissionBackground.setVisibility(View.VISIBLE);
            mBinding.llRecyclerview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No extras are passed, so every row state is worked out again in init.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, RunPermissionActivity.class);
        context.startActivity(intent);
    }

    /**
     * startActivity throws ActivityNotFoundException when the named component is not installed,
     * and the callers' try/catch chains rely on that to move on to the next candidate.
     */
    private void launchComponent(String packageName, String returnName) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, returnName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Same as launchComponent, but takes a single "package/class" string that
     * ComponentName.unflattenFromString splits at the slash.
     */
    private void launchFlattenedComponent(String flatten) {
        Intent intent = new Intent();
        intent.setComponent(ComponentName.unflattenFromString(flatten));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void checkBattery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBinding.llPermissionBattery.setVisibility(View.VISIBLE);
            if (SystemUtils.isIgnoringBatteryOptimizations()) {
                // When the exemption is already granted, the button is made inert: it is not
                // clickable, its background is removed, and its label reads "enabled".
                mBinding.tvPermissionBattery.setClickable(false);
                mBinding.tvPermissionBattery.setBackground(null);
                mBinding.tvPermissionBattery.setText("已开启");
            } else {
                onBatteryClick();
            }
        } else {
            // Below M the platform has no battery-optimization exemption, so the row is hidden.
            mBinding.llPermissionBattery.setVisibility(View.GONE);
        }
    }

    private void checkMiuiRom() {
        // This row appears only on this ROM at M or later, which is the same test onMiuiClick
        // repeats before it launches anything.
        if (SystemUtils.isMiuiRom() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBinding.llPermissionMiui.setVisibility(View.VISIBLE);
        } else {
            mBinding.llPermissionMiui.setVisibility(View.GONE);
        }
    }

    private void checkVivo() {
        if (SystemUtils.isVivo()) {
            mBinding.llPermissionVivo.setVisibility(View.VISIBLE);
        } else {
            mBinding.llPermissionVivo.setVisibility(View.GONE);
        }
    }

    private void course() {
        PermissionCourseBrandBean bean = CourseDataUtils.getData();
        // A null bean or an empty list hides the list container, shows the hint row instead, and
        // returns before any adapter is built.
        if (bean == null || bean.getList().size() <= 0) {
            mBinding.llRecyclerview.setVisibility(View.GONE);
            mBinding.llPermissionHint.setVisibility(View.VISIBLE);
            return;
        }
        RunPermissionCourseAdapter adapter = new RunPermissionCourseAdapter(bean.getList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                // vertical scrolling of the list is disabled
                return false;
            }
        };
        // Items are laid out side by side and scroll only horizontally.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBinding.mRecyclerView.setLayoutManager(layoutManager);
        mBinding.mRecyclerView.setAdapter(adapter);
        mBinding.llRecyclerview.setVisibility(View.VISIBLE);
        mBinding.mRecyclerView.setFocusable(false);
    }

    private void goHuaweiBackground() {
        // This one-button dialog says automatic management must be switched to manual; the
        // settings screen opens only after the button is pressed.
        MaterialDialog dialog = new MaterialDialog(this)
                .title("非常重要！")
                .content("请关闭自动管理，必须改成「手动管理」，允许自启动和后台活动，否则会影响加单！")
                .btnText("去设置")
                .btnNum(1);
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                try {
                    // Picks the startup-manager screen by SDK level: P and later, and M up to O,
                    // use StartupNormalAppListActivity; O up to P uses StartupAppControlActivity;
                    // below M the permission manager is used. For example, SDK 27 lands in the O
                    // branch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        launchComponent("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        launchComponent("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        launchComponent("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
                    } else {
                        launchComponent("com.huawei.systemmanager", "com.huawei.systemmanager.com.huawei.permissionmanager.ui.MainActivity");
                    }
                } catch (Exception ex) {
                    // Any failure of the chosen component falls back to the permission manager's
                    // main screen, given as a flattened name; only if that also fails does a toast
                    // ask for manual setup.
                    try {
                        launchFlattenedComponent("com.huawei.systemmanager/com.huawei.permissionmanager.ui.MainActivity");
                    } catch (Exception e) {
                        ToastUtils.showShort("跳转设置失败，请手动设置");
                    }
                }
            }
        });
        dialog.show();
    }

    private void goXiaomiBackground() {
        MaterialDialog dialog = new MaterialDialog(this)
                .title("非常重要！")
                .content("请「勾选蓝途司机」，允许蓝途司机自启动，否则会影响听单！")
                .btnText("去设置")
                .btnNum(1);
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                try {
                    launchComponent("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                } catch (Exception e) {
                    ToastUtils.showShort("跳转设置失败，请手动设置");
                }
            }
        });
        dialog.show();
    }

    private void goOppoBackground() {
        // Tries three explicit components under package names used by different system versions,
        // then four launch intents for whole apps. The first start that does not throw ends the
        // chain, and the toast appears only after all seven fail.
        try {
            launchComponent("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
        } catch (Exception e) {
            try {
                launchComponent("com.color.safecenter", "com.color.safecenter.permission.startup.StartupAppListActivity");
            } catch (Exception e1) {
                try {
                    launchComponent("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity");
                } catch (Exception e2) {
                    try {
                        startActivity(getPackageManager().getLaunchIntentForPackage("com.coloros.phonemanager"));
                    } catch (Exception e4) {
                        try {
                            startActivity(getPackageManager().getLaunchIntentForPackage("com.oppo.safe"));
                        } catch (Exception e5) {
                            try {
                                startActivity(getPackageManager().getLaunchIntentForPackage("com.coloros.oppoguardelf"));
                            } catch (Exception e6) {
                                try {
                                    startActivity(getPackageManager().getLaunchIntentForPackage("com.coloros.safecenter"));
                                } catch (Exception e7) {
                                    ToastUtils.showShort("跳转设置失败，请手动设置");
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void goVivoSetting() {
        try {
            // M and later try the permission manager tab screen first, and older versions the
            // software manager; a failure of either falls back to the whitelist screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                launchComponent("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
            } else {
                launchComponent("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.SoftwareManagerActivity");
            }
        } catch (Exception e1) {
            try {
                launchComponent("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
            } catch (Exception e2) {
                ToastUtils.showShort("跳转设置失败，请手动设置");
            }
        }
    }

    private void goMeizuSetting() {
        try {
            // Falls back from the background-settings activity to launching the main entry of the
            // same package.
            launchComponent("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity");
        } catch (Exception e1) {
            try {
                startActivity(getPackageManager().getLaunchIntentForPackage("com.meizu.safe"));
            } catch (Exception e2) {
                ToastUtils.showShort("跳转设置失败，请手动设置");
            }
        }
    }

    private void goSamsungBackground() {
        // Tries the two smart-manager components first, then the launch intents of the same two
        // packages, in that order.
        try {
            launchComponent("com.samsung.android.sm_cn", "com.samsung.android.sm_cn.com.samsung.android.sm.ui.ram.AutoRunActivity");
        } catch (Exception e1) {
            try {
                launchComponent("com.samsung.android.sm", "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity");
            } catch (Exception e2) {
                try {
                    startActivity(getPackageManager().getLaunchIntentForPackage("com.samsung.android.sm_cn"));
                } catch (Exception e3) {
                    try {
                        startActivity(getPackageManager().getLaunchIntentForPackage("com.samsung.android.sm"));
                    } catch (Exception e4) {
                        ToastUtils.showShort("跳转设置失败，请手动设置");
                    }
                }
            }
        }

    }

    private void goLetvBackground() {
        try {
            launchComponent("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
        } catch (Exception e) {
            ToastUtils.showShort("跳转设置失败，请手动设置");
        }
    }

    private void goOneplusBackground() {
        try {
            launchComponent("com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity");
        } catch (Exception e) {
            // On failure this opens the standard app-details screen and also shows the
            // manual-setup toast.
            goGoogleBackground();
            ToastUtils.showShort("跳转设置失败，请手动设置");
        }
    }

    private void goSmartisanosBackground() {
        try {
            startActivity(getPackageManager().getLaunchIntentForPackage("com.smartisanos.security"));
        } catch (Exception e) {
            ToastUtils.showShort("跳转设置失败，请手动设置");
        }
    }

    private void goGoogleBackground() {
        // Uses the platform app-details action with a package URI for this app, so it needs no
        // vendor component; request code 1003 arrives in onActivityResult, which only forwards to
        // super.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 1003);
    }

    public void onBackgroundClick() {
        try {
            // The vendor tests run in this fixed order and the first true one wins; a device that
            // matches none gets an "unknown model" toast. The outer catch takes anything a branch
            // lets escape, including the app-details branch, which has no catch of its own, and
            // shows the exception message.
            if (SystemUtils.isHuawei()) {
                goHuaweiBackground();
            } else if (SystemUtils.isXiaomi()) {
                goXiaomiBackground();
            } else if (SystemUtils.isOppo()) {
                goOppoBackground();
            } else if (SystemUtils.isVivo()) {
                goVivoSetting();
            } else if (SystemUtils.isMeizu()) {
                goMeizuSetting();
            } else if (SystemUtils.isOneplus()) {
                goOneplusBackground();
            } else if (SystemUtils.isSamsung()) {
                goSamsungBackground();
            } else if (SystemUtils.isLetv()) {
                goLetvBackground();
            } else if (SystemUtils.isGoogle()) {
                goGoogleBackground();
            } else if (SystemUtils.isSmartisan()) {
                goSmartisanosBackground();
            } else {
                ToastUtils.showShort("未知机型,请手动设置");
            }
        } catch (Exception e) {
            ToastUtils.showShort(e.getMessage());
            e.printStackTrace();
        }
    }

    private void checkFloatingWindow() {
    }

    //悬浮窗
    public void onFloatingWindowClick() {
        // Below M nothing happens. On M and later the package URI makes the overlay settings
        // screen open directly on this app, using request code 1001.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 1001);
            } catch (Exception e) {
                ToastUtils.showShort("无法跳转悬浮窗权限" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public void onMiuiClick() {
        // Repeating the row's visibility test stops a tap from launching the hidden-apps screen on
        // other devices. The extras carry this app's package name and the app_name resource id.
        if (SystemUtils.isMiuiRom() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
                intent.putExtra("package_name", getPackageName());
                intent.putExtra("package_label", R.string.app_name);
                startActivity(intent);
            } catch (Exception e) {
                ToastUtils.showShort("无法跳转设置，请手动设置！");
                e.printStackTrace();
            }
        }
    }

    public void onVivoClick() {
        // Tries the excessive power manager component first, then falls back to launching the
        // security app's main entry.
        if (SystemUtils.isVivo()) {
            try {
                launchComponent("com.vivo.abe", "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity");
            } catch (Exception e) {
                try {
                    startActivity(getPackageManager().getLaunchIntentForPackage("com.iqoo.secure"));
                } catch (Exception e2) {
                    ToastUtils.showShort("无法跳转设置，请手动设置！");
                }
            }
        }
    }

    public void onBatteryClick() {
        // Returns early when the exemption is already granted, so repeated taps do nothing;
        // otherwise, on M and later, SystemUtils.add2PowerWhiteList starts the request with code
        // 1001.
        if (SystemUtils.isIgnoringBatteryOptimizations()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SystemUtils.add2PowerWhiteList(this, 1001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void checkGpsHighAccuracy() {
        SystemUtils.getLocationMode();
    }

    public void onGpsHighAccuracyClick() {
        // Uses the same warning text as the background dialog; its button opens the platform
        // location source settings.
        MaterialDialog dialog = new MaterialDialog(this)
                .title("非常重要！")
                .content("请关闭自动管理，必须改成「手动管理」，允许自启动和后台活动，否则会影响加单！")
                .btnText("去设置")
                .btnNum(1);
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the four row buttons arrive here; the back button has its own listener, set in
        // init.
        if (v.getId() == R.id.tv_permission_battery) {
            onBatteryClick();
        } else if (v.getId() == R.id.tv_permission_miui) {
            onMiuiClick();
        } else if (v.getId() == R.id.tv_permission_vivo) {
            onVivoClick();
        } else if (v.getId() == R.id.tv_permission_background) {
            onBackgroundClick();
        }
    }

    @Override
    public int getRootViewLayoutId() {
        return R.layout.app_activity_run_permission;
    }
}
