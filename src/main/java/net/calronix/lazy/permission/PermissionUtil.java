/*
 * Requests runtime permissions through RxPermissions and sorts each answer into static lists:
 * granted, refused but askable again, and refused with no further prompt, with necessary
 * permissions also copied into their own lists. requestEach resets that shared state, maps each
 * permission string to its PermissionsBean and subscribes to one result per permission. On
 * completion it hands the lists to the listener; on an error it shows a dialog that can retry the
 * whole request. A separate instance method opens a permission settings screen chosen by device
 * manufacturer, falling back to the app details screen when a launch fails.
 */
package net.calronix.lazy.permission;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限 助手
 */

public class PermissionUtil {

    /**
     * Results carry only the permission name, so this map turns them back into beans;
     * unPermissions rebuilds it for each request.
     */
    private static Map<String, PermissionsBean> permissionsMap = new HashMap<>();


    /**
     * These lists and isGrantedAll are static and cleared at the start of each requestEach, so the
     * lists given to a listener are the same objects that the next request empties and refills.
     */
    private static List<PermissionsBean> grantedList = new ArrayList<>();
    private static List<PermissionsBean> refusedList = new ArrayList<>();//拒绝但可再次申请的list
    private static List<PermissionsBean> noAskList = new ArrayList<>();//不再询问的list
    private static List<PermissionsBean> refusedNecessaryList = new ArrayList<>();//拒绝的必要权限list
    private static List<PermissionsBean> noAskNecessaryList = new ArrayList<>();//不再询问的必要权限list

    /**
     * Starts true for each request and turns false on the first refused result of either kind.
     */
    private static boolean isGrantedAll = true;


