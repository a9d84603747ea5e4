/*
 * Collects a driver's registration profile: the city, photos of the ID card, vehicle license,
 * driving license, taxi qualification certificate, car and insurance, and the text fields read
 * from them. onCreate requires a passport extra, binds the views and fetches the city list; when
 * that list arrives, initData fills the form from the server profile or from a draft saved locally
 * under a key derived from the passport. Text watchers, OCR callbacks, crop results and the city
 * picker keep mSubmitDriverInfoBean in step with the form, and onPause writes it back as that
 * draft. photoMap tracks every photo by its ImageView id. The next button validates the form and
 * opens face verification, and a passing result arriving over RxBus starts a chain of uploads in a
 * fixed order that ends in submitDriverInfo. Each upload stores its returned URL in netPhotoUrlMap
 * for the final request.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.rxbus.RxBus;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.peltevo.carpooltaxi.baiduocr.BaiduOcrFactory;
import com.peltevo.carpooltaxi.baiduocr.RecognizeService;
import com.peltevo.carpooltaxi.baiduocr.ocr.ui.camera.CameraActivity;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiCityList;
import com.peltevo.carpooltaxi.driver.bean.SubmitDriverInfoBean;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.ImgLoaderUtil;
import com.peltevo.carpooltaxi.driver.util.SPUtil;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.UserBean;
import net.calronix.lazy.repository.net.dto.rxbus.BaiduFaceResultEvent;
import net.calronix.lazy.utils.FileUtils;
import net.calronix.lazy.utils.StringUtils;
import net.calronix.lazy.utils.ToastUtils;

import org.apache.http.Header;

/**
 * 注册页面-完善信息
 */
