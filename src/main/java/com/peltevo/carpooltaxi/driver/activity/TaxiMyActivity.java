/*
 * Shows the driver's own profile screen: name, phone and car number loaded from the server, a
 * round head image, the app version with an update badge, and entries to trips, car info, user
 * center and logout. onCreate applies the theme, binds views, then fires three independent
 * requests (profile, silent update check, a state tip) whose callbacks write into the bound views.
 * Changing the head image runs a chain through onContextItemSelected, onActivityResult and the
 * system crop screen, then saves the result as head.jpg and uploads it. mUpdateVersionBean caches
 * the update check so a later tap on version can reuse a successful result.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.DiscCacheUtils;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.bean.JmStateBean;
import com.peltevo.carpooltaxi.driver.bean.UpdateVersionBean;
import com.peltevo.carpooltaxi.driver.net.AsyncNoHandleStateStringHandler;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.BitmapUtil;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.ImgLoaderUtil;
import com.peltevo.carpooltaxi.driver.util.UpdateUtil;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.MyInfoBean;

import org.apache.http.Header;

/**
 * 我的
 */
public class TaxiMyActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Last parsed update-check response; checkUpdate reuses it while it reports success, so a
     * successful check goes to the network once per activity instance.
     */
    private UpdateVersionBean mUpdateVersionBean;

    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell the
     * camera, gallery and crop results apart, so they must stay distinct.
     */
    public static final int RequestCamera=1098;//系统相机
    public static final int RequestGallery=1099;//系统图片选择
    public static final int RequestCrop=1110;//系统图片裁切
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView, since views inflated earlier would keep the
        // old theme.
        setTheme(R.style.mainInverseTheme);
        setContentView(R.layout.activity_taxi_my);
        // Views are bound first because the callbacks started by requestData and checkJmState
        // write into them.
        initViews();
        requestData();
        checkJmState();
    }
    /**
     * Bound fields are filled by ButterKnife.bind in initViews and are null until then.
     */
    @Bind(R.id.title_view)
    TitleView mTitleView;
    @Bind(R.id.my_head_img)
    ImageView my_head_img;
    @Bind(R.id.my_name_tv)
    TextView my_name_tv;
    @Bind(R.id.my_carnum_tv)
    TextView mTextCarNum;
    @Bind(R.id.version_badge)
    View mVersionBadge;
    @Bind(R.id.version_text)
    TextView mTextVersion;
    @Bind(R.id.btn_logout)
    Button mBtnLogout;
    @Bind(R.id.user_center)
    TextView mTvUserCenter;
    private void initViews(){
        // Binding also attaches the click listeners for the ids listed on onClick.
        ButterKnife.bind(this);
        
        mTitleView.setTitle(R.string.my);
        mTitleView.setTitleBackVisibility(View.VISIBLE);

        // 支持上下文菜单
        registerForContextMenu(my_head_img);
        
        mTextVersion.setText(CPDUtil.getVersionName(this));
        
        // The logout button is not in the @OnClick list, so its listener is set here; onClick
        // still handles its id.
        mBtnLogout.setOnClickListener(this);
    }
    
    /**
     * Profile from the latest getMyInfo response; gotoCarInfo passes it to CarInfoActivity as the
     * carInfo extra.
     */
    private MyInfoBean myInfoBean;
    
    @OnClick({R.id.title_back,R.id.my_head_img,R.id.my_detailinfo,R.id.version,
        R.id.car_info,R.id.xingcheng,R.id.user_center})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_back:
            finish();
            break;
        // Tapping the head image or the detail row opens the same context menu, built in
        // onCreateContextMenu.
        case R.id.my_head_img:
        case R.id.my_detailinfo:
            my_head_img.showContextMenu();
            break;
        case R.id.car_info:
            gotoCarInfo();
            break;
        case R.id.user_center:
            gotoUserCenter();
            break;
        case R.id.xingcheng:
            Intent intent = new Intent();
            intent.setClass(this, TaxiHistoryOrderListActivity.class);
            startActivity(intent);
            break;
        case R.id.version:
            // Passing true makes the check visible: a wait dialog, plus a toast when the app is
            // already up to date or when the check fails.
            checkUpdate(true);
            break;
        case R.id.btn_logout:
            logout();
            break;
        }
    }
    

    private void gotoUserCenter() {
        startActivity(new Intent(this,TaxiUserCenterActivity.class));
    }
    private void gotoCarInfo() {
        Intent it = new Intent(this,CarInfoActivity.class);
        it.putExtra("carInfo", myInfoBean);
        startActivity(it);
    }
    private void logout() {
        // Confirming passes a null user bean to NetAdapter and opens LoginActivity; cancelling
        // just dismisses the dialog.
        AlertDialog dlg=new AlertDialog.Builder(this).setTitle(R.string.dialog_title).setMessage(R.string.dialog_message_logout).setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NetAdapter.setUserBean(TaxiMyActivity.this, null,true,null);
                Intent it = new Intent(TaxiMyActivity.this,LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the existing task,
                // so pressing back on the login screen cannot return here.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(it);
                finish();
            }
        }).setNegativeButton(R.string.btn_cancel, null).create();
        // Only the buttons close the dialog; a tap outside it is ignored.
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
    }
    
    private void displayHeadImageFromNet(String url){
        ImageLoader imageLoader=ImgLoaderUtil.getImageLoader(this);
        DisplayImageOptions options = ImgLoaderUtil.getDefaultCyrcleDisplayOption(this, R.drawable.img_touxiang);
        // Shows the logo url from the server using the round display options built around the
        // default head drawable.
        ImgLoaderUtil.displayUrlAsThumbImage(imageLoader, my_head_img, url, this, 8, options);
    }
    /**
     * Reloads the local head.jpg into the image view, and does nothing if that file has not been
     * saved yet.
     */
    void displayHeadImage(){
        File destFile = getUsingHeadImageFile();
        if(destFile.exists()){
            String uri = destFile.getAbsolutePath();
            ImageLoader imageLoader=ImgLoaderUtil.getImageLoader(this);
            
            // head.jpg always has the same path, so its file URI is the same cache key each time;
            // removing the disk-cache entry first stops the loader from showing the previous
            // picture.
            DiscCacheUtils.removeFromCache(ImageDownloader.Scheme.FILE.wrap(uri),imageLoader.getDiskCache() );
            DisplayImageOptions options = ImgLoaderUtil.getDefaultCyrcleDisplayOption(this, R.drawable.img_touxiang);
            ImgLoaderUtil.displayUrlAsThumbImage(imageLoader, my_head_img, ImageDownloader.Scheme.FILE.wrap(uri), this, 8, options);
        }
    }
    /**
     * Returns the fixed head.jpg path under the app data dir, creating the dir when it is missing;
     * the file itself may not exist yet.
     */
    File getUsingHeadImageFile(){
        File dir=CPDUtil.appDataDir(this);
        if(!dir.exists())
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        return new File(dir,"head.jpg");
    }
    
    /**
     * Scratch file the camera writes into before cropping; it is null when appMiddleDir gives no
     * dir, which callers treat as storage being unavailable.
     */
    File getTakeCameraDestMiddleFile(){
        File dir=CPDUtil.appMiddleDir(this);
        if(dir!=null){
            return new File(dir,"middlehead.jpg");
        }
        return null;
    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        // Only the head image gets a menu: item id 1 picks from the gallery and id 2 takes a
        // photo, both in group 1 as onContextItemSelected expects.
        if(v==my_head_img){
            menu.setHeaderTitle(R.string.change_headimg);
            menu.add(1, 1, 0, R.string.gallery);
            menu.add(1, 2, 1, R.string.camera);
        }
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int groupId=item.getGroupId();
        if(groupId==1){
            if(item.getItemId()==1){
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, RequestGallery);
                
            }else if(item.getItemId()==2){
                File middle=getTakeCameraDestMiddleFile();
                if(middle!=null){
                    Uri imageUri = Uri.fromFile(middle);
                    Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT makes the camera write the photo into the scratch file, which
                    // onActivityResult then reads back instead of using returned data.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, RequestCamera);
                }else{
                    CPDUtil.toastUser(this, R.string.external_storage_unavaiable);
                }
            }
        }
        // The super result is returned even after an item has been handled here.
        return super.onContextItemSelected(item);
    }
    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from any of the three screens are ignored.
        if (resultCode == RESULT_OK) {        
            if (requestCode == RequestGallery) {
                ContentResolver resolver = getContentResolver();
                final Uri rawImageUri=data.getData();
                try {
                    // The picked image is decoded only to check that it can be read; the crop
                    // screen gets the original Uri, not this bitmap.
                    Bitmap photo = MediaStore.Images.Media.getBitmap(resolver, rawImageUri);
                    if(photo!=null){
                        cropImage(rawImageUri,200,200);
                    }
                } catch (FileNotFoundException e) {
                    CPDUtil.toastUser(this, R.string.select_image_failed);
                } catch (IOException e) {
                    CPDUtil.toastUser(this, R.string.select_image_failed);
                }
            }else if(requestCode==RequestCamera){
                File middle=getTakeCameraDestMiddleFile();
                // Success is judged by the scratch file existing, since the camera was told to
                // write there.
                if(middle!=null&&middle.exists()){
                    Uri imageUri = Uri.fromFile(middle);
                    cropImage(imageUri,200,200);
                }else{
                    CPDUtil.toastUser(this, R.string.select_image_failed);
                }
            }else if(requestCode==RequestCrop){
                // A crop app may return a file Uri or, because return-data was requested, a bitmap
                // in the data extra; the file path is tried first and the extra is the fallback.
                final Uri uri=data.getData();
                Bitmap photo = null;
                if(uri!=null){
                    photo=BitmapFactory.decodeFile(uri.getPath());
                }
                if(photo==null){
                    Bundle extra = data.getExtras();
                    if (extra != null) {
                        photo = (Bitmap) extra.get("data");
                        if (photo != null) {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        }
                    }
                }
                if(photo!=null){
                    // The cropped bitmap overwrites head.jpg before the upload, so the file sent
                    // and the file displayed afterwards are the same.
                    File dest=getUsingHeadImageFile();
                    BitmapUtil.saveBitmap(photo, dest.getAbsolutePath());
                    setUserHeadLogo(photo, dest);
                }else{
                    CPDUtil.toastUser(this, R.string.select_image_failed);
                }
            }
        }
    }
    /**
     * Uploads destFile under a wait dialog; the image view is refreshed from the local file only
     * when the server reports success, otherwise the server's tip is toasted.
     */
    void setUserHeadLogo(final Bitmap photo,File destFile){
        WaitingTask.showWait(this, R.string.operating_please_wait);
        NetAdapter.setuserhead(this, destFile, new AsyncStringHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                WaitingTask.closeDialog();
                final BaseBean bean = App.getInstance().getBeanFromJson(responseString, BaseBean.class);
                if(bean.isResultSuccess()){
                    displayHeadImage();
                    CPDUtil.toastUser(TaxiMyActivity.this, R.string.operate_succ);
                }else{
                    CPDUtil.toastUser(TaxiMyActivity.this, bean.getShowTip(TaxiMyActivity.this));
                }
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                CPDUtil.toastUser(TaxiMyActivity.this, R.string.retry_network_connect);
                WaitingTask.closeDialog();
            }
        });
    }
    /**
     * Asks the system crop action for a square crop scaled to outputX by outputY and returned as
     * JPEG; the result comes back under RequestCrop. For example, the callers pass 200 and 200,
     * and aspectX and aspectY of 1 keep the selection square. A device with no app for the action
     * gets a failure toast instead.
     */
    public void cropImage(Uri uri, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);// no face detection
        intent.putExtra("return-data", true);
        try {
            startActivityForResult(intent, RequestCrop);
        } catch (ActivityNotFoundException e) {
            CPDUtil.toastUser(this, R.string.select_image_failed);
        }
    }
    /**
     * Loads the profile under a wait dialog; a network failure or an unsuccessful result finishes
     * the activity, so the screen never stays open without a profile.
     */
    private void requestData() {
        WaitingTask.showWait(this);
        NetAdapter.getMyInfo(this, new AsyncStringHandler(){ 
            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                WaitingTask.closeDialog();
                myInfoBean= App.getInstance().getBeanFromJson(s, MyInfoBean.class);
                if (myInfoBean.isResultSuccess()) {
                    // On success the head image, the name with phone, and the car number fill the
                    // bound views.
                    displayHeadImageFromNet(myInfoBean.logo);
                    my_name_tv.setText(myInfoBean.getNameAndPhone(TaxiMyActivity.this));
                    mTextCarNum.setText(myInfoBean.carnum);
                } else {
                    CPDUtil.toastUser(TaxiMyActivity.this, myInfoBean.getShowTip(TaxiMyActivity.this));
                    finish();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                WaitingTask.closeDialog();
                CPDUtil.toastUser(TaxiMyActivity.this, R.string.retry_network_connect);
                finish();
            }
        });
        // Runs right after the profile request is sent, not after it returns, so both requests
        // proceed in parallel and this check stays silent.
        checkUpdate(false);
    }

    /**
     * Reuses the cached result when it is a success; otherwise asks the server. showResult decides
     * whether the wait dialog and the outcome toasts appear. Example: on start showResult is
     * false, so a network failure shows nothing; a later tap on version with a cached success goes
     * straight to checkShowUpdDialog without a request.
     */
    private void checkUpdate(final boolean showResult) {
        if (mUpdateVersionBean != null && mUpdateVersionBean.isResultSuccess()) {
            checkShowUpdDialog(showResult);
            return;
        }
        if (showResult) {
            WaitingTask.showWait(this);
        }
        NetAdapter.checkUpdate(this, "1",
                new AsyncNoHandleStateStringHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        if (showResult) {
                            WaitingTask.closeDialog();
                        }
                        // An empty body keeps the previous cached value and shows nothing beyond
                        // closing the dialog.
                        if (!TextUtils.isEmpty(responseString)) {
                            mUpdateVersionBean = App.getInstance().getBeanFromJson(responseString, UpdateVersionBean.class);
                            checkShowUpdDialog(showResult);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        if (showResult) {
                            CPDUtil.toastUser(TaxiMyActivity.this, R.string.check_ver_failed);
                            WaitingTask.closeDialog();
                        }
                    }
                });
    }

    private void checkShowUpdDialog(final boolean showResult) {
        if (mUpdateVersionBean != null && mUpdateVersionBean.isResultSuccess()) {
            // When isnew equals "1", the badge and the upgrade dialog are shown even on a silent
            // check. Any other value hides the badge and, when showResult is true, toasts that the
            // version is current.
            if ("1".equals(mUpdateVersionBean.isnew)) {
                mVersionBadge.setVisibility(View.VISIBLE);
                UpdateUtil.getInstance(TaxiMyActivity.this).showUpgradeDialog(TaxiMyActivity.this, mUpdateVersionBean);
            } else {
                if(showResult){
                    CPDUtil.toastUser(TaxiMyActivity.this, R.string.ver_tip_is_new);
                }
                mVersionBadge.setVisibility(View.GONE);
            }
        } else {
            // A missing or unsuccessful response hides the badge; the toast appears only for a
            // check the user started.
            if(showResult){
                CPDUtil.toastUser(TaxiMyActivity.this, R.string.check_ver_failed);
            }
            mVersionBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches a state tip and shows it in a plain dialog only when the response is non-empty,
     * parses to a bean, reports success, showTip() allows it and the tip text is non-empty.
     */
    private void checkJmState() {
        NetAdapter.getJmState(this, new AsyncNoHandleStateStringHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!TextUtils.isEmpty(responseString)) {
                    final JmStateBean stateBean = App.getInstance().getBeanFromJson(responseString, JmStateBean.class);
                    if (stateBean != null && stateBean.isResultSuccess() && stateBean.showTip()
                            && !TextUtils.isEmpty(stateBean.tip)) {
                        new AlertDialog.Builder(TaxiMyActivity.this)
                            .setMessage(stateBean.tip)
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                    }
                }
            }

            // Failures are ignored, so no tip is shown.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

}
