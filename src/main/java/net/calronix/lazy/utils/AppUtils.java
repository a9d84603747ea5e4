/*
 * Holds the BaseApplication set by init and derives app facts from it: the version code and name,
 * cached in the application's key-value storage; the installed packages; the channel from manifest
 * meta-data; and a reflective translucency check. It also launches an APK install. init must run
 * first, because getApp throws otherwise and the methods that read mApp directly need it too.
 */
package net.calronix.lazy.utils;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import com.fennolin.updatelib.LibUtils;

import net.calronix.lazy.view.BaseApplication;

/**
 * <pre>
 *     desc   : 提供Application、App信息
 * </pre>
 */

public class AppUtils {
    private static BaseApplication mApp;

    public static void init(BaseApplication application) {
        mApp = application;
    }

    /**
     * The exception is unchecked, so it surfaces at whatever point getApp is first called too
     * early.
     */
    public static BaseApplication getApp() {
        if (mApp == null) {
            throw new RuntimeException("先初始化Utils工具集->Utils.init");
        }
        return mApp;
    }

    private static final String DEFAULT_APP_CHANNEL = "1";

    /**
     * Storage keys passed to mApp.getValue and mApp.putValue for the cached version code and
     * version name.
     */
    public static class Keys {
        /**
         * key
         * 第一次获取版本号的时候，判空，写入本地数据
         */
         public static final String APP_VERSION_KEY = "app_version_key";
         public static final String APP_NAME_KEY = "app_version_name_key";
    }

    /**
     * 获取App版本号
     * @return 版本号
     */
    public static int getAppVersion() {
        // -1 marks "not cached yet". After the first lookup is stored, later calls return the
        // stored code without asking LibUtils again.
        int versionCode = mApp.getValue(Keys.APP_VERSION_KEY,-1);
        if(versionCode == -1) {
            versionCode = LibUtils.getVersionCode(mApp);
            mApp.putValue(Keys.APP_VERSION_KEY, versionCode);
        }
        return versionCode;
    }


    /**
     * 获取App版本名称
     * @return 版本名称
     */
    public static String getAppVersionName() {
        // An empty string is the not-cached mark, so an empty version name from LibUtils would be
        // looked up again on every call.
        String versionName = mApp.getValue(Keys.APP_NAME_KEY,"");
        if(StringUtils.isEmpty(versionName)) {
            versionName = LibUtils.getVersionName(mApp);
            mApp.putValue(Keys.APP_NAME_KEY, versionName);
        }
        return versionName;
    }


    /**
     * 检查App是否已安装
     *
     * @param packageName 包名
     * @return boolean
     */
    public static boolean appIsInstalled(String packageName) {
        // Scans the list linearly with a case-sensitive equals. A null packageName matches
        // nothing, so the result is false.
        List<PackageInfo> packageInfos = mApp.getPackageManager().getInstalledPackages(0);

        if (packageInfos != null) {
            for (int j = 0; j < packageInfos.size(); j++) {
                String packName = packageInfos.get(j).packageName;
                if (packName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }


    public static List<PackageInfo> getAppList() {
        return mApp.getPackageManager().getInstalledPackages(0);
    }


    /**
     * Checks one fixed package name through appIsInstalled.
     */
    public static boolean isInatallAutonavi() {
        return appIsInstalled("com.autonavi.minimap");
    }


    /**
     * 安装应用
     * @param apkFile APK文件
     */
    public static void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // This flag is needed because the activity is started from the application context, not
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;

        // 针对7.0做了处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(AppUtils.getApp(), AppUtils.getApp().getPackageName() + ".fileProvider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        } else {
            uri = Uri.fromFile(apkFile);
        }


        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        AppUtils.getApp().startActivity(intent);
    }


     // 渠道id
    public static String getChannel() {
        try {
            // Only NameNotFoundException falls back to "1". A manifest without this meta-data key
            // makes getString return null, not the default.
            return getApp().getPackageManager().getApplicationInfo(getApp().getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return DEFAULT_APP_CHANNEL;
    }


    public static boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the internal Window styleable array by reflection and resolves it against the
            // application's theme, not an activity's. Any failure is printed, and the method then
            // returns false.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window")
                    .get(null);
            final TypedArray ta = getApp().obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloating = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                // Recycled in finally so the TypedArray is released even when the reflective call
                // throws.
                ta.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }


    public static String getUUID() {
        return "ali uuid ";
    }
}