    /**
     * 根据activity请求权限组列表
     *
     * @param activity
     */
    public static void requestPermissions(FragmentActivity activity, List<PermissionsBean> permissions, PermissionsListener listener) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        requestEach(activity, rxPermissions, permissions, listener);
    }

    /**
     * 根据fragment请求权限组列表
     *
     * @param fragment
     */
    public static void requestPermissions(Fragment fragment, List<PermissionsBean> permissions, PermissionsListener listener) {
        RxPermissions rxPermissions = new RxPermissions(fragment);
        // The fragment must be attached, because its activity is used here.
        requestEach(fragment.getActivity(), rxPermissions, permissions, listener);
    }

    /**
     * 作为异步每次请求权限，回复结果，异步调用回调的计算
     *
     * @param mContext
     * @param rxPermissions
     * @param permissions
     * @param listener
     */
    private static void requestEach(final Context mContext, final RxPermissions rxPermissions, final List<PermissionsBean> permissions, final PermissionsListener listener) {
        // Reset before subscribing so results from an earlier request, including one retried from
        // the error dialog, do not carry over.
        grantedList.clear();
        refusedList.clear();
        noAskList.clear();

        refusedNecessaryList.clear();
        noAskNecessaryList.clear();

        isGrantedAll = true;

        // requestEach emits one Permission per requested name and then completes. The three
        // consumers below handle results, an error and completion, so the callback sees every
        // sorted result.
        rxPermissions
                .requestEach(unPermissions(permissions))
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // Sorting follows RxPermissions: granted; denied while the system would
                        // still show a rationale, meaning it can be asked again; otherwise denied
                        // with no further prompt. Example: CAMERA (necessary) and READ_CONTACTS
                        // (optional), both denied with rationale, give refusedList of two,
                        // refusedNecessaryList holding only CAMERA, and isGrantedAll false.
                        if (permission.granted) {

                            //同意
                            grantedList.add(permissionsMap.get(permission.name));

                        } else if (permission.shouldShowRequestPermissionRationale) {

                            //拒绝
                            refusedList.add(permissionsMap.get(permission.name));

                            // Necessary permissions end up in both refusedList and
                            // refusedNecessaryList.
                            if (permissionsMap.get(permission.name).isNecessary())
                                refusedNecessaryList.add(permissionsMap.get(permission.name));

                            isGrantedAll = false;

                        } else {

                            //不再询问
                            noAskList.add(permissionsMap.get(permission.name));

                            // Permissions that can no longer be prompted for are listed twice in
                            // the same way when they are necessary.
                            if (permissionsMap.get(permission.name).isNecessary())
                                noAskNecessaryList.add(permissionsMap.get(permission.name));

                            isGrantedAll = false;

                        }
                    }
                }, new Consumer<Throwable>() {
                    // An error ends this subscription, so the completion callback does not run;
                    // the dialog decides what happens next.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //发生错误时弹窗，由用户选择取消或重新请求

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("提示");
                        builder.setMessage("授予权限时发生错误，是否继续？");
                        // The button labelled cancel reports errorCancell to the listener; the
                        // other button starts the whole request over with the same arguments.
                        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.errorCancell();
                                }
                            }
                        });
                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Re-entering requestEach clears the shared lists and rebuilds
                                // permissionsMap, so the retry starts from scratch.
                                requestEach(mContext, rxPermissions, permissions, listener);
                            }
                        });
                        builder.show();

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                        // Runs only after normal completion. With a null listener the results are
                        // left in the static lists and nothing is reported.
                        if (listener != null)
                            listener.callback(isGrantedAll, refusedList, noAskList, refusedNecessaryList, noAskNecessaryList);

                    }
                });
    }


    /**
     * 根据activity判断是否拥有该权限
     *
     * @param activity
     * @param permission
     * @return
     */
    public static boolean isGranted(FragmentActivity activity, String permission) {
        // Creates a new RxPermissions for each check and returns the answer synchronously.
        return isGranted(new RxPermissions(activity), permission);
    }

    /**
     * 根据fragment判断是否拥有该权限
     *
     * @param fragment
     * @param permission
     * @return
     */
    public static boolean isGranted(Fragment fragment, String permission) {
        return isGranted(new RxPermissions(fragment), permission);
    }


    /**
     * RxPermissions提供的判断是否拥有权限方法
     *
     * @param rxPermissions
     * @param permission
     * @return
     */
    private static boolean isGranted(RxPermissions rxPermissions, String permission) {
        return rxPermissions.isGranted(permission);
    }

    /**
     * 将权限列表转为数组，并记录到permissionsMap
     */
    private static String[] unPermissions(List<PermissionsBean> permissions) {

        // Cleared first so that names from an earlier request no longer resolve to their old
        // beans.
        permissionsMap.clear();

        List<String> unAccept = new ArrayList<>();

        // A null or empty list yields an empty array. If two beans share a permission string, both
        // strings go into the array but the map keeps only the later bean.
        if (permissions != null && !permissions.isEmpty()) {

            for (PermissionsBean permissionsBean : permissions) {

                unAccept.add(permissionsBean.getPermission());

                permissionsMap.put(permissionsBean.getPermission(), permissionsBean);

            }

        }

        return unAccept.toArray(new String[unAccept.size()]);
    }

    /**
     * 跳转至权限设置页面
     *
     * @param context
     */
    public void jumpPermissionPage(Context context) {
        // Build.MANUFACTURER is lower-cased and matched exactly. Any other manufacturer, and any
        // matched branch whose own screen fails to open, ends in goAppDetailSetting.
        String brand = Build.MANUFACTURER.toLowerCase();
        if ("xiaomi".equals(brand)) {
            goXiaoMiManager(context);
        } else if ("huawei".equals(brand)) {
            goHuaWeiManager(context);
        } else if ("oppo".equals(brand)) {
            goOppoManager(context);
        } else if ("meizu".equals(brand)) {
            goMeizuManager(context);
        } else if ("samsung".equals(brand)) {
            goSamsungManager(context);
        } else if ("sony".equals(brand)) {
            goSonyManager(context);
        } else if ("lg".equals(brand)) {
            goLGManager(context);
        } else if ("letv".equals(brand)) {
            goLetvManager(context);
        } else if ("qiku".equals(brand)) {
            go360Manager(context);
        } else {
            goAppDetailSetting(context);
        }
    }

    /**
     * 跳转到手机原生设置
     *
     * @param context
     */
    private void goIntentSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        context.startActivity(intent);
    }

    /**
     * 直接跳转到应用设置界面
     *
     * @param context
     */
    private void goAppDetailSetting(Context context) {

        // FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API level 9 the package goes as a package: URI to the standard details screen.
        // Older levels target the settings app's details activity by class name, with the package
        // as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        // Launch failures are swallowed, so when neither screen exists the call does nothing.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    private void goXiaoMiManager(Context context) {
        // String.valueOf turns a null version into the text "null", which matches no branch and
        // falls through to goAppDetailSetting. Example: V9 lower-cases to v9 and selects the
        // second editor activity.
        String rom = String.valueOf(getMiuiVersion(context)).toLowerCase();
        Intent intent = null;
        try {
            if ("v6".equals(rom) || "v7".equals(rom)) {
                intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                intent.putExtra("extra_pkgname", context.getPackageName());
            } else if ("v8".equals(rom) || "v9".equals(rom) || "v10".equals(rom)) {
                intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", context.getPackageName());
            } else {
                // Unknown versions go straight to the details screen. The return skips the
                // startActivity below, which would otherwise receive a null intent.
                goAppDetailSetting(context);
                return;
            }
            context.startActivity(intent);
        } catch (Exception e) {
            goAppDetailSetting(context);
        }
    }

    /**
     * 获取MIUI版本号
     */
    private static String getMiuiVersion(Context context) {
        // Runs getprop for one system property and returns its first output line. It returns null
        // if reading fails or nothing is printed. The finally block closes the reader even when
        // readLine throws.
        BufferedReader reader = null;
        String line = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(
                            Runtime.getRuntime().exec("getprop " + "ro.miui.ui.version.name").getInputStream()
                    ), 1024);
            line = reader.readLine();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return line;
    }

    /**
     * Opens a fixed vendor component with the package name as an extra. Any exception, such as the
     * component being absent, falls back to the app details screen.
     */
    private void goHuaWeiManager(Context context) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", context.getPackageName());
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");//华为权限管理
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            goAppDetailSetting(context);
        }
    }

    private void goOppoManager(Context context) {
        try {
            // The explicit component set below decides the target, so the details-settings action
            // only travels with the intent.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", context.getPackageName());
            ComponentName comp = new ComponentName("com.coloros.securitypermission", "com.coloros.securitypermission.permission.PermissionAppAllPermissionActivity");//OPPO权限管理
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            goAppDetailSetting(context);
        }
    }

    private void goMeizuManager(Context context) {
        try {
            // Uses an action with the default category instead of a named component, so whichever
            // activity declares that action handles it.
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", context.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            goAppDetailSetting(context);
        }
    }

    /**
     * No dedicated screen; goes straight to the app details settings.
     */
    private void goSamsungManager(Context context) {
        goAppDetailSetting(context);
    }

    private void goSonyManager(Context context) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", context.getPackageName());
            ComponentName comp = new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity");
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            goAppDetailSetting(context);
        }
    }

    private void goLGManager(Context context) {
        try {
            // Targets a named activity inside the standard settings app, with the package name as
            // an extra.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", context.getPackageName());
            ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity");
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            goAppDetailSetting(context);
        }
    }

    private void goLetvManager(Context context) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", context.getPackageName());
            ComponentName comp = new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.PermissionAndApps");
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            goAppDetailSetting(context);
        }
    }

    private void go360Manager(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", context.getPackageName());
            ComponentName comp = new ComponentName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            goAppDetailSetting(context);
        }
    }
}
