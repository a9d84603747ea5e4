/*
 * Runs the launch screen: it checks runtime permissions, asks the server for an update, then
 * decides where the driver goes next. onResume calls check, which either requests missing
 * permissions or calls checkUpdate. checkUpdate offers an update or calls initData, which is also
 * the fallback for several update outcomes. initData starts location services, then logs in,
 * navigates at once, or posts a delayed message. That message's handler may show a cached start
 * image before onLaunchDone opens the login screen or a main screen and finishes this activity.
 * Notification extras are kept in fields and forwarded to the main screen.
 */
package com.peltevo.carpooltaxi.driver;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.rxbus.RxBus;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.torsavio.util.MUtil;
import com.orhanobut.logger.Logger;
import com.fennolin.updatelib.UpdateManager;
import com.peltevo.carpooltaxi.driver.activity.AuthStatusActivity;
import com.peltevo.carpooltaxi.driver.activity.LoginActivity;
import com.peltevo.carpooltaxi.driver.activity.RegisterActivityStep1;
import com.peltevo.carpooltaxi.driver.activity.RegisterStateActivity;
import com.peltevo.carpooltaxi.driver.activity.TaxiMainActivity;
import com.peltevo.carpooltaxi.driver.bean.UpdateVersionBean;
import com.peltevo.carpooltaxi.driver.keeplive.LocationService;
import com.peltevo.carpooltaxi.driver.net.AsyncNoHandleStateStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.service.LocUploadService;
import com.peltevo.carpooltaxi.driver.util.PushUtil;
import com.peltevo.carpooltaxi.driver.util.SPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.calronix.lazy.permission.PermissionUtil;
import net.calronix.lazy.permission.PermissionsBean;
import net.calronix.lazy.permission.PermissionsListener;
import net.calronix.lazy.repository.net.DownloadUtil;
import net.calronix.lazy.repository.net.dto.UserBean;
import net.calronix.lazy.repository.net.interfaces.DownloadListener;
import net.calronix.lazy.utils.FileUtils;
import net.calronix.lazy.utils.SystemUtils;

import org.apache.http.Header;

public class LaunchActivity extends BaseActivity {
    /**
     * Root layout; it is the background target for the start image and the view that dialog and
     * download callbacks post their UI work onto.
     */
    private RelativeLayout lay;
    /**
     * Delay in milliseconds, used before MSG_SHOW_AD is handled and again after a start image is
     * shown, so a launch that shows an image waits 3000 + 3000 = 6000 ms before onLaunchDone.
     */
    private final static int MIN_TIME = 3000;
    /**
     * Message that tries to show the start image and then schedules MSG_GOTO_MAIN.
     */
    private final static int MSG_SHOW_AD = 1;

    /**
     * Message that ends the splash by calling onLaunchDone.
     */
    private final static int MSG_GOTO_MAIN = 2;

    /**
     * Default logo view; hidden once a cached start image replaces the layout background.
     */
    private ImageView ivLogo;

    /**
     * Permissions read by check and passed to requestPermissions; built once in onCreate, so it
     * exists before the first onResume.
     */
    private List<PermissionsBean> permissionsList;

    /**
     * Set by the first checkUpdate call so that later onResume calls, which rerun check, do not
     * start the update check and launch flow a second time.
     */
    private boolean launchStarted;

    @Override
    protected boolean statisticsMe() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        // Extras are read only on a fresh start; after recreation the notification fields stay
        // null.
        if (savedInstanceState == null) {
            // Both extras must be present; if either is missing, neither field is set.
            if (getIntent() != null && getIntent().hasExtra("ext_notify_flag") && getIntent().hasExtra("ext_notify_params")) {
                mNotifyFlag = getIntent().getStringExtra("ext_notify_flag"); //Notify Flag
                mNotifyParams = getIntent().getStringExtra("ext_notify_params"); //Notify params
            }
        }
        lay = (RelativeLayout) findViewById(R.id.launch_logo);


        ivLogo = (ImageView) findViewById(R.id.iv_logo);

        initSystemBarTint(lay, Color.TRANSPARENT);