public class RegisterEditDriverIndoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RegisterEditDriverIndo";

    //身份证正面照片选择
    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    //身份证反面照片选择
    private static final int REQUEST_CODE_PICK_IMAGE_BACK = 202;
    //身份证 拍照识别
    private static final int REQUEST_CODE_CAMERA = 102;
    //行驶证 拍照识别
    private static final int REQUEST_CODE_VEHICLE_LICENSE = 103;
    //驾驶证 拍照识别
    private static final int REQUEST_CODE_DRIVING_LICENSE = 104;

    /**
     * Photo-type codes held in selectPhotoType. Only types 4 to 6 go through the chooser and crop
     * flow; types 1 to 3 are set when their camera OCR starts, but their branches in turn2Crop and
     * onActivityResultAboveL do nothing.
     */
    private static final int IDCARD = 1;
    private static final int VEHICLE_LICENSE = 2;
    private static final int DRIVING_LICENSE = 3;
    private static final int QUALIFICATION_CERTIFICATE = 4;
    private static final int CARPHOTO = 5;
    private static final int INSURANCEPHOTO = 6;


    /**
     * 从系统相册选择照片
     */
    public static final int CHOOSER_REQUEST = 10000;
    /**
     * 处理裁剪剪图
     */
    public static final int CROP_REQUEST = 10001;
    /**
     * 当前选择上传的照片类型
     */
    private int selectPhotoType = 1;

    /**
     * 身份证拍照识别创建的临时文件
     */
    private File ocrIdCardImageFile;
    /**
     * 行驶证拍照识别创建的临时文件
     */
    private File ocrVehicleLicenseImageFile;
    /**
     * 驾驶证拍照识别创建的临时文件
     */
    private File ocrDrivingLicenseImageFile;

    /**
     * Server-side profile passed in as "userInfo". When its base_info has a real dname, initData
     * fills the form from it instead of from the local draft, and it is passed on to
     * RegisterStateActivity after a successful submit.
     */
    private UserBean user;
    /**
     * Required extra. onCreate finishes the activity when it is empty. It is sent with every
     * upload and with the submit, and getDriverId derives the draft's storage key from it.
     */
    private String passport;
    /**
     * Memory and disk caching are off, so each displayImage call reads the source again. A photo
     * retaken to the same path therefore shows the new image and not a cached one.
     * considerExifParams makes the loader apply the EXIF orientation of camera shots.
     */
    private DisplayImageOptions options;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_edit_driver_info);
        passport = getIntent().getStringExtra("passport");
        // Returns before initView and the city request, so nothing is bound or fetched for an
        // activity that is closing anyway.
        if (TextUtils.isEmpty(passport)) {
            finish();
            return;
        }

        // Optional. When it is absent, user stays null and initData can only fall back to the
        // local draft.
        if (getIntent().hasExtra("userInfo"))
            user = (UserBean) getIntent().getSerializableExtra("userInfo");
        options = new DisplayImageOptions.Builder()
                .cacheOnDisk(false)
                .cacheInMemory(false)
                .considerExifParams(true)
                .build();
        // Must run before getCityTaxiLineList. That request's success callback calls initData,
        // which writes into these views and into the watched fields.
        initView();
        getCityTaxiLineList();

        //初始化百度OCR
        BaiduOcrFactory.initAccessTokenWithAkSk(this);
    }


    /**
     * View references bound in initView. The text-bearing ones are mirrored into
     * mSubmitDriverInfoBean by the watchers added there.
     */
    private TextView tvCity;
    private View llIdCard;
    private ImageView ivIdCard;
    private EditText etIdName;
    private EditText etIdNum;
    private View llVehicleLicense;
    private ImageView ivVehicleLicense;
    private EditText etCarOwner;
    private EditText etCarNum;
    private EditText etCarType;
    private EditText etCarBrand;
    private TextView tvCarRegDate;
    private View llDrivingLicense;
    private ImageView ivDrivingLicense;
    /**
     * Shows one of saxList's two entries. submitDriverInfo sends "1" when it reads "男" and "2" for
     * anything else, while the draft keeps the displayed text.
     */
    private TextView tvSax;
    private EditText etJszType;
    private TextView tvJszDate;
    private View llQualificationCertificate;
    private ImageView ivQualificationCertificate;
    private ImageView ivCarPhoto;
    private ImageView ivInsurancePhoto;
    /**
     * Validity date of the qualification certificate. isAllData does not require it, but
     * submitDriverInfo always sends it, empty or not.
     */
    private TextView tvTaxiDate;

    /**
     * Binds views, registers this activity as click listener, and adds one watcher per text field
     * that copies the field into mSubmitDriverInfoBean.
     */
    private void initView() {
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        tvCity = findViewById(R.id.tv_city);
        tvCity.setOnClickListener(this);

        llIdCard = findViewById(R.id.ll_idCard);
        ivIdCard = findViewById(R.id.iv_idCard);
        etIdName = findViewById(R.id.et_id_name);
        etIdNum = findViewById(R.id.et_id_num);
        llVehicleLicense = findViewById(R.id.ll_vehicle_license);
        ivVehicleLicense = findViewById(R.id.iv_vehicle_license);

        ivIdCard.setOnClickListener(this);
        ivVehicleLicense.setOnClickListener(this);

        etCarOwner = findViewById(R.id.et_car_owner);
        etCarNum = findViewById(R.id.et_car_num);
        etCarType = findViewById(R.id.et_car_type);
        etCarBrand = findViewById(R.id.et_car_brand);
        tvCarRegDate = findViewById(R.id.tv_car_reg_date);
        tvCarRegDate.setOnClickListener(this);

        llDrivingLicense = findViewById(R.id.ll_driving_license);
        ivDrivingLicense = findViewById(R.id.iv_driving_license);
        ivDrivingLicense.setOnClickListener(this);

        tvSax = findViewById(R.id.tv_sax);
        tvSax.setOnClickListener(this);

        etJszType = findViewById(R.id.et_jsz_type);
        tvJszDate = findViewById(R.id.tv_jsz_date);
        tvJszDate.setOnClickListener(this);

        llQualificationCertificate = findViewById(R.id.ll_qualification_certificate);
        ivQualificationCertificate = findViewById(R.id.iv_qualification_certificate);
        ivQualificationCertificate.setOnClickListener(this);

        ivCarPhoto = findViewById(R.id.iv_car_photo);
        ivCarPhoto.setOnClickListener(this);

        ivInsurancePhoto = findViewById(R.id.iv_insurance_photo);
        ivInsurancePhoto.setOnClickListener(this);

        tvJszDate = findViewById(R.id.tv_jsz_date);

        tvTaxiDate = findViewById(R.id.tv_taxi_date);
        tvTaxiDate.setOnClickListener(this);

        tvSax = findViewById(R.id.tv_sax);

        // Each watcher copies the whole current text into the bean on every change. This includes
        // programmatic setText calls from OCR, prefill and the pickers, because TextWatcher fires
        // for those too. The bean is a field initialised at construction, so it is non-null by the
        // time any watcher fires.
        etIdName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Name from the ID card. Also sent as "username" to face verification on next.
                mSubmitDriverInfoBean.setDname(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etIdNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ID number. Also sent as "idnumber" to face verification.
                mSubmitDriverInfoBean.setCardnum(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etCarNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Plate number, filled from the vehicle license's "号牌号码" entry or typed by hand.
                mSubmitDriverInfoBean.setCarnum(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etCarOwner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Vehicle owner, filled from the vehicle license's "所有人" entry.
                mSubmitDriverInfoBean.setCarowner(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etCarType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Vehicle type, filled from the vehicle license's "车辆类型" entry.
                mSubmitDriverInfoBean.setCartype(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etCarBrand.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The brand field maps to the carmodel key, in the bean and in the submitted form
                // alike.
                mSubmitDriverInfoBean.setCarmodel(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvCarRegDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Holds either the picker's year-month-day digits or the raw registration date
                // string from the vehicle license OCR.
                mSubmitDriverInfoBean.setCartime(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvSax.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored as the displayed text, so a restored draft puts the text back into tvSax
                // directly. Only the server prefill converts from "1" or "2".
                mSubmitDriverInfoBean.setGender(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etJszType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Permitted vehicle class, filled from the driving license's "准驾车型" entry.
                mSubmitDriverInfoBean.setDriving_type(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvJszDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Holds either the picker's digits or the validity text exactly as the driving
                // license OCR returns it.
                mSubmitDriverInfoBean.setDtime(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvTaxiDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Qualification certificate validity. It is only set through its date picker or a
                // restored profile.
                mSubmitDriverInfoBean.setTaxi_certificate_valid_date(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Gender options for the action sheet. The list position the user taps indexes straight into
     * this array.
     */
    private final String[] saxList = {"男", "女"};


    /**
     * 取 passport 中第一个"."之前的部分作为司机标识
     */
    public String getDriverId(String passport) {
        // Stays empty for a null or empty passport, so the draft key becomes just
        // "SubmitDriverInfoBean".
        String passportId = "";
        if (!TextUtils.isEmpty(passport)) {

            // split takes a regex, and the character class matches a literal dot. For example,
            // "abc.def" gives ["abc","def"] and the id is "abc"; a string without a dot comes back
            // whole as one element.
            String[] passportArr = passport.split("[.]");

            // Guards the case where the passport is only dots. split drops trailing empty strings,
            // so "..." yields an empty array and the id stays "".
            if (passportArr.length > 0) {
                passportId = passportArr[0];
            }
        }

        return passportId;
    }

    /**
     * Default path. turn2Crop replaces it with a timestamped file for each car-photo crop, and
     * both onActivityResultAboveL and recLicensePlate read whichever file is current.
     */
    File cropCarPhotoFile = new File(FileUtils.getImagePath() + "crop_car_photo_file.jpg");
    /**
     * Default path. turn2Crop replaces it for each insurance crop, and it is set to null once the
     * cropped photo is taken into the form.
     */
    File insurancePhotoFile = new File(FileUtils.getImagePath() + "insurance_photo_file.jpg");
    /**
     * Shared by initData to read the draft and by onPause to write it.
     */
    private Gson mGson = new Gson();
    /**
     * Draft that mirrors the form. Watchers, the OCR callbacks, the crop results and the city
     * picker update it, and onPause stores it as JSON.
     */
    private SubmitDriverInfoBean mSubmitDriverInfoBean = new SubmitDriverInfoBean();

    /**
     * Runs only from the city-list success callback, after cityList is set, because the server
     * branch looks up the city by id in that list.
     */
    private void initData() {
        // This local deliberately shadows the field. It holds the stored draft while the field
        // keeps the live state, and the two are merged at the end of the local branch.
        SubmitDriverInfoBean mSubmitDriverInfoBean = null;

        // The key is the driver id plus a fixed suffix; for example, passport "abc.def" reads
        // "abcSubmitDriverInfoBean". The default "" means no draft was found.
        String submitDriverInfo = SPUtil.getInstant(this).get(getDriverId(passport) + "SubmitDriverInfoBean", "").toString();

        if (!TextUtils.isEmpty(submitDriverInfo)) {
            mSubmitDriverInfoBean = mGson.fromJson(submitDriverInfo, SubmitDriverInfoBean.class);
        }

        // The server profile wins over the draft whenever its dname is non-empty and is not the
        // literal text "null".
        if (user != null
                && user.base_info != null
                && !TextUtils.isEmpty(user.base_info.getDname())
                && !"null".equals(user.base_info.getDname())) {
            //已有服务端资料时用其预先填充界面
            for (CityTaxiCityList.CityTaxiCity cityTaxiCity : cityList) {
                // Matches the profile's city id against the fetched list. There is no break, so
                // the last match wins. If nothing matches, selectCity stays null and isAllData
                // asks for a city.
                if (cityTaxiCity.id == user.base_info.getCity_id()) {
                    tvCity.setText(cityTaxiCity.name);
                    selectCity = cityTaxiCity;
                }
            }

            ImgLoaderUtil.getImageLoader(this).displayImage(user.base_info.getUpic(), ivIdCard, options);
            etIdName.setText(user.base_info.getDname());
            etIdNum.setText(user.base_info.getCardnum());
            llIdCard.setVisibility(View.VISIBLE);
            // photoMap gets the server URL, and netPhotoUrlMap gets the same URL under its form
            // key. uploadFile sees the "http" prefix and skips the upload, so this URL is what
            // gets submitted unless the photo is replaced.
            photoMap.put(ivIdCard.getId(), user.base_info.getUpic());
            netPhotoUrlMap.put("upic", user.base_info.getUpic());

            ImgLoaderUtil.getImageLoader(this).displayImage(
                    user.base_info.getCaridpic(), ivVehicleLicense, options);
            etCarOwner.setText(user.base_info.getCarowner());
            etCarNum.setText(user.base_info.getCarnum());
            etCarType.setText(user.base_info.getCartype());
            etCarBrand.setText(user.base_info.getCarmodel());
            tvCarRegDate.setText(user.base_info.getCartime());
            llVehicleLicense.setVisibility(View.VISIBLE);
            photoMap.put(ivVehicleLicense.getId(), user.base_info.getCaridpic());
            netPhotoUrlMap.put("caridpic", user.base_info.getCaridpic());

            ImgLoaderUtil.getImageLoader(this).displayImage(user.base_info.getDpic(), ivDrivingLicense, options);
            // The server gives gender as a code: "1" shows as male and any other value as female.
            tvSax.setText("1".equals(user.base_info.getGender()) ? "男" : "女");
            etJszType.setText(user.base_info.getDriving_type());
            tvJszDate.setText(user.base_info.getDtime());
            llDrivingLicense.setVisibility(View.VISIBLE);
            photoMap.put(ivDrivingLicense.getId(), user.base_info.getDpic());
            netPhotoUrlMap.put("dpic", user.base_info.getDpic());

            ImgLoaderUtil.getImageLoader(this).displayImage(
                    user.base_info.getTaxi_certificate_pic(), ivQualificationCertificate, options);
            tvTaxiDate.setText(user.base_info.getTaxi_certificate_valid_date());
            photoMap.put(ivQualificationCertificate.getId(), user.base_info.getTaxi_certificate_pic());
            netPhotoUrlMap.put("taxi_certificate_pic", user.base_info.getTaxi_certificate_pic());

            ImgLoaderUtil.getImageLoader(this).displayImage(user.base_info.getCarpic(), ivCarPhoto, options);
            photoMap.put(ivCarPhoto.getId(), user.base_info.getCarpic());
            netPhotoUrlMap.put("carpic", user.base_info.getCarpic());

            ImgLoaderUtil.getImageLoader(this).displayImage(user.base_info.getInsurancepic(), ivInsurancePhoto, options);
            photoMap.put(ivInsurancePhoto.getId(), user.base_info.getInsurancepic());
            netPhotoUrlMap.put("insurance_pic", user.base_info.getInsurancepic());
        } else if (mSubmitDriverInfoBean != null) {
            //否则从本地保存的资料恢复
            if (mSubmitDriverInfoBean.getSelectCity() != null) {
                // The draft's city object is used as stored and is not checked against the freshly
                // fetched cityList.
                tvCity.setText(mSubmitDriverInfoBean.getSelectCity().name);
                selectCity = mSubmitDriverInfoBean.getSelectCity();
            }

            if (!TextUtils.isEmpty(mSubmitDriverInfoBean.getUpic())) {
                ImgLoaderUtil.getImageLoader(this).displayImage("file://" + mSubmitDriverInfoBean.getUpic(), ivIdCard, options);
            }

            etIdName.setText(mSubmitDriverInfoBean.getDname());
            etIdNum.setText(mSubmitDriverInfoBean.getCardnum());
            if (!TextUtils.isEmpty(mSubmitDriverInfoBean.getUpic())) {
                llIdCard.setVisibility(View.VISIBLE);
            }
            // The path is stored even when it is empty or null. isAllData and uploadFile both
            // treat an empty entry as a missing photo.
            photoMap.put(ivIdCard.getId(), mSubmitDriverInfoBean.getUpic());

            if (!TextUtils.isEmpty(mSubmitDriverInfoBean.getCaridpic())) {
                ImgLoaderUtil.getImageLoader(this).displayImage(
                        "file://" + mSubmitDriverInfoBean.getCaridpic(), ivVehicleLicense,
                        options);
            }
            etCarOwner.setText(mSubmitDriverInfoBean.getCarowner());
            etCarNum.setText(mSubmitDriverInfoBean.getCarnum());
            etCarType.setText(mSubmitDriverInfoBean.getCartype());
            etCarBrand.setText(mSubmitDriverInfoBean.getCarmodel());
            tvCarRegDate.setText(mSubmitDriverInfoBean.getCartime());
            if (!TextUtils.isEmpty(mSubmitDriverInfoBean.getCaridpic())) {
                llVehicleLicense.setVisibility(View.VISIBLE);
            }
            photoMap.put(ivVehicleLicense.getId(), mSubmitDriverInfoBean.getCaridpic());


            if (!TextUtils.isEmpty(mSubmitDriverInfoBean.getDpic())) {
                ImgLoaderUtil.getImageLoader(this).displayImage("file://" + mSubmitDriverInfoBean.getDpic(), ivDrivingLicense,
                        options);
            }

            tvSax.setText(mSubmitDriverInfoBean.getGender());
            etJszType.setText(mSubmitDriverInfoBean.getDriving_type());
            tvJszDate.setText(mSubmitDriverInfoBean.getDtime());
            if (!TextUtils.isEmpty(mSubmitDriverInfoBean.getDpic())) {
                llDrivingLicense.setVisibility(View.VISIBLE);
            }
            photoMap.put(ivDrivingLicense.getId(), mSubmitDriverInfoBean.getDpic());

            if (!TextUtils.isEmpty(mSubmitDriverInfoBean.getTaxi_certificate_pic())) {
                ImgLoaderUtil.getImageLoader(this).displayImage(
                        "file://" + mSubmitDriverInfoBean.getTaxi_certificate_pic(),
                        ivQualificationCertificate, options);
            }
            tvTaxiDate.setText(mSubmitDriverInfoBean.getTaxi_certificate_valid_date());
            if (!TextUtils.isEmpty(mSubmitDriverInfoBean.getTaxi_certificate_pic())) {
                llQualificationCertificate.setVisibility(View.VISIBLE);
            }
            photoMap.put(ivQualificationCertificate.getId(), mSubmitDriverInfoBean.getTaxi_certificate_pic());

            if (!TextUtils.isEmpty(mSubmitDriverInfoBean.getCarpic())) {
                ImgLoaderUtil.getImageLoader(this).displayImage("file://" + mSubmitDriverInfoBean.getCarpic(), ivCarPhoto, options);
            }
            photoMap.put(ivCarPhoto.getId(), mSubmitDriverInfoBean.getCarpic());

            if (!TextUtils.isEmpty(mSubmitDriverInfoBean.getInsurancepic())) {
                ImgLoaderUtil.getImageLoader(this).displayImage("file://" + mSubmitDriverInfoBean.getInsurancepic(), ivInsurancePhoto, options);
            }
            photoMap.put(ivInsurancePhoto.getId(), mSubmitDriverInfoBean.getInsurancepic());

            // The text fields already reached the field bean through the watchers when setText ran
            // above, but the city and photo paths did not. Copying everything here keeps them in
            // the next draft saved by onPause.
            this.mSubmitDriverInfoBean.setSelectCity(mSubmitDriverInfoBean.getSelectCity());
            this.mSubmitDriverInfoBean.setUpic(mSubmitDriverInfoBean.getUpic());
            this.mSubmitDriverInfoBean.setDname(mSubmitDriverInfoBean.getDname());
            this.mSubmitDriverInfoBean.setCardnum(mSubmitDriverInfoBean.getCardnum());
            this.mSubmitDriverInfoBean.setCaridpic(mSubmitDriverInfoBean.getCaridpic());
            this.mSubmitDriverInfoBean.setCarnum(mSubmitDriverInfoBean.getCarnum());
            this.mSubmitDriverInfoBean.setCartype(mSubmitDriverInfoBean.getCartype());
            this.mSubmitDriverInfoBean.setCarmodel(mSubmitDriverInfoBean.getCarmodel());
            this.mSubmitDriverInfoBean.setDpic(mSubmitDriverInfoBean.getDpic());
            this.mSubmitDriverInfoBean.setGender(mSubmitDriverInfoBean.getGender());
            this.mSubmitDriverInfoBean.setDriving_type(mSubmitDriverInfoBean.getDriving_type());
            this.mSubmitDriverInfoBean.setDtime(mSubmitDriverInfoBean.getDtime());
            this.mSubmitDriverInfoBean.setTaxi_certificate_pic(mSubmitDriverInfoBean.getTaxi_certificate_pic());
            this.mSubmitDriverInfoBean.setTaxi_certificate_valid_date(mSubmitDriverInfoBean.getTaxi_certificate_valid_date());
            this.mSubmitDriverInfoBean.setCarpic(mSubmitDriverInfoBean.getCarpic());
            this.mSubmitDriverInfoBean.setInsurancepic(mSubmitDriverInfoBean.getInsurancepic());
        }

        // Subscribes on every initData call, including the ones from a city-list refetch. The
        // subscription is tied to this activity and removed in onDestroy.
        initRxbus();
    }

    private void initRxbus() {
        //人脸识别页面回调
        RxBus.getDefault().subscribe(this, "RX_TAG_BAIDU_FACE_RESULT", new RxBus.Callback<BaiduFaceResultEvent>() {
            @Override
            public void onEvent(BaiduFaceResultEvent baiduFaceResultEvent) {
                // Status 1 means face verification passed, and only that starts the upload chain,
                // always from the ID card. The chain ends in submitDriverInfo.
                if (baiduFaceResultEvent.getStatus() == 1) {
                    uploadFile(R.id.iv_idCard);
                    ToastUtils.showShort("检测通过");
                } else {
                    //错误码6时不提示
                    if (baiduFaceResultEvent.getErrCode() == 6) {
                        return;
                    }

                    ToastUtils.showShort(baiduFaceResultEvent.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            // The next button does not upload anything. It only validates and opens face
            // verification, and the uploads start later from the RxBus callback.
            case R.id.tv_next:
                //资料齐全后进入人脸核验
                if (isAllData()) {
                    Bundle b = new Bundle();
                    b.putString("username", etIdName.getText().toString());
                    b.putString("idnumber", etIdNum.getText().toString());
                    // The name and ID number sent here come from the form at the moment of the
                    // tap, so they must already be filled, which isAllData checks.
                    b.putBoolean("isPoliceVerify", true);
                    ARouter.getInstance().build("/baiduface_ui/FaceOnlineVerify").withBundle("bundle_key", b).navigation(RegisterEditDriverIndoActivity.this);
                }
                break;
            // Each ID-card tap gets a new output file whose name carries the calling thread's CPU
            // time in milliseconds. recIDCard reads this field after the camera returns.
            case R.id.iv_idCard:
                //上传身份证
                selectPhotoType = IDCARD;
                //拍照识别
                ocrIdCardImageFile = new File(FileUtils.getImagePath() + "ocr_id_card_image_file" + SystemClock.currentThreadTimeMillis() + ".jpg");
                startIdCard(ocrIdCardImageFile);
                break;
            case R.id.iv_vehicle_license:
                //上传行驶证
                selectPhotoType = VEHICLE_LICENSE;
                //拍照识别
                ocrVehicleLicenseImageFile = new File(FileUtils.getImagePath() + "ocr_driving_permit_image_file" + SystemClock.currentThreadTimeMillis() + ".jpg");
                // The vehicle license is read by general OCR, and recVehicleLicense runs when the
                // camera returns with REQUEST_CODE_VEHICLE_LICENSE.
                startVehicleLicense(ocrVehicleLicenseImageFile);
                break;
            case R.id.iv_driving_license:
                //上传驾驶证
                selectPhotoType = DRIVING_LICENSE;
                //拍照识别
                ocrDrivingLicenseImageFile = new File(FileUtils.getImagePath() + "ocr_driving_license_image_file" + SystemClock.currentThreadTimeMillis() + ".jpg");
                // The driving license takes the same route, ending in recDrivingLicense.
                startDrivingLicense(ocrDrivingLicenseImageFile);
                break;

            // The qualification certificate, car photo and insurance photo skip OCR and go through
            // the gallery-or-camera chooser and then the crop step.
            case R.id.iv_qualification_certificate:
                //上传出租车从业资格证
                selectPhotoType = QUALIFICATION_CERTIFICATE;
                showPhotoSelectDialog();
                break;

            case R.id.iv_car_photo:
                selectPhotoType = CARPHOTO;
                showPhotoSelectDialog();
                break;
            case R.id.iv_insurance_photo:
                selectPhotoType = INSURANCEPHOTO;
                showPhotoSelectDialog();
                break;
            // Picking a city before the list has loaded refetches the list instead of opening the
            // sheet.
            case R.id.tv_city:
                showSelectCity();
                break;
            case R.id.tv_jsz_date:
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Builds year, zero-padded month and day with no separators.
                        // Calendar.MONTH is zero-based, so index 2 becomes "03", and day 5 becomes
                        // "05", giving the four year digits followed by "0305".
                        mCalendar.setTime(date);
                        tvJszDate.setText(mCalendar.get(Calendar.YEAR) + String.format("%02d", (mCalendar.get(Calendar.MONTH) + 1)) + String.format("%02d", mCalendar.get(Calendar.DAY_OF_MONTH)));
                    }
                }).setTitleText("驾驶证有效期").setCancelColor(Color.BLACK).setSubmitColor(Color.BLACK).build().show();
                break;
            case R.id.tv_car_reg_date:
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Same format as the driving-license date. The text change then reaches
                        // the bean as cartime through its watcher.
                        mCalendar.setTime(date);
                        tvCarRegDate.setText(mCalendar.get(Calendar.YEAR) + String.format("%02d", (mCalendar.get(Calendar.MONTH) + 1)) + String.format("%02d", mCalendar.get(Calendar.DAY_OF_MONTH)));
                    }
                }).setTitleText("车辆注册日期").setCancelColor(Color.BLACK).setSubmitColor(Color.BLACK).build().show();
                break;
            case R.id.tv_taxi_date:
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Same format again. It is stored as taxi_certificate_valid_date through
                        // the watcher.
                        mCalendar.setTime(date);
                        tvTaxiDate.setText(mCalendar.get(Calendar.YEAR) + String.format("%02d", (mCalendar.get(Calendar.MONTH) + 1)) + String.format("%02d", mCalendar.get(Calendar.DAY_OF_MONTH)));
                    }
                }).setTitleText("从业资格证有效期").setCancelColor(Color.BLACK).setSubmitColor(Color.BLACK).build().show();
                break;
            case R.id.tv_sax:
                // Opens the gender action sheet; the chosen text reaches the bean through tvSax's
                // watcher.
                showSaxSelectDialog();
                break;
        }
    }


    /**
     * CameraActivity writes the shot to the given path. contentType "IDCardFront" is read back
     * from the result intent to choose which side recIDCard recognises.
     */
    private void startIdCard(File out) {
        Intent intent = new Intent(RegisterEditDriverIndoActivity.this, CameraActivity.class);
        intent.putExtra("outputFilePath", out.getPath());
        intent.putExtra("contentType", "IDCardFront");
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * "general" tells CameraActivity to take an ordinary photo; the vehicle license fields are
     * then parsed from the OCR JSON in recVehicleLicense.
     */
    private void startVehicleLicense(File out) {
        Intent intent = new Intent(RegisterEditDriverIndoActivity.this, CameraActivity.class);
        intent.putExtra("outputFilePath", out.getPath());
        intent.putExtra("contentType", "general");
        startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE);
    }

    /**
     * Same as the vehicle license, but the result code routes the shot to recDrivingLicense.
     */
    private void startDrivingLicense(File out) {
        Intent intent = new Intent(RegisterEditDriverIndoActivity.this, CameraActivity.class);
        intent.putExtra("outputFilePath", out.getPath());
        intent.putExtra("contentType", "general");
        startActivityForResult(intent, REQUEST_CODE_DRIVING_LICENSE);
    }


    /**
     * Queries the content resolver for the image's DATA column to get a file path. When the query
     * returns no cursor, it falls back to the URI's own path.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String fileName;
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            fileName = contentUri.getPath();
        } else {
            // Reads the first row only, since a single image URI is expected to match one row.
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            fileName = cursor.getString(index);
            cursor.close();
        }
        return fileName;
    }

    // 识别身份证
    private void recIDCard(String idCardSide, String filePath) {
        // Shows a waiting dialog that both callbacks close. Image quality 20 sets the compression
        // of the uploaded image, and direction detection lets rotated shots still be read.
        WaitingTask.showWait(RegisterEditDriverIndoActivity.this);
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);

        OCR.getInstance(RegisterEditDriverIndoActivity.this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                WaitingTask.closeDialog();
                // Only "normal" image status fills the form. The blurred, over-exposed and dark
                // statuses ask for a retake, and any other status asks for the front side.
                if (result != null) {
                    if ("normal".equals(result.getImageStatus())) {
                        // The path is stored in the bean, and photoMap marks the ID card as
                        // present. The setText calls below reach the bean through the watchers.
                        mSubmitDriverInfoBean.setUpic(ocrIdCardImageFile.getPath());
                        etIdName.setText(result.getName().getWords());
                        etIdNum.setText(result.getIdNumber().getWords());
                        photoMap.put(ivIdCard.getId(), ocrIdCardImageFile.getPath());
                        ImgLoaderUtil.getImageLoader(RegisterEditDriverIndoActivity.this).displayImage("file://" + ocrIdCardImageFile.getPath(), ivIdCard, options);
                        llIdCard.setVisibility(View.VISIBLE);
                        // Clearing the field means the next tap creates a fresh file and does not
                        // reuse this accepted one.
                        ocrIdCardImageFile = null;
                    } else if ("blurred".equals(result.getImageStatus()) || "over_exposure".equals(result.getImageStatus()) || "over_dark".equals(result.getImageStatus())) {
                        ToastUtils.showShort("身份证不清晰请重新拍摄后上传");
                    } else {
                        ToastUtils.showShort("请上传身份证正面照");
                    }
                } else {
                    ToastUtils.showShort("识别失败，请重新上传！");
                }
            }

            @Override
            public void onError(OCRError error) {
                WaitingTask.closeDialog();
                ToastUtils.showShort(error.getMessage());
            }
        });
    }

    // 识别驾驶证
    private void recDrivingLicense() {
        // Recognises the shot saved at ocrDrivingLicenseImageFile. That field must still be set
        // when the camera returns, because it is only cleared after a successful read.
        WaitingTask.showWait(RegisterEditDriverIndoActivity.this);
        RecognizeService.recDrivingLicense(RegisterEditDriverIndoActivity.this,
                ocrDrivingLicenseImageFile.getPath(),
                new RecognizeService.ServiceListener() {
                    @Override
                    public void onResult(String result) {
                        WaitingTask.closeDialog();
                        if (!TextUtils.isEmpty(result)) {
                            JsonParser parser = new JsonParser();
                            JsonObject resultJsonObject = parser.parse(result).getAsJsonObject();
                            // The result is accepted only if it reports at least one word result
                            // and carries a words_result object. Anything else shows the same
                            // failure toast.
                            if (resultJsonObject != null
                                    && resultJsonObject.has("words_result_num")
                                    && resultJsonObject.get("words_result_num").getAsInt() > 0
                                    && resultJsonObject.has("words_result")) {

                                JsonObject cardJsonObject = resultJsonObject.getAsJsonObject("words_result");
                                //姓名
                                if (cardJsonObject.has("姓名")
                                        && !StringUtils.isEmpty(cardJsonObject.getAsJsonObject("姓名").get("words").getAsString())) {
                                    if (cardJsonObject.has("性别")) {
                                        JsonObject genderObject = cardJsonObject.getAsJsonObject("性别");
                                        if (genderObject.has("words")) {
                                            String genderstr = genderObject.get("words").getAsString();
                                            tvSax.setText(genderstr);
                                        }
                                    }

                                    if (cardJsonObject.has("准驾车型")) {
                                        JsonObject numberObject = cardJsonObject.getAsJsonObject("准驾车型");
                                        if (numberObject.has("words")) {
                                            String drevingtypestr = numberObject.get("words").getAsString();
                                            etJszType.setText(drevingtypestr);
                                        }
                                    }

                                    if (cardJsonObject.has("有效期限")) {
                                        JsonObject timelimitObject = cardJsonObject.getAsJsonObject("有效期限");
                                        if (timelimitObject.has("words")) {
                                            String timelimitstr = timelimitObject.get("words").getAsString();
                                            // The validity text is set exactly as OCR returns it,
                                            // without the date picker's digit format.
                                            tvJszDate.setText(timelimitstr);
                                        }
                                    }

                                    // Marks the driving license as present in both the bean and
                                    // photoMap, shows it, and clears the temp file so the next tap
                                    // creates a new one.
                                    mSubmitDriverInfoBean.setDpic(ocrDrivingLicenseImageFile.getPath());
                                    ImgLoaderUtil.getImageLoader(RegisterEditDriverIndoActivity.this).displayImage("file://" + ocrDrivingLicenseImageFile.getPath(), ivDrivingLicense, options);
                                    photoMap.put(ivDrivingLicense.getId(), ocrDrivingLicenseImageFile.getPath());
                                    llDrivingLicense.setVisibility(View.VISIBLE);
                                    ocrDrivingLicenseImageFile = null;
                                } else {
                                    ToastUtils.showShort("驾驶证识别失败,请重新上传！");
                                }
                            } else {
                                ToastUtils.showShort("驾驶证识别失败,请重新上传！");
                            }
                        } else {
                            ToastUtils.showShort("驾驶证识别失败,请重新上传！");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        WaitingTask.closeDialog();
                        ToastUtils.showShort(errorMsg);
                    }
                });
    }

    // 识别行驶证
    private void recVehicleLicense() {
        // Recognises the vehicle license shot. Unlike the driving license, there is no name gate:
        // any non-empty words_result is accepted and its photo kept.
        WaitingTask.showWait(RegisterEditDriverIndoActivity.this);
        RecognizeService.recVehicleLicense(RegisterEditDriverIndoActivity.this,
                ocrVehicleLicenseImageFile.getPath(), new RecognizeService.ServiceListener() {
                    @Override
                    public void onResult(String result) {
                        WaitingTask.closeDialog();
                        if (!TextUtils.isEmpty(result)) {
                            JsonParser parser = new JsonParser();
                            JsonObject resultJsonObject = parser.parse(result).getAsJsonObject();
                            if (resultJsonObject != null
                                    && resultJsonObject.has("words_result_num")
                                    && resultJsonObject.get("words_result_num").getAsInt() > 0
                                    && resultJsonObject.has("words_result")) {
                                JsonObject cardJsonObject = resultJsonObject.getAsJsonObject("words_result");

                                // Each field is copied only when its key and its "words" entry are
                                // both present. Fields that are missing keep whatever the form
                                // already held.
                                if (cardJsonObject.has("所有人")) {
                                    JsonObject ownerObject = cardJsonObject.getAsJsonObject("所有人");
                                    if (ownerObject.has("words")) {
                                        String ownerstr = ownerObject.get("words").getAsString();
                                        etCarOwner.setText(ownerstr);
                                    }
                                }

                                // The brand-and-model entry goes into etCarBrand, which feeds the
                                // carmodel key.
                                if (cardJsonObject.has("品牌型号")) {
                                    JsonObject typeObject = cardJsonObject.getAsJsonObject("品牌型号");
                                    if (typeObject.has("words")) {
                                        String typestr = typeObject.get("words").getAsString();
                                        etCarBrand.setText(typestr);
                                    }
                                }

                                if (cardJsonObject.has("号牌号码")) {
                                    JsonObject numObject = cardJsonObject.getAsJsonObject("号牌号码");
                                    if (numObject.has("words")) {
                                        String numstr = numObject.get("words").getAsString();
                                        etCarNum.setText(numstr);
                                    }
                                }

                                if (cardJsonObject.has("车辆类型")) {
                                    JsonObject typeObject = cardJsonObject.getAsJsonObject("车辆类型");
                                    if (typeObject.has("words")) {
                                        String typestr = typeObject.get("words").getAsString();
                                        etCarType.setText(typestr);
                                    }
                                }

                                if (cardJsonObject.has("注册日期")) {
                                    JsonObject typeObject = cardJsonObject.getAsJsonObject("注册日期");
                                    if (typeObject.has("words")) {
                                        String typestr = typeObject.get("words").getAsString();
                                        tvCarRegDate.setText(typestr);
                                    }
                                }

                                // Marks the vehicle license as present, shows it from the local
                                // file, and clears the temp file for the next capture.
                                mSubmitDriverInfoBean.setCaridpic(ocrVehicleLicenseImageFile.getPath());
                                ImgLoaderUtil.getImageLoader(RegisterEditDriverIndoActivity.this).displayImage("file://" + ocrVehicleLicenseImageFile.getPath(), ivVehicleLicense, options);
                                photoMap.put(ivVehicleLicense.getId(), ocrVehicleLicenseImageFile.getPath());
                                llVehicleLicense.setVisibility(View.VISIBLE);
                                ocrVehicleLicenseImageFile = null;
                            } else {
                                ToastUtils.showShort("行驶证识别失败,请重新上传！");
                            }
                        } else {
                            ToastUtils.showShort("行驶证识别失败,请重新上传！");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        WaitingTask.closeDialog();
                        ToastUtils.showShort(errorMsg);
                    }
                });
    }

    // 识别车牌
    private void recLicensePlate() {
        // Reads a plate number from cropCarPhotoFile. A car photo counts as valid only when a
        // non-empty number is found.
        WaitingTask.showWait(RegisterEditDriverIndoActivity.this);
        RecognizeService.recLicensePlate(RegisterEditDriverIndoActivity.this,
                cropCarPhotoFile.getPath(), new RecognizeService.ServiceListener() {
                    @Override
                    public void onResult(String result) {
                        WaitingTask.closeDialog();
                        if (!TextUtils.isEmpty(result)) {
                            JsonParser parser = new JsonParser();
                            JsonObject resultJsonObject = parser.parse(result).getAsJsonObject();
                            if (resultJsonObject != null
                                    && resultJsonObject.has("words_result")
                                    && resultJsonObject.getAsJsonObject("words_result").has("number")
                            ) {
                                if (!TextUtils.isEmpty(resultJsonObject.getAsJsonObject("words_result").get("number").getAsString())) {
                                    // Accepts the car photo into the bean and photoMap. The plate
                                    // number itself is not copied into any field.
                                    mSubmitDriverInfoBean.setCarpic(cropCarPhotoFile.getPath());

                                    ImgLoaderUtil.getImageLoader(RegisterEditDriverIndoActivity.this).displayImage("file://" + cropCarPhotoFile.getPath(), ivCarPhoto, options);
                                    photoMap.put(ivCarPhoto.getId(), cropCarPhotoFile.getPath());
                                    cropCarPhotoFile = null;
                                } else {
                                    ToastUtils.showShort("识别错误，请上传正确的人车照片");
                                }
                            } else {
                                ToastUtils.showShort("识别错误，请上传正确的人车照片");
                            }
                        } else {
                            ToastUtils.showShort("识别失败,请重新上传！");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        WaitingTask.closeDialog();
                        // Any error from the recognition service gets the same wrong-photo
                        // message, not the error text.
                        ToastUtils.showShort("识别错误，请上传正确的人车照片");
                    }
                });
    }

    private void showSaxSelectDialog() {
        // The dialog is anchored to tvSax and has no title. Tapping an item writes saxList at that
        // position, and the watcher then stores it.
        final ActionSheetDialog dialog = new ActionSheetDialog(this, saxList, tvSax);
        dialog.isTitleShow(false).show();
        //条目点击
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvSax.setText(saxList[position]);
                dialog.dismiss();
            }
        });
    }

    /**
     * Camera output URI for the last chooser. It is the fallback when the chooser result carries
     * no data.
     */
    private Uri imageUri = null;
    /**
     * One fixed file per activity instance, named once at construction, so every camera capture
     * here writes to the same path.
     */
    File tempFile = new File(FileUtils.getImagePath() + SystemClock.currentThreadTimeMillis() + ".jpg");
    /**
     * Set by turn2Crop for each qualification crop and cleared once the crop is accepted.
     */
    File cropQualificationCertificateImageFile;

    /**
     * Builds a chooser whose main option is picking from the gallery, with taking a photo added as
     * an extra choice. Both results come back under CHOOSER_REQUEST.
     */
    private void showPhotoSelectDialog() {
        //选择照片的意图
        Intent selectByUser = new Intent(Intent.ACTION_PICK);
        selectByUser.setType("image/*");

        //拍照的意图
        Intent selectByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.x以上
            imageUri = FileProvider.getUriForFile(this, "com.peltevo.carpooltaxi.driver.fileprovider", tempFile);
        } else {
            //7.x以下
            imageUri = Uri.fromFile(tempFile);
        }
        selectByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        //选择者
        Intent chooser = Intent.createChooser(selectByUser, "选择方式");
        //设置选择者的附加意图,选择或者拍照两种方式
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{selectByCamera});
        startActivityForResult(chooser, CHOOSER_REQUEST);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is RESULT_CANCELED, so any cancelled request is ignored before the request code is
        // examined.
        if (resultCode == 0) {
            //取消操作
            return;
        }
        // The chooser result goes on for any non-cancel code, but the crop result only on
        // RESULT_OK.
        if (requestCode == CHOOSER_REQUEST || (requestCode == CROP_REQUEST && resultCode == RESULT_OK)) {
            onActivityResultAboveL(requestCode, resultCode, data);
        }
        //识别正面
        if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT && resultCode == Activity.RESULT_OK) {
            // Gallery pick for the ID card's front. The content URI is resolved to a file path
            // first, because recIDCard needs a File.
            recIDCard("front", getRealPathFromURI(data.getData()));
        }

        //识别反面
        if (requestCode == REQUEST_CODE_PICK_IMAGE_BACK && resultCode == Activity.RESULT_OK) {
            recIDCard("back", getRealPathFromURI(data.getData()));
        }

        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // CameraActivity returns the content type it was started with. A missing or
                // unknown type leaves the shot unrecognised.
                String contentType = data.getStringExtra("contentType");
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        recIDCard("front", ocrIdCardImageFile.getPath());
                    } else if ("IDCardBack".equals(contentType)) {
                        // The back side also reads ocrIdCardImageFile, so that field must be set
                        // when the camera returns.
                        recIDCard("back", ocrIdCardImageFile.getPath());
                    }
                }
            }
        }

        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE && resultCode == Activity.RESULT_OK) {

            recVehicleLicense();
        }

        if (requestCode == REQUEST_CODE_DRIVING_LICENSE && resultCode == Activity.RESULT_OK) {

            recDrivingLicense();
        }

    }


    /**
     * Has two steps. A chooser result is sent on to crop, and a crop result moves the cropped file
     * into the form for the current selectPhotoType.
     */
    public void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode == CHOOSER_REQUEST) {
            //获取返回Intent中的数据
            Uri uri = null;
            // No data, or data without a URI, means the camera branch was taken, so the photo is
            // at imageUri. Otherwise the gallery returned the image's URI.
            if (data == null || data.getData() == null) {
                uri = imageUri;
            } else {
                uri = data.getData();
            }
            turn2Crop(uri);
        } else if (requestCode == CROP_REQUEST) {
            switch (selectPhotoType) {
                case IDCARD:
                    break;
                case VEHICLE_LICENSE:
                    break;
                case DRIVING_LICENSE:
                    break;
                case QUALIFICATION_CERTIFICATE:
                    // Accepts the crop only when the output file exists. The field is then
                    // cleared, and the next crop creates a new one.
                    if (cropQualificationCertificateImageFile != null && cropQualificationCertificateImageFile.exists()) {
                        mSubmitDriverInfoBean.setTaxi_certificate_pic(cropQualificationCertificateImageFile.getPath());
                        ImgLoaderUtil.getImageLoader(this).displayImage("file://" + cropQualificationCertificateImageFile.getPath(), ivQualificationCertificate, options);
                        photoMap.put(ivQualificationCertificate.getId(), cropQualificationCertificateImageFile.getPath());
                        cropQualificationCertificateImageFile = null;
                    }
                    break;
                case CARPHOTO:
                    // The car photo is the only type that tells the user when the cropped file is
                    // missing.
                    if (cropCarPhotoFile != null && cropCarPhotoFile.exists()) {
                        mSubmitDriverInfoBean.setCarpic(cropCarPhotoFile.getPath());
                        ImgLoaderUtil.getImageLoader(this).displayImage("file://" + cropCarPhotoFile.getPath(), ivCarPhoto, options);
                        photoMap.put(ivCarPhoto.getId(), cropCarPhotoFile.getPath());
                        cropCarPhotoFile = null;
                    } else {
                        ToastUtils.showShort("保存失败，请重试");
                    }
                    break;
                case INSURANCEPHOTO:
                    // A missing insurance crop is ignored silently, since the insurance photo is
                    // optional in isAllData and uploadFile.
                    if (insurancePhotoFile != null && insurancePhotoFile.exists()) {
                        mSubmitDriverInfoBean.setInsurancepic(insurancePhotoFile.getPath());
                        ImgLoaderUtil.getImageLoader(this).displayImage("file://" + insurancePhotoFile.getPath(), ivInsurancePhoto, options);
                        photoMap.put(ivInsurancePhoto.getId(), insurancePhotoFile.getPath());
                        insurancePhotoFile = null;
                    }
                        break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saves the draft on every pause once initData has run, which happens right after cityList
        // is set. Photo entries are local paths, or stay empty after a
        // server prefill, because that branch never writes paths into this bean.
        if (cityList == null) {
            return;
        }
        // Uses the same key that initData reads, so each driver id keeps its own draft.
        SPUtil.getInstant(this).save(getDriverId(passport) + "SubmitDriverInfoBean", mGson.toJson(mSubmitDriverInfoBean));
    }

    /**
     * 进行分辨率的裁剪
     */
    private void turn2Crop(Uri uri) {
        // Relies on the system crop activity; without one the crop is not started.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Allows the crop app to read a content URI, as the camera path produces from Android 7
        // on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.x以上
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        // 开启裁剪
        intent.putExtra("crop", "true");
        // 设置宽高比例
        intent.putExtra("aspectX", 8);
        intent.putExtra("aspectY", 5);
        // 设置裁剪图片宽高
        intent.putExtra("outputX", 640);
        intent.putExtra("outputY", 405);
        intent.putExtra("scale", true);
        // Each cropped type gets a fresh timestamped output file, and onActivityResultAboveL later
        // checks the same field for the result. Types 1 to 3 set no output.
        switch (selectPhotoType) {
            case IDCARD:
                break;
            case VEHICLE_LICENSE:
                break;
            case DRIVING_LICENSE:
                break;
            case QUALIFICATION_CERTIFICATE:
                cropQualificationCertificateImageFile = new File(FileUtils.getImagePath() + "crop_Qualification_Certificate_Image_File" + SystemClock.currentThreadTimeMillis() + ".jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropQualificationCertificateImageFile));
                break;
            case CARPHOTO:
                cropCarPhotoFile = new File(FileUtils.getImagePath() + "crop_car_photo_file" + SystemClock.currentThreadTimeMillis() + ".jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropCarPhotoFile));
                break;
            case INSURANCEPHOTO:
                insurancePhotoFile = new File(FileUtils.getImagePath() + "insurance_photo_file" + SystemClock.currentThreadTimeMillis() + ".jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(insurancePhotoFile));
                break;
        }
        // 定义输出类型
        intent.putExtra("return-data", false);
        // 设置输出格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // 开启一个带有返回值的Activity，请求码为CROP
        try {
            startActivityForResult(intent, CROP_REQUEST);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("保存失败，请重试");
        }
    }


    /**
     * Maps an ImageView id to its photo source: a local file path or a server URL beginning with
     * "http". A null or empty value means the photo is missing.
     */
    private Map<Integer, String> photoMap = new HashMap<>();

    /**
     * Checks run in a fixed order, and only the first missing item is toasted. The insurance photo
     * and the qualification validity date are not required.
     */
    private boolean isAllData() {
        if (selectCity == null) {
            ToastUtils.showShort("请选择接单城市！");
            return false;
        }

        if (TextUtils.isEmpty(photoMap.get(R.id.iv_idCard))) {
            ToastUtils.showShort("请先上传身份证！");
            return false;
        }

        if (TextUtils.isEmpty(photoMap.get(R.id.iv_vehicle_license))) {
            ToastUtils.showShort("请先上传行驶证！");
            return false;
        }

        if (TextUtils.isEmpty(photoMap.get(R.id.iv_driving_license))) {
            ToastUtils.showShort("请先上传驾驶证！");
            return false;
        }
        if (TextUtils.isEmpty(photoMap.get(R.id.iv_qualification_certificate))) {
            ToastUtils.showShort("请先上传出租车从业资格证！");
            return false;
        }
        if (TextUtils.isEmpty(photoMap.get(R.id.iv_car_photo))) {
            ToastUtils.showShort("请先上传车辆正面照！");
            return false;
        }

        if (TextUtils.isEmpty(etIdName.getText())) {
            ToastUtils.showShort("请输入姓名！");
            return false;
        }

        if (TextUtils.isEmpty(etIdNum.getText())) {
            ToastUtils.showShort("请输入身份证号！");
            return false;
        }

        if (TextUtils.isEmpty(etCarNum.getText())) {
            ToastUtils.showShort("请输入号牌号码！");
            return false;
        }

        if (TextUtils.isEmpty(etCarOwner.getText())) {
            ToastUtils.showShort("请输入车辆所有人！");
            return false;
        }

        if (TextUtils.isEmpty(etCarType.getText())) {
            ToastUtils.showShort("请输入车辆类型！");
            return false;
        }

        if (TextUtils.isEmpty(etCarBrand.getText())) {
            ToastUtils.showShort("请输入名牌型号！");
            return false;
        }

        if (TextUtils.isEmpty(tvCarRegDate.getText())) {
            ToastUtils.showShort("请输入车辆注册日期！");
            return false;
        }

        // Checks the gender field, which is filled from the driving license OCR or the gender
        // sheet.
        if (TextUtils.isEmpty(tvSax.getText())) {
            ToastUtils.showShort("请选择姓名！");
            return false;
        }

        if (TextUtils.isEmpty(etJszType.getText())) {
            ToastUtils.showShort("请输入准驾类型！");
            return false;
        }

        if (TextUtils.isEmpty(tvJszDate.getText())) {
            ToastUtils.showShort("请选择驾驶证有效期！");
            return false;
        }

        return true;
    }

    /**
     * Maps form keys such as "upic" and "carpic" to server URLs. Entries come from the server
     * prefill or from each upload's response, and all of them are sent by submitDriverInfo.
     */
    private Map<String, String> netPhotoUrlMap = new HashMap<>();

    /**
     * 依次上传各照片，已是网络地址的跳过，全部完成后提交资料
     */
    private void uploadFile(final int id) {
        // Stays null for an id not listed below. In that case isNetUrl stays false and null is
        // passed to the upload.
        File file = null;
        boolean isNetUrl = false;

        switch (id) {
            case R.id.iv_idCard:
                if (!TextUtils.isEmpty(photoMap.get(R.id.iv_idCard))) {
                    // Values starting with "http" are server URLs from the prefill and are not
                    // uploaded again. Local paths are wrapped in a File for upload.
                    isNetUrl = photoMap.get(R.id.iv_idCard).substring(0, 4).equals("http") ? true : false;
                    file = new File(photoMap.get(R.id.iv_idCard));
                } else {
                    ToastUtils.showShort("请先上传身份证！");
                    return;
                }
                break;
            case R.id.iv_vehicle_license:
                if (!TextUtils.isEmpty(photoMap.get(R.id.iv_vehicle_license))) {
                    isNetUrl = photoMap.get(R.id.iv_vehicle_license).substring(0, 4).equals("http") ? true : false;
                    file = new File(photoMap.get(R.id.iv_vehicle_license));
                } else {
                    ToastUtils.showShort("请先上传行驶证！");
                    return;
                }
                break;
            case R.id.iv_driving_license:
                if (!TextUtils.isEmpty(photoMap.get(R.id.iv_driving_license))) {
                    isNetUrl = photoMap.get(R.id.iv_driving_license).substring(0, 4).equals("http") ? true : false;
                    file = new File(photoMap.get(R.id.iv_driving_license));
                } else {
                    ToastUtils.showShort("请先上传驾驶证！");
                    return;
                }
                break;
            case R.id.iv_qualification_certificate:
                if (!TextUtils.isEmpty(photoMap.get(R.id.iv_qualification_certificate))) {
                    isNetUrl = photoMap.get(R.id.iv_qualification_certificate).substring(0, 4).equals("http") ? true : false;
                    file = new File(photoMap.get(R.id.iv_qualification_certificate));
                } else {
                    ToastUtils.showShort("请先上传出租车从业资格证！");
                    return;
                }
                break;
            case R.id.iv_car_photo:
                if (!TextUtils.isEmpty(photoMap.get(R.id.iv_car_photo))) {
                    isNetUrl = photoMap.get(R.id.iv_car_photo).substring(0, 4).equals("http") ? true : false;
                    file = new File(photoMap.get(R.id.iv_car_photo));
                } else {
                    ToastUtils.showShort("请先上传车辆正面照！");
                    return;
                }
                break;
            // The insurance photo is optional. When it is empty, the chain goes straight on to the
            // car photo.
            case R.id.iv_insurance_photo:

                if (!TextUtils.isEmpty(photoMap.get(R.id.iv_insurance_photo))) {
                    isNetUrl = photoMap.get(R.id.iv_insurance_photo).substring(0, 4).equals("http") ? true : false;
                    file = new File(photoMap.get(R.id.iv_insurance_photo));
                } else {
                    uploadFile(R.id.iv_car_photo);
                    return;
                }
                break;
        }

        // An already-uploaded photo moves straight to the next step with no request. The order is
        // ID card, vehicle license, driving license, qualification certificate, insurance, car
        // photo, then submit.
        if (isNetUrl) {
            switch (id) {
                case R.id.iv_idCard:
                    uploadFile(R.id.iv_vehicle_license);
                    break;
                case R.id.iv_vehicle_license:
                    uploadFile(R.id.iv_driving_license);
                    break;
                case R.id.iv_driving_license:
                    uploadFile(R.id.iv_qualification_certificate);
                    break;
                case R.id.iv_qualification_certificate:
                    uploadFile(R.id.iv_insurance_photo);
                    break;
                case R.id.iv_insurance_photo:
                    uploadFile(R.id.iv_car_photo);
                    break;
                case R.id.iv_car_photo:
                    submitDriverInfo();
                    break;
            }
            return;
        }

        // The waiting dialog stays up across the chain. It is closed on a failure or by
        // submitDriverInfo.
        WaitingTask.showWait(RegisterEditDriverIndoActivity.this);
        NetAdapter.uploadDriverBaseImgs(this, passport, file, new AsyncStringHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                WaitingTask.closeDialog();
                // A transport failure offers to retry the same step. The URLs of earlier steps
                // stay in netPhotoUrlMap.
                switch (id) {
                    case R.id.iv_idCard:
                        showUploadPhotoErrDialog("身份证上传失败，是否重试？", R.id.iv_idCard);
                        break;
                    case R.id.iv_vehicle_license:
                        showUploadPhotoErrDialog("行驶证上传失败，是否重试？", R.id.iv_vehicle_license);
                        break;
                    case R.id.iv_driving_license:
                        showUploadPhotoErrDialog("驾驶证上传失败，是否重试？", R.id.iv_driving_license);
                        break;
                    case R.id.iv_qualification_certificate:
                        showUploadPhotoErrDialog("出租车从业资格证上传失败，是否重试？", R.id.iv_qualification_certificate);
                        break;
                    case R.id.iv_car_photo:
                        showUploadPhotoErrDialog("车辆正面照上传失败，是否重试？", R.id.iv_car_photo);
                        break;
                    case R.id.iv_insurance_photo:
                        showUploadPhotoErrDialog("机动车交通事故责任强制保险，是否重试？", R.id.iv_insurance_photo);
                        break;
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                if (!TextUtils.isEmpty(responseString)) {
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(responseString, BaseBean.class);
                    // The server's tip field carries the uploaded file's URL, which is stored
                    // under the form key the submit needs.
                    if (baseBean != null && baseBean.isResultSuccess()) {
                        switch (id) {
                            case R.id.iv_idCard:
                                if (baseBean != null) {
                                    netPhotoUrlMap.put("upic", baseBean.tip);
                                }
                                uploadFile(R.id.iv_vehicle_license);
                                break;
                            case R.id.iv_vehicle_license:
                                if (baseBean != null) {
                                    netPhotoUrlMap.put("caridpic", baseBean.tip);
                                }
                                uploadFile(R.id.iv_driving_license);
                                break;
                            case R.id.iv_driving_license:
                                if (baseBean != null) {
                                    netPhotoUrlMap.put("dpic", baseBean.tip);
                                }
                                uploadFile(R.id.iv_qualification_certificate);
                                break;
                            case R.id.iv_qualification_certificate:
                                if (baseBean != null) {
                                    netPhotoUrlMap.put("taxi_certificate_pic", baseBean.tip);
                                }
                                uploadFile(R.id.iv_insurance_photo);
                                break;
                            case R.id.iv_car_photo:
                                if (baseBean != null) {
                                    netPhotoUrlMap.put("carpic", baseBean.tip);
                                }
                                submitDriverInfo();
                                break;
                            case R.id.iv_insurance_photo:
                                if (baseBean != null) {
                                    netPhotoUrlMap.put("insurance_pic", baseBean.tip);
                                }
                                // After the insurance photo, the chain always goes on to the car
                                // photo, which is the last upload before the submit.
                                uploadFile(R.id.iv_car_photo);
                                break;
                        }
                    } else {
                        // A response the server marks as unsuccessful is handled like a transport
                        // failure, with the same retry dialog.
                        WaitingTask.closeDialog();
                        switch (id) {
                            case R.id.iv_idCard:
                                showUploadPhotoErrDialog("身份证上传失败，是否重试？", R.id.iv_idCard);
                                break;
                            case R.id.iv_vehicle_license:
                                showUploadPhotoErrDialog("行驶证上传失败，是否重试？", R.id.iv_vehicle_license);
                                break;
                            case R.id.iv_driving_license:
                                showUploadPhotoErrDialog("驾驶证上传失败，是否重试？", R.id.iv_driving_license);
                                break;
                            case R.id.iv_qualification_certificate:
                                showUploadPhotoErrDialog("出租车从业资格证上传失败，是否重试？", R.id.iv_qualification_certificate);
                                break;
                            case R.id.iv_car_photo:
                                showUploadPhotoErrDialog("车辆正面照上传失败，是否重试？", R.id.iv_car_photo);
                                break;
                            case R.id.iv_insurance_photo:
                                showUploadPhotoErrDialog("机动车交通事故责任强制保险，是否重试？", R.id.iv_insurance_photo);
                                break;
                        }
                    }
                } else {
                    // An empty body is passed to onFailure with a null throwable, so it gets the
                    // same retry dialog.
                    onFailure(statusCode, headers, responseString, null);
                }
            }
        });
    }

    private void submitDriverInfo() {
        RequestParams params = new RequestParams();
        // Photo URLs go in first under their form keys, and the text fields are added after them.
        Iterator iterator = netPhotoUrlMap.keySet().iterator();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            params.put(key, netPhotoUrlMap.get(key));
        }

        // selectCity is non-null here, because isAllData checked it before face verification could
        // start the chain.
        params.add("city_id", selectCity.id + "");
        params.add("dname", etIdName.getText().toString());
        params.add("cardnum", etIdNum.getText().toString());
        // Sent as the fixed value "1" on every submission.
        params.add("czflg", "1");
        params.add("carowner", etCarOwner.getText().toString());
        params.add("carnum", etCarNum.getText().toString());
        params.add("cartype", etCarType.getText().toString());
        params.add("carmodel", etCarBrand.getText().toString());
        params.add("cartime", tvCarRegDate.getText().toString());
        // Converts the displayed gender back to the server code: "男" becomes "1" and anything else
        // "2".
        params.add("gender", "男".equals(tvSax.getText().toString()) ? "1" : "2");
        params.add("driving_type", etJszType.getText().toString());
        params.add("dtime", tvJszDate.getText().toString());
        //出租车从业资格证有效期
        params.add("taxi_certificate_valid_date", tvTaxiDate.getText().toString());

        NetAdapter.submitDriverInfo(this, params, passport, new AsyncStringHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                WaitingTask.closeDialog();
                ToastUtils.showShort("提交信息失败，请重试！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                WaitingTask.closeDialog();
                if (!TextUtils.isEmpty(responseString)) {
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(responseString, BaseBean.class);
                    // On success, opens the status page with status 0 and closes this form. A
                    // server rejection shows the server's tip.
                    if (baseBean != null && baseBean.isResultSuccess()) {
                        Intent intent = new Intent(RegisterEditDriverIndoActivity.this, RegisterStateActivity.class);
                        intent.putExtra("passport", passport);
                        intent.putExtra("status", 0);
                        if (user != null)
                            intent.putExtra("userInfo", user);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.showShort(baseBean.tip);
                    }
                } else {
                    ToastUtils.showShort("提交信息失败，请重试！");
                }
            }
        });
    }

    /**
     * Confirm restarts the chain at the step that failed. Cancel stops it, and tapping next again
     * repeats face verification and starts from the ID card again. Local photos are uploaded again
     * then, because photoMap still holds their paths.
     */
    private void showUploadPhotoErrDialog(String title, final int indexOf) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(title)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        uploadFile(indexOf);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }

    /**
     * Required by isAllData, and its id is sent as city_id. Set from the server prefill, the draft
     * or the city sheet.
     */
    private CityTaxiCityList.CityTaxiCity selectCity;

    /**
     * 显示切换城市
     */
    private void showSelectCity() {
        // With no list loaded yet, this only starts a refetch. The user has to tap again once it
        // arrives.
        if (cityList == null) {
            getCityTaxiLineList();
            return;
        }
        String[] cityArr = new String[cityList.size()];
        for (int i = 0; i < cityList.size(); i++) {
            cityArr[i] = cityList.get(i).name;
        }

        final ActionSheetDialog dialog = new ActionSheetDialog(this, cityArr, null);
        dialog.title("选择城市").show();
        //条目点击
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Bounds check on the tapped position before it indexes cityList.
                if (position < cityList.size()) {
                    selectCity = cityList.get(position);
                    tvCity.setText(selectCity.name);
                    mSubmitDriverInfoBean.setSelectCity(selectCity);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * One calendar shared by the three date pickers, used only to split the picked date into year,
     * month and day.
     */
    private Calendar mCalendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Null until the city request succeeds. onPause skips saving while it is null, and
     * showSelectCity refetches.
     */
    private List<CityTaxiCityList.CityTaxiCity> cityList;

    private void getCityTaxiLineList() {
        WaitingTask.showWait(RegisterEditDriverIndoActivity.this);
        NetAdapter.getCityTaxiCityList(RegisterEditDriverIndoActivity.this, new AsyncStringHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                WaitingTask.closeDialog();

                // A null body closes the form, since no city can be chosen without the list.
                if (responseString == null) {
                    finish();
                    return;
                }

                CityTaxiCityList cityTaxiCityList = App.getInstance().getBeanFromJson(responseString, CityTaxiCityList.class);

                if (cityTaxiCityList == null || !cityTaxiCityList.isResultSuccess()) {
                    finish();
                    return;
                }

                cityList = cityTaxiCityList.data;
                // initData runs before the size check, so an empty list still prefills the form
                // for a moment before the activity finishes.
                initData();

                if (!(cityList.size() > 0)) {
                    finish();
                    return;
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
                WaitingTask.closeDialog();
                // A network failure only shows a toast. cityList stays null, and tapping the city
                // field retries.
                ToastUtils.showShort(getString(R.string.retry_network_connect));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the face-result subscriptions that initData added for this activity.
        RxBus.getDefault().unregister(RegisterEditDriverIndoActivity.this);
    }
}
