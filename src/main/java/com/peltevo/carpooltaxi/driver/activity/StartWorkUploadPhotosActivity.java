/*
 * Collects four photos, one per slot, by opening the camera into a shared temp file, passing the
 * capture to the system crop activity, and keeping the crop output as that slot's file; all four
 * are then sent together in one multipart request. The slot chosen by a button is held in
 * selectPhotoIndex across both activity results. The crop output file is held in pendingImage from
 * turn2Crop until the crop result arrives. Each accepted crop is downscaled and rewritten in place
 * before it is shown. Upload is refused until every slot is filled.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.databinding.AppActivityStartWorkUploadPhotosBinding;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.ImgLoaderUtil;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.calronix.lazy.repository.adapter.NetCallBackAdapter;
import net.calronix.lazy.repository.net.NetRepository;
import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.utils.AppUtils;
import net.calronix.lazy.utils.FileUtils;
import net.calronix.lazy.utils.ToastUtils;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

/**
 * 描述：开始工作上传照片
 */
public class StartWorkUploadPhotosActivity extends BaseActivity<AppActivityStartWorkUploadPhotosBinding, NoneActivityViewModel> {
    /*相片1-2-3-4 分别代表:个人仪表照，车辆正面照，车内前排照，车内后排照*/
    private int selectPhotoIndex = 1;
    /**
     * Request codes that let onActivityResult tell a camera result (CHOOSER_REQUEST) from a crop
     * result (CROP_REQUEST).
     */
    public static final int CHOOSER_REQUEST = 10000;
    public static final int CROP_REQUEST = 10001;
    private DisplayImageOptions options;
    private static final String TAG = "StartWorkUploadPhotos";
    /**
     * URI handed to the camera as EXTRA_OUTPUT; kept so the camera result handler can fall back to
     * it when the result intent carries no data URI.
     */
    private Uri imageUri = null;

    /**
     * Every capture overwrites this one file, so only the latest capture is ever read from it;
     * each crop output gets its own file instead.
     */
    File tempFile = new File(FileUtils.getImagePath() + "imageTemp.jpg");
    /**
     * Slots 1 to 4 in the order listed above. Each is assigned only after the crop result handler
     * finds the crop output in pendingImage with exists().
     */
    File image1, image2, image3, image4;
    /**
     * Set by turn2Crop to the crop's output file. It is moved into a slot only after a successful
     * crop result.
     */
    private File pendingImage;
    /**
     * Review state from the launching intent; stays 0 when the "bundle_key" extra is absent. It
     * only changes which success toast is shown.
     */
    private int state;

    @Override
    public void init() {
        // Both checks are needed because getBundleExtra is only read when the extra exists; bd
        // itself is not null-checked.
        if (getIntent() != null && getIntent().hasExtra("bundle_key")) {
            Bundle bd = getIntent().getBundleExtra("bundle_key");
            state = bd.getInt("state");
        }
        // Disk and memory caching are turned off, so every display reads the file as it is now on
        // disk. considerExifParams lets the loader apply the photo's EXIF orientation.
        options = new DisplayImageOptions.Builder().cacheOnDisk(false).cacheInMemory(false).considerExifParams(true).build();
        mBinding.titleBack.setOnClickListener(view -> {
            finishAction();
        });

        mBinding.tvButtonUpload.setOnClickListener(view -> {
            upLoadImage();
        });
        // Each photo button records its slot (1 to 4) before opening the camera; the result
        // handlers read this value later to decide which field and ImageView to fill.
        mBinding.tvButton1.setOnClickListener(view -> {
            selectPhotoIndex = 1;
            showPhotoSelectDialog();
        });
        mBinding.tvButton2.setOnClickListener(view -> {
            selectPhotoIndex = 2;
            showPhotoSelectDialog();

        });
        mBinding.tvButton3.setOnClickListener(view -> {
            selectPhotoIndex = 3;
            showPhotoSelectDialog();
        });
        mBinding.tvButton4.setOnClickListener(view -> {
            selectPhotoIndex = 4;
            showPhotoSelectDialog();
        });
    }