        // Must run before onResume, because check iterates permissionsList and would hit a null
        // list otherwise.
        initPermissionsList();
    }
    /**
     * Created with the default constructor while the activity is built on the main thread, so its
     * messages run on the main thread and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_AD:
                    // With an image shown the screen stays for another MIN_TIME; without one
                    // MSG_GOTO_MAIN is sent at once, so the total wait is 3000 ms instead of 6000
                    // ms.
                    if (trySetStartLogo(lay)) {
                        handler.sendEmptyMessageDelayed(MSG_GOTO_MAIN,
                                MIN_TIME);
                    } else {
                        handler.sendEmptyMessage(MSG_GOTO_MAIN);
                    }
                    break;
                case MSG_GOTO_MAIN:
                    onLaunchDone();
                    break;
            }
        }
    };

    /**
     * Returns true only when a passport is stored, the cache folder holds at least one file, and
     * setting it as background raised no exception; any exception leaves the result false.
     */
    private boolean trySetStartLogo(View rootView) {
        boolean ret = false;
        if (TextUtils.isEmpty(NetAdapter.getPassport(getApplicationContext()))) {
            ret = false;
        } else {
            try {
                String startLogoPath = getStartLogCacheFolder();
                File startLogFolder = new File(startLogoPath);
                File[] startLogos = startLogFolder.listFiles();
                if (startLogos != null && startLogos.length > 0) {
                    // Picks one cached file at random; with three files nextInt(3) yields index 0,
                    // 1 or 2.
                    int startLogoIndex = new Random()
                            .nextInt(startLogos.length);
                    File startLogo = startLogos[startLogoIndex];
                    String startLogoAbsPath = startLogo.getAbsolutePath();
                    // The file is decoded straight from its absolute path, so every file in the
                    // folder is treated as an image.
                    BitmapDrawable drawableStartLogo = new BitmapDrawable(
                            getResources(), startLogoAbsPath);
                    rootView.setBackgroundDrawable(drawableStartLogo);
                    ivLogo.setVisibility(View.GONE);
                    ret = true;
                }

            } catch (Exception e) {

            }
        }
        return ret;
    }

    /**
     * Builds the start-image folder path by appending "startLogo" to MUtil's cache folder path and
     * passes it to MUtil.createFolder before returning it.
     */
    private String getStartLogCacheFolder() {
        String startLogoPath = MUtil.getCacheFolder(LaunchActivity.this)
                + "startLogo";
        MUtil.createFolder(startLogoPath);
        return startLogoPath;
    }

    /**
     * Handles the login response from initData, whether the request succeeded or failed. A parsed
     * successful user first saves enableum under "um_enabled". authflg 0, 1 and 3 open
     * RegisterStateActivity with status 2, 0 and -1 respectively, and 3 also passes the tip. Those
     * three cases return, so no splash message is posted and this activity is not finished. Any
     * other authflg, for example 2, stores the user through NetAdapter.setUserBean. Every path
     * that does not return posts MSG_SHOW_AD after MIN_TIME.
     */
    public void onSucc(String arg2) {
        final UserBean user = App.getInstance().getBeanFromJson(
                arg2, UserBean.class);
        if (user != null && user.isResultSuccess()) {
            SPUtil.getInstant(this)
                    .save("um_enabled", user.enableum);
            Intent intent = new Intent (this, RegisterStateActivity.class);
            intent.putExtra("passport", user.passport);
            intent.putExtra("userInfo", user);
            if (user.authflg == 0) {
                intent.putExtra("status", 2);
                startActivity(intent);
                return;
            } else if (user.authflg == 1) {
                intent.putExtra("status", 0);
                startActivity(intent);
                return;
            } else if (user.authflg == 3) {
                intent.putExtra("status", -1);
                intent.putExtra("tip", user.tip);
                startActivity(intent);
                return;
            }
            NetAdapter.setUserBean(this, user, true, null);
        } else if (user != null && "fail".equalsIgnoreCase(user.ret)) {
            NetAdapter.setUserBean(this, null, true, "");
            SPUtil.getInstant(this)
                    .save("um_enabled", user.enableum);
        }
        handler.sendEmptyMessageDelayed(MSG_SHOW_AD, MIN_TIME);
    }

    /**
     * Notification flag and parameters, filled from the launch extras or onNotifyClicked and
     * forwarded by gotoMain; null when no notification started the screen.
     */
    private String mNotifyFlag;
    private String mNotifyParams;

    @Override
    protected void onNotifyClicked(Intent intent) {
        // Only flags "1" and "2" are kept; "0", any other value or a missing flag leave the stored
        // values unchanged.
        String flag = intent.getStringExtra("ext_notify_flag"); //Notify Flag
        String params = intent.getStringExtra("ext_notify_params"); //Notify params
        if ("0".equals(flag)) {
        } else if ("1".equals(flag)) {
            mNotifyFlag = flag;
            mNotifyParams = params;
        } else if ("2".equals(flag)) {
            mNotifyFlag = flag;
            mNotifyParams = params;
        }
    }

    /**
     * Final routing step, reached from the handler or directly from initData. A stored logout flag
     * or an empty passport sends the driver to LoginActivity; otherwise gotoMain receives the
     * cached user. The "logout" preference defaults to false when absent.
     */
    private void onLaunchDone() {
        UserBean u = NetAdapter.getUserBean(LaunchActivity.this);
        String passport = NetAdapter.getPassport(this);
        Boolean logout = (Boolean) SPUtil.getInstant(this)
                .get("logout", false);

        if (logout || TextUtils.isEmpty(passport)) {
            Intent intent = new Intent();
            intent.setClass(LaunchActivity.this, LoginActivity.class);
            LaunchActivity.this.startActivity(intent);
            this.finish();
        } else {
            gotoMain(u);
        }
    }

    private void startDriverAuth(UserBean m) {
        Intent intent = new Intent();
        intent.setClass(this, RegisterActivityStep1.class);
        intent.putExtra("uname", m.account);
        intent.putExtra("user", m);
        LaunchActivity.this.startActivity(intent);
        this.finish();
    }

    /**
     * Registers push before leaving. jobflg 1 opens TaxiMainActivity and forwards this activity's
     * "bundle_key" bundle when present; any other value opens RGPDActivity. Both targets get
     * "ext_theme" set to "main_dark", and the notification extras are added only when a flag was
     * stored.
     */
    private void gotoMain(UserBean user) {
        PushUtil.getInstance().registPush();

        Intent intent = null;
        if (user.jobflg == 1) {
            intent = new Intent(LaunchActivity.this,
                    TaxiMainActivity.class);
            if (getIntent().hasExtra("bundle_key")) {
                intent.putExtra("bundle_key",
                        getIntent().getBundleExtra("bundle_key"));
            }
        } else {
            intent = new Intent(LaunchActivity.this,
                    RGPDActivity.class);
        }
        intent.putExtra("ext_theme", "main_dark");
        if (!TextUtils.isEmpty(mNotifyFlag)) {
            intent.putExtra("ext_notify_flag", mNotifyFlag);
            intent.putExtra("ext_notify_params", mNotifyParams);
        }

        LaunchActivity.this.startActivity(intent);
        this.finish();
    }

    private void gotoAuthStatus(UserBean u) {
        Intent intent = new Intent();
        intent.putExtra("authFlag", u.authflg);
        intent.putExtra("user", u);
        intent.setClass(this, AuthStatusActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the permission check repeats after the driver returns from a
        // dialog or the settings screen; launchStarted keeps the launch itself from starting
        // twice.
        check();
    }

    /**
     * Only a permission that is both not granted and reports isNecessary clears the flag. The loop
     * keeps going past the first miss so that every such permission is logged.
     */
    private void check() {
        boolean hasNeccessaryPermission = true;
        for (PermissionsBean bean : permissionsList) {
            Log.d("eeeeeeeee", bean.getPermission() + "     " + PermissionUtil.isGranted(this, bean.getPermission()));
            if (!PermissionUtil.isGranted(this, bean.getPermission()) && bean.isNecessary()) {
                hasNeccessaryPermission = false;
                Logger.t("xxxx").d(bean.getPermission()+ "   " + bean.isNecessary());
            }
        }
        if (hasNeccessaryPermission) {
            checkUpdate();
        } else {
            showPermissionsDialogTip();
        }
    }

    private void showPermissionsDialogTip() {
        // Posted to the root layout so the dialog is built in a later main-thread pass rather than
        // inside onResume itself.
        lay.post(new Runnable() {
            @Override
            public void run() {
                final MaterialDialog dialog = new MaterialDialog(LaunchActivity.this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.title("温馨提示").btnNum(1).content("保证正常使用，弹出的授权弹窗中全部点击\"允许\"").btnText("我知道了").show();
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Consuming BACK, together with setCanceledOnTouchOutside(false), leaves
                        // the single button as the only way out, and that button always leads to
                        // the permission request.
                        if (keyCode == event.KEYCODE_BACK)
                            return true;
                        return false;
                    }
                });
                dialog.setOnBtnClickL(
                        new OnBtnClickL() {//left btn click listener
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                                requestPermissions();
                            }
                        }
                );
            }
        });

    }

    /**
     * Called once the update step is settled. Each call starts the upload and location services
     * and posts the polling tag on RxBus, then picks the next step: logout set means a delayed
     * splash, a stored passport means a login or direct routing, and no passport means a delayed
     * splash.
     */
    private void initData() {
        LocUploadService.startUpDriverLoc(this);
        LocationService.startService(this);
        RxBus.getDefault().post(0, "TAG_START_POLLINGSERVICE");
        String passport = NetAdapter.getPassport(this);
        Boolean logout = (Boolean) SPUtil.getInstant(this)
                .get("logout", false);
        if (logout) {
            handler.sendEmptyMessageDelayed(MSG_SHOW_AD, MIN_TIME);
            return;
        } else if (!TextUtils.isEmpty(passport))

        {
            UserBean userBean = NetAdapter.getUserBean(LaunchActivity.this);
            // The cached user counts as usable only with a non-empty account and status 1;
            // anything else is refreshed through NetAdapter.login.
            if (userBean == null || TextUtils.isEmpty(userBean.account) || userBean.status != 1) {
                NetAdapter.login(this, new AsyncNoHandleStateStringHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        onSucc(response);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                        // Failure also goes through onSucc, so a failed login still ends in the
                        // delayed splash message unless the response parses into a user with
                        // authflg 0, 1 or 3.
                        onSucc(response);
                    }
                });
            } else {
                // With a usable cached user, routing happens at once, skipping the splash delay
                // and the start image.
                onLaunchDone();
            }

        } else {
            handler.sendEmptyMessageDelayed(MSG_SHOW_AD, MIN_TIME);
        }
    }

    /**
     * Builds the permission list in request order; the last constructor argument is false only for
     * WRITE_SETTINGS. Background location exists only from Android 10 (API 29, Q), so it is added
     * only on those versions.
     */
    private void initPermissionsList() {
        permissionsList = new ArrayList<>();
        permissionsList.add(new PermissionsBean(Manifest.permission.ACCESS_COARSE_LOCATION, "定位权限", "", true));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionsList.add(new PermissionsBean(Manifest.permission.ACCESS_BACKGROUND_LOCATION, "后台定位权限", "", true));
        }
        permissionsList.add(new PermissionsBean(Manifest.permission.ACCESS_FINE_LOCATION, "", "", true));
        permissionsList.add(new PermissionsBean(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读写手机存储权限", "", true));
        permissionsList.add(new PermissionsBean(Manifest.permission.READ_PHONE_STATE, "获取手机信息权限", "", true));
        permissionsList.add(new PermissionsBean(Manifest.permission.RECORD_AUDIO, "录音权限", "", true));
        permissionsList.add(new PermissionsBean(Manifest.permission.READ_CONTACTS, "读取手机联系人", "", true));
        permissionsList.add(new PermissionsBean(Manifest.permission.CALL_PHONE, "拨打电话权限", "", true));
        permissionsList.add(new PermissionsBean(Manifest.permission.WRITE_SETTINGS, "读写系统设置项权限", "", false));
        permissionsList.add(new PermissionsBean(Manifest.permission.CAMERA, "拍照权限", "", true));
    }
    /**
     * Passes the whole list to PermissionUtil and decides the next step in the callback. If
     * everything is granted, it calls checkUpdate. Denied necessary permissions give a dialog that
     * lists them, and its right button asks again. Permissions in the forever-denied list give a
     * dialog whose right button goes through SystemUtils instead. When neither list has entries,
     * it calls checkUpdate anyway. The left button always finishes the activity.
     */
    private void requestPermissions() {
        PermissionUtil.requestPermissions(this, permissionsList, new PermissionsListener(){
            @Override
            public void callback(boolean allGranted, List<PermissionsBean> permissionsBeanList
                    , List<PermissionsBean> permissionsBeanNotGrantedList, List<PermissionsBean> permissionsBeanNeccersryDenyList, List<PermissionsBean> permissionsBeanDoneForeverList) {
                if (allGranted) {
                    checkUpdate();
                } else {
                    StringBuilder denyPermissionsName = new StringBuilder();
                    boolean canRequestPermission = false;
                    // The necessary-denied list is checked first, so when both lists have entries
                    // only the necessary ones are shown and the right button retries the request
                    // rather than leaving for settings.
                    if (permissionsBeanNeccersryDenyList.size() > 0) {
                        for (PermissionsBean bean : permissionsBeanNeccersryDenyList) {
                            // Each name is followed by a line break, so two denied permissions
                            // give two lines after the dialog's lead text.
                            denyPermissionsName.append(bean.getPermissionName());
                            denyPermissionsName.append("\n");
                        }
                    } else if(permissionsBeanDoneForeverList.size() > 0){
                        canRequestPermission = true;
                        for (PermissionsBean bean : permissionsBeanDoneForeverList) {
                            denyPermissionsName.append(bean.getPermissionName());
                            denyPermissionsName.append("\n");
                        }
                    } else {
                        checkUpdate();
                        return;
                    }

                    //结束引导页或请求权限
                    final boolean finalCanRequestPermission = canRequestPermission;
                    final MaterialDialog dialog = new MaterialDialog(LaunchActivity.this);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.content((canRequestPermission ? "以下权限您设置了不再询问，为保证App正常运行请到设置-权限中最好打开全部权限：\n"
                            : "为保证APP正常运行请授予以下权限:\n") + denyPermissionsName).btnText("退出", (canRequestPermission ? "去设置" : "授权")).show();
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == event.KEYCODE_BACK)
                                return true;
                            return false;
                        }
                    });
                    dialog.setOnBtnClickL(
                            new OnBtnClickL() {//left btn click listener
                                @Override
                                public void onBtnClick() {
                                    dialog.dismiss();
                                    LaunchActivity.this.finish();
                                }
                            },
                            new OnBtnClickL() {//right btn click listener
                                @Override
                                public void onBtnClick() {
                                    dialog.dismiss();
                                    if(finalCanRequestPermission){
                                        // Forever-denied permissions go through
                                        // SystemUtils.turn2ApplicationInfoIntent instead of
                                        // another request; the necessary-denied case loops back
                                        // into requestPermissions.
                                        SystemUtils.turn2ApplicationInfoIntent();
                                    } else {
                                        requestPermissions();
                                    }
                                }
                            }
                    );
                }
            }

            @Override
            public void errorCancell() {

            }
        });
    }

    /**
     * Guarded by launchStarted, so the update request and everything after it start at most once
     * per activity instance, even though both check and the permission callback can reach here. An
     * empty, unparsable or unsuccessful response, or a failed request, continues with initData.
     */
    private void checkUpdate() {
        if (launchStarted) {
            return;
        }
        launchStarted = true;
        NetAdapter.checkUpdate(this, "0", new AsyncNoHandleStateStringHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (!TextUtils.isEmpty(response)) {
                    UpdateVersionBean updateVersionBean = App.getInstance()
                            .getBeanFromJson(response,
                                    UpdateVersionBean.class);
                    if (updateVersionBean != null && updateVersionBean.isResultSuccess()) {
                        // Only isnew equal to "1" offers an update, and isforce equal to "1" makes
                        // that update mandatory.
                        if ("1".equals(updateVersionBean.isnew)) {
                            // getName keeps only the last path segment, so a version "2.1.0" gives
                            // "2.1.0.apk" and any directory part in the version is dropped.
                            String apkFileName = new File(updateVersionBean.version + ".apk").getName();
                            showUpdateDialog(updateVersionBean.apkaddr, FileUtils.getDownloadPath(), apkFileName, updateVersionBean.note, "1".equals(updateVersionBean.isforce));
                        } else {
                            initData();
                        }
                    } else {
                        initData();
                    }
                } else {
                    initData();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                initData();
            }
        });
    }

    /**
     * Shows the update dialog. When forced, the left button exits; otherwise it continues
     * launching. The right button reuses an existing file at path + fileName after a size check.
     * If there is no file, a forced update downloads in the foreground with a progress dialog. An
     * optional one continues launching and leaves the download to the system DownloadManager.
     */
    private void showUpdateDialog(final String url, final String path, final String fileName, final String content, final boolean isForce) {
        final MaterialDialog dialog = new MaterialDialog(LaunchActivity.this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.title("有新版本").content(content).btnText(isForce ? "退出程序" : "稍后更新", "立即更新").show();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == event.KEYCODE_BACK)
                    return true;
                return false;
            }
        });
        dialog.setOnBtnClickL(
                new OnBtnClickL() {//left btn click listener
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        if (isForce) {
                            LaunchActivity.this.finish();
                        } else {
                            initData();
                        }
                    }
                },
                new OnBtnClickL() {//right btn click listener
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        // path and fileName are joined with no separator added, so path must
                        // already end with one.
                        if(FileUtils.fileIsExists(path+fileName)){
                            getDownloadApkSize(url, path, fileName);
                        } else if (isForce) {
                            downloadApk(url, path, fileName);
                        } else {
                            // initData runs before the enqueue, so the driver moves on while the
                            // system downloads in the background.
                            initData();
                            downloadSystem(url, path, fileName);
                        }

                    }
                }
        );
    }

    /**
     * Verifies a previously downloaded file by comparing its local size with the size reported for
     * url. A match opens the install prompt, posted to the main thread with runOnUiThread. A
     * mismatch or an error deletes the file and fetches it again through downloadApk. For example,
     * a 20 MB server file and a 12 MB local file differ, so the partial file is deleted and
     * downloaded anew.
     */
    private void getDownloadApkSize(final String url, final String filePath, final String fileName){
        DownloadUtil.getFileSize(null, url, filePath+fileName, new DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int currentLength) {

            }

            @Override
            public void onFinish(String localPath, long size) {
                Logger.t("xxxxxxxx").d("下载完成 size : " + size);
                if(FileUtils.getFileSize(filePath+fileName) == size){
                    Logger.t("xxxxxxxx").d("下载完成 fileSize : " + FileUtils.getFileSize(filePath+fileName));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDownloadSussDialog(filePath+fileName);
                        }
                    });
                } else {
                    FileUtils.delSingleFile(filePath+fileName);
                    downloadApk(url, filePath, fileName);
                }
            }

            @Override
            public void onFail(String error) {
                Logger.t("xxxxxxxx").d("获取文件大小失败" + error);
                FileUtils.delSingleFile(filePath+fileName);
                downloadApk(url, filePath, fileName);
            }
        });
    }

    /**
     * Foreground download, used for forced updates and for refetching a file that failed the size
     * check. onStart posts the progress dialog onto the layout's thread and skips it if one is
     * already showing. onFinish shows the install prompt through runOnUiThread. onFail dismisses
     * the progress dialog and continues with initData.
     */
    private void downloadApk(String url, String filePath, final String fileName){

        DownloadUtil.download(null, url, filePath+fileName, new DownloadListener() {

            @Override
            public void onStart() {
                //显示下载dialog
                lay.post(new Runnable() {
                    @Override
                    public void run() {
                        if(progressDialog == null || !progressDialog.isShowing()){
                            showDownloadDialog();
                        }
                    }
                });
                Logger.t("xxxxxxxx").d("开始下载");
            }

            @Override
            public void onProgress(int currentLength) {
                if(progressDialog != null && progressDialog.isShowing()){
                    // The dialog's max is 100, set in showDownloadDialog, so a value of 45 fills
                    // 45% of the bar.
                    progressDialog.setProgress(currentLength);
                }
            }

            @Override
            public void onFinish(final String localPath, long size) {
                Logger.t("xxxxxxxx").d("下载完成");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDownloadSussDialog(localPath);
                    }
                });
            }

            @Override
            public void onFail(String errorInfo) {
                Logger.t("xxxxxxxx").d("下载失败" + errorInfo);
                lay.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
                initData();
            }
        });

    }

    /**
     * Kept as a field so a repeated finish callback does not stack another prompt while one is
     * showing.
     */
    private MaterialDialog downloadSussDialog;
    /**
     * Asks whether to install now. The left button finishes the activity and ends the process with
     * System.exit(0); the right one hands the file to installApk. BACK is consumed, so one of the
     * two buttons must be chosen.
     */
    private void showDownloadSussDialog(final String filePath){
        if(downloadSussDialog != null && downloadSussDialog.isShowing()){
            return;
        }
        downloadSussDialog = new MaterialDialog(LaunchActivity.this);
        downloadSussDialog.setCanceledOnTouchOutside(false);
        downloadSussDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == event.KEYCODE_BACK)
                    return true;
                return false;
            }
        });
        downloadSussDialog.title("下载完成").content("新版本下载完成是否立即更新？").btnNum(2).btnText("退出程序", "立即更新");
        downloadSussDialog.setOnBtnClickL(
                new OnBtnClickL() {//left btn click listener
                    @Override
                    public void onBtnClick() {
                        downloadSussDialog.dismiss();
                        LaunchActivity.this.finish();
                        System.exit(0);
                    }
                },
                new OnBtnClickL() {//right btn click listener
                    @Override
                    public void onBtnClick() {
                        downloadSussDialog.dismiss();
                        installApk(LaunchActivity.this, filePath);
                    }
                }
        );
        downloadSussDialog.show();
    }

    private void downloadSystem(String url, String path, String fileName){
        if (TextUtils.isEmpty(url)) {
            return ;
        }
        UpdateManager.mApkPath = path + fileName;
        File file = new File(UpdateManager.mApkPath);
        if (file.exists()) {
            file.delete();
        }
        Uri apkPath = Uri.parse("file://" + UpdateManager.mApkPath);
        Uri uri = Uri.parse(url);
        DownloadManager downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setVisibleInDownloadsUi(true);
        request.setTitle("新版本下载中...");

        request.setDestinationUri(apkPath);
        UpdateManager.mApkId = downloadManager.enqueue(request); // apkId是刚才下载产生的id
    }

    /**
     * 安装apk
     *
     * @param context
     * @param filePath
     */
    private void installApk(Context context, String filePath) {
        // An empty path does nothing; otherwise the file is handed to the system package
        // installer.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri fileUri = null;
        if (Build.VERSION.SDK_INT >= 24) { // 判读版本是否是7.0
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Log.i("QWC", context.getPackageName());
            fileUri = FileProvider.getUriForFile(context,
                    "com.peltevo.carpooltaxi.driver.fileprovider", new File(
                            filePath));
        } else {
            fileUri = Uri.fromFile(new File(filePath));
        }
        // NEW_TASK lets the installer start from any Context passed in, not only from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(fileUri,
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
    /**
     * Created by showDownloadDialog and null until the first foreground download starts, which is
     * why the download callbacks check it for null.
     */
    private ProgressDialog progressDialog;
    /**
     * Builds a non-cancelable horizontal progress dialog with a 0 to 100 range; each call replaces
     * the previous instance in the field.
     */
    private void showDownloadDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍后...");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