    /*上传图片*/
    private void upLoadImage() {
        // Slots are checked in order 1 to 4, so only the first empty slot is reported and the
        // method returns before any network work.
        if (image1 == null) {
            ToastUtils.showShort("请上传个人仪表照");
            return;
        }
        if (image2 == null) {
            ToastUtils.showShort("请上传车辆正面照");
            return;
        }
        if (image3 == null) {
            ToastUtils.showShort("请上传车内前排照");
            return;
        }
        if (image4 == null) {
            ToastUtils.showShort("请上传车内后排照");
            return;
        }
        // Shows the loading layout; onAfterResponse closes it again.
        showExtLayoutAction();
        Map<String, String> map = new HashMap<>();
        map.put("act", "uploadCarConditionImages");
        map.put("driverid", NetAdapter.getDriverId(StartWorkUploadPhotosActivity.this));
        // The passport token is read from the app's key-value store, with "" as the default when
        // none is stored.
        map.put("passport", AppUtils.getApp().getValue("passport", ""));
        // LinkedHashMap keeps the parts in slot order image1 to image4 when iterated, and each key
        // names the form field for that slot.
        LinkedHashMap<String, File> fileMap = new LinkedHashMap<>();
        fileMap.put("image1", image1);
        fileMap.put("image2", image2);
        fileMap.put("image3", image3);
        fileMap.put("image4", image4);
        NetRepository.upLoadingFile(null, map, fileMap, new NetCallBackAdapter<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                super.onSuccess(data);
                // State 2 gets the "wait for review" message; every other state, including the
                // default 0, gets the "ready to take orders" message.
                if (state == 2) {
                /*正在审核*/
                    ToastUtils.showShort("请等待审核，审核通过后派单");
                } else {
                    ToastUtils.showShort("照片已上传成功可以正常接单了");
                }
                finish();
            }

            @Override
            public void onFail(BaseBean data) {
                super.onFail(data);
                ToastUtils.showShort(data.getTip());
            }

            @Override
            public void onAfterResponse() {
                super.onAfterResponse();
                closeExtLayoutAction();
            }
        });
    }

    /**
     * 打开相机拍照
     */
    private void showPhotoSelectDialog() {
        // Opens the camera directly, with no chooser or dialog, and tells it to write the
        // full-size capture to tempFile.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, "com.peltevo.carpooltaxi.driver.fileprovider", tempFile);
        } else {
            imageUri = Uri.fromFile(tempFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CHOOSER_REQUEST);

    }

    /**
     * 拍照或者裁剪回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is RESULT_CANCELED, so a cancelled camera or crop stops here and leaves the slot and
        // its previous file unchanged.
        if (resultCode == 0) {
            return;
        }
        // Camera results go on with any non-cancel code, but crop results go on only with
        // RESULT_OK.
        if (requestCode == CHOOSER_REQUEST || (requestCode == CROP_REQUEST && resultCode == RESULT_OK)) {
            onActivityResultAboveL(requestCode, resultCode, data);
        }

    }

    /**
     * Moves from capture to crop, or from crop to slot assignment, based on requestCode.
     */
    public void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case StartWorkUploadPhotosActivity.CHOOSER_REQUEST:
                Uri uri;
                if (data == null || data.getData() == null) {
                    // No data URI means the camera wrote to EXTRA_OUTPUT, so the temp file URI is
                    // used.
                    uri = imageUri;
                } else {
                    uri = data.getData();
                }
                turn2Crop(uri);
                break;
            case StartWorkUploadPhotosActivity.CROP_REQUEST:
                // selectPhotoIndex still holds the slot chosen before the camera opened, and the
                // crop output went to pendingImage.
                switch (selectPhotoIndex) {
                    case 1:
                        // The exists() check catches a crop that returns OK without writing its
                        // output. In that case the slot keeps its earlier file and the user is
                        // asked to retry.
                        if (pendingImage != null && pendingImage.exists()) {
                            image1 = pendingImage;
                            // Called for its side effect of rewriting the file downscaled; the
                            // returned bitmap is not kept.
                            decodeBitmap(image1);
                            ImgLoaderUtil.getImageLoader(StartWorkUploadPhotosActivity.this)
                                    .displayImage("file://" + image1.getPath(), mBinding.image1, options);
                        } else {
                            ToastUtils.showShort("保存失败，请重试");
                        }

                        break;
                    case 2:
                        if (pendingImage != null && pendingImage.exists()) {
                            image2 = pendingImage;
                            decodeBitmap(image2);
                            ImgLoaderUtil.getImageLoader(StartWorkUploadPhotosActivity.this)
                                    .displayImage("file://" + image2.getPath(), mBinding.image2, options);
                        } else {
                            ToastUtils.showShort("保存失败，请重试");
                        }
                        break;
                    case 3:
                        if (pendingImage != null && pendingImage.exists()) {
                            image3 = pendingImage;
                            decodeBitmap(image3);
                            ImgLoaderUtil.getImageLoader(StartWorkUploadPhotosActivity.this)
                                    .displayImage("file://" + image3.getPath(), mBinding.image3, options);
                        } else {
                            ToastUtils.showShort("保存失败，请重试");
                        }
                        break;
                    case 4:
                        if (pendingImage != null && pendingImage.exists()) {
                            image4 = pendingImage;
                            decodeBitmap(image4);
                            ImgLoaderUtil.getImageLoader(StartWorkUploadPhotosActivity.this)
                                    .displayImage("file://" + image4.getPath(), mBinding.image4, options);
                        } else {
                            ToastUtils.showShort("保存失败，请重试");
                        }
                        break;

                }

                break;

        }
    }

    /**
     * Decodes in two passes. The first pass reads only the dimensions. The second decodes a bitmap
     * scaled toward 600 px wide, which is then saved back under the file's own name in
     * FileUtils.getImagePath(), the directory turn2Crop created it in. Any exception returns null.
     */
    public Bitmap decodeBitmap(File file) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without
            // allocating pixels, so r is expected to be null here.
            options.inJustDecodeBounds = true;
            Bitmap r = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (r == null) {
                Log.d(TAG, "bitmap为空");
            }
            float realWidth = options.outWidth;
            float realHeight = options.outHeight;
            Log.d(TAG, "真实图片高度：" + realHeight + "宽度:" + realWidth);
            // Integer sample size from the width. For example, 2400 / 600 = 4, so the image
            // decodes at about 600 wide; a 500 px width gives 0, which is raised to 1 so the image
            // is not scaled.
            int scale = (int) (realWidth / 600);
            // 设置缩放比例
            options.inSampleSize = scale > 0 ? scale : 1;
            // 注意这次要把options.inJustDecodeBounds 设为 false,因为这次我们要把图片读进内存了
            options.inJustDecodeBounds = false;
            r = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int w = r.getWidth();
            int h = r.getHeight();
            // Overwrites the cropped file with the smaller bitmap, so that version is what gets
            // displayed and uploaded.
            FileUtils.saveBitmapToSdcard(r, FileUtils.getImagePath(), file.getName());
            Log.d(TAG, "缩略图高度：" + h + "宽度:" + w);
            return r;

        } catch (Exception e) {
            return null;
        }

    }


    private void turn2Crop(Uri uri) {
        // Asks an app that handles the camera crop action to crop the image at uri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On N and above, the camera fallback URI is a FileProvider content URI, so the crop
            // app needs read permission granted on it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 设置剪裁框的比例
        intent.putExtra("aspectX", 8);
        intent.putExtra("aspectY", 5);
        intent.putExtra("scale", true);
        switch (selectPhotoIndex) {
            case 1:
                // The new file is held in pendingImage until the crop succeeds. The previous file
                // for the slot is left on disk.
                pendingImage = new File(FileUtils.getImagePath()
                        + "image1" + SystemClock.currentThreadTimeMillis() + ".jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pendingImage));
                break;
            case 2:
                // Slots 2 to 4 follow the same pattern as slot 1, with their own filename prefix.
                pendingImage = new File(FileUtils.getImagePath()
                        + "image2" + SystemClock.currentThreadTimeMillis() + ".jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pendingImage));
                break;
            case 3:
                pendingImage = new File(FileUtils.getImagePath()
                        + "image3" + SystemClock.currentThreadTimeMillis() + ".jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pendingImage));
                break;
            case 4:
                pendingImage = new File(FileUtils.getImagePath()
                        + "image4" + SystemClock.currentThreadTimeMillis() + ".jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pendingImage));
                break;
        }

        // With return-data false, the crop app is asked to write to EXTRA_OUTPUT rather than
        // return the bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        try {
            startActivityForResult(intent, StartWorkUploadPhotosActivity.CROP_REQUEST); // 启动裁剪程序
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("保存失败，请重试");
        }
    }

    @Override
    public int getRootViewLayoutId() {
        return R.layout.app_activity_start_work_upload_photos;
    }

    @Override
    public boolean supportExtLayout() {
        return true;
    }
}
