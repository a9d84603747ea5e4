/*
 * Drives the driver-document screen through Robolectric by answering the activity results that it,
 * the OCR camera screen and the crop step ask for. Each test opens the screen for a backend driver
 * and waits for its loading dialog to close. Card photos are JPEGs from picture() that carry the
 * card text; they are written to the path the camera intent names before its result is delivered.
 * The full-flow tests pick a city, fill three cards and the photo slots, then submit. They then
 * build the face-check screen, follow the edit screen on to the registration-state screen, and
 * check the backend's upload count, auth flag and stored plate. The other tests cover submitting
 * without a city, an ID slot fed other text, and a face check started without an ID number.
 */
package com.peltevo.carpooltaxi.driver;

import static com.peltevo.carpooltaxi.driver.Views.field;
import static com.peltevo.carpooltaxi.driver.Views.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.idl.face.platform.ui.FaceOnlineVerifyActivity;
import com.peltevo.carpooltaxi.baiduocr.ocr.ui.camera.CameraActivity;
import com.peltevo.carpooltaxi.driver.activity.RegisterEditDriverIndoActivity;
import com.peltevo.carpooltaxi.driver.activity.RegisterStateActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import backend.Driver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The driver's documents with the OCR camera and the face check. */
public class DriverDocumentsTest extends AppTestBase {

    /** A JPEG whose comment segment carries the card's printed text, as the OCR stand-in reads it. */
    private static byte[] picture(String text) {
        // The text is encoded as UTF-8, so each CJK character adds three bytes to the segment
        // length.
        byte[] t = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // These four bytes are the JPEG start-of-image marker followed by the comment-segment
        // marker.
        out.write(0xFF);
        out.write(0xD8);
        out.write(0xFF);
        out.write(0xFE);
        // The big-endian two-byte length counts itself plus the payload. A 10-byte text gives 12,
        // written as 0x00 then 0x0C. Text of 65534 bytes or more does not fit the 16-bit field.
        out.write((t.length + 2) >> 8);
        out.write((t.length + 2) & 0xFF);
        out.write(t, 0, t.length);
        // The end-of-image marker follows the comment directly, so the file holds no pixel data at
        // all.
        out.write(0xFF);
        out.write(0xD9);
        return out.toByteArray();
    }

    private static void write(String path, byte[] data) throws IOException {
        // Missing parent folders are created first because the camera's output path may point into
        // a folder that does not exist yet. The path must have a directory part, since
        // getParentFile() is dereferenced.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
        }
    }

    /** Answers the request that caller started last with callee's result. */
    private static void answer(Activity caller, Intent request, int code, Intent data) {
        // The shadow matches the request code it recorded for that exact intent, so the request
        // passed here must be the same Intent object the caller started.
        shadowOf(caller).receiveResult(request, code, data);
    }

    private RegisterEditDriverIndoActivity openDocuments(Driver d) {
        // City id 3 is added before the screen starts, so the list the screen loads during its
        // dialog has one entry; the tests later pick row 0.
        backend.addCity(3, "临沂");
        Intent intent = new Intent(app, RegisterEditDriverIndoActivity.class).putExtra("passport", d.passport());
        RegisterEditDriverIndoActivity edit = start(RegisterEditDriverIndoActivity.class, intent);
        // This waits for the loading dialog to close so the screen's start-up requests are done
        // before any tap. It relies on the screen having shown a dialog, because getLatestDialog()
        // returns null when none exists.
        until(this, () -> !ShadowDialog.getLatestDialog().isShowing());
        return edit;
    }

    /** Taps a card and takes its photo with the OCR camera screen; the device camera writes text's picture. */
    private void photographCard(RegisterEditDriverIndoActivity edit, int card, String text) throws IOException {
        edit.findViewById(card).performClick();
        // Tapping a card starts the OCR camera screen for a result. This intent is used both to
        // build that screen and later to answer the edit screen.
        Intent toCamera = shadowOf(edit).getNextStartedActivityForResult().intent;
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        // On setup the camera screen starts the device capture intent in turn; the test answers
        // that intent instead of running a real camera.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The picture is written to the camera screen's output path before the capture result
        // arrives, so the file exists when the camera screen handles RESULT_OK.
        write(toCamera.getStringExtra("outputFilePath"), picture(text));
        answer(camera, capture, Activity.RESULT_OK, null);
        ShadowActivity cam = shadowOf(camera);
        // The camera screen's own result code and data are relayed to the edit screen, which runs
        // recognition on the file. The wait covers the recognition dialog.
        answer(edit, toCamera, cam.getResultCode(), cam.getResultIntent());
        until(this, () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps a photo slot, picks a gallery picture and lets the crop screen write its output. */
    private void pickPhoto(RegisterEditDriverIndoActivity edit, int slot) throws IOException {
        edit.findViewById(slot).performClick();
        // The first intent is the gallery picker; answering it with a file Uri makes the screen
        // start a crop of that same Uri.
        Intent chooser = shadowOf(edit).getNextStartedActivityForResult().intent;
        File gallery = new File(app.getCacheDir(), "gallery.jpg");
        write(gallery.getPath(), picture("照片"));
        answer(edit, chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gallery)));
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(gallery), crop.getData());
        // The cropped file goes to the EXTRA_OUTPUT Uri the screen supplied, because the crop
        // answer below carries no data and the screen reads the file from that Uri.
        write(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), picture("照片"));
        answer(edit, crop, Activity.RESULT_OK, null);
    }

    @Test
    public void documents_recognisedVerifiedUploadedAndSubmitted() throws IOException {
        // The driver starts with authflg 0; the final assertion expects submission to raise it to
        // 1.
        Driver d = backend.addDriver("13800000002", "qwe852").set("authflg", 0);
        // The state screen is created with status 2 and kept, so the intent the edit screen starts
        // later can be handed to it through Views.deliver.
        ActivityController<RegisterStateActivity> state = Robolectric.buildActivity(RegisterStateActivity.class,
                new Intent(app, RegisterStateActivity.class).putExtra("status", 2).putExtra("passport", d.passport())).setup();
        RegisterEditDriverIndoActivity edit = openDocuments(d);
        field(edit, "请选择接单城市").performClick();
        // Opens the city dialog and picks its first row, the city that openDocuments added.
        shadowOf(Views.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class)).performItemClick(0);
        photographCard(edit, R.id.iv_idCard, "姓名:张三\n公民身份号码:370102199001011234");
        photographCard(edit, R.id.iv_vehicle_license, "所有人:张三\n号牌号码:鲁Q12345\n车辆类型:小型轿车\n品牌型号:大众牌\n注册日期:20180301");
        photographCard(edit, R.id.iv_driving_license, "姓名:张三\n性别:男\n准驾车型:C1\n有效期限:20300101");
        // These three fields are filled only by recognition of the card texts above, one from each
        // card.
        assertEquals("张三", field(edit, "姓名").getText().toString());
        assertEquals("鲁Q12345", field(edit, "号牌号码").getText().toString());
        assertEquals("C1", field(edit, "准驾车型").getText().toString());
        pickPhoto(edit, R.id.iv_qualification_certificate);
        pickPhoto(edit, R.id.iv_car_photo);
        pickPhoto(edit, R.id.iv_insurance_photo);
        shadowOf(edit).clearNextStartedActivities(); // the camera, gallery and crop screens on the way
        field(edit, "提交审核").performClick();
        // Submitting uploads the images and then starts the face check. Polling for a started
        // activity waits until those requests finish.
        until(this, () -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent toFace = shadowOf(edit).getNextStartedActivity();
        assertEquals(FaceOnlineVerifyActivity.class.getName(), toFace.getComponent().getClassName());
        // Building the face-check screen runs its verification, after which the edit screen starts
        // the state screen with status 0.
        Robolectric.buildActivity(FaceOnlineVerifyActivity.class, toFace).setup();
        until(this, () -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(RegisterStateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("status", -1));
        Views.deliver(state, next);
        assertTrue(texts(state.get().getWindow().getDecorView()).contains("请耐心等待审核"));
        // Six uploads: three cards plus the qualification, car and insurance photos.
        assertEquals(6, backend.requests("uploadDriverBaseImgs").size());
        assertEquals(1, d.getInt("authflg"));
        assertEquals("鲁Q12345", d.profile.getAsJsonObject("base_info").get("carnum").getAsString());
    }

    @Test
    public void documents_withoutOptionalInsurancePhoto_areSubmitted() throws IOException {
        Driver d = backend.addDriver("13800000002", "qwe852").set("authflg", 0);
        RegisterEditDriverIndoActivity edit = openDocuments(d);
        field(edit, "请选择接单城市").performClick();
        shadowOf(Views.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class)).performItemClick(0);
        photographCard(edit, R.id.iv_idCard, "姓名:张三\n公民身份号码:370102199001011234");
        photographCard(edit, R.id.iv_vehicle_license, "所有人:张三\n号牌号码:鲁Q12345\n车辆类型:小型轿车\n品牌型号:大众牌\n注册日期:20180301");
        photographCard(edit, R.id.iv_driving_license, "姓名:张三\n性别:男\n准驾车型:C1\n有效期限:20300101");
        pickPhoto(edit, R.id.iv_qualification_certificate);
        pickPhoto(edit, R.id.iv_car_photo);
        shadowOf(edit).clearNextStartedActivities();
        field(edit, "提交审核").performClick();
        until(this, () -> shadowOf(edit).peekNextStartedActivity() != null);
        Robolectric.buildActivity(FaceOnlineVerifyActivity.class, shadowOf(edit).getNextStartedActivity()).setup();
        until(this, () -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals(RegisterStateActivity.class.getName(), nextStarted(edit));
        // Five uploads: the skipped insurance slot does not block submission, and the other three
        // cards and two photos still go up.
        assertEquals(5, backend.requests("uploadDriverBaseImgs").size());
        assertEquals(1, d.getInt("authflg"));
    }

    @Test
    public void documents_submitWithoutCityIsRefused() {
        RegisterEditDriverIndoActivity edit = openDocuments(backend.addDriver("13800000002", "qwe852"));
        field(edit, "提交审核").performClick();
        // A fixed wait is enough because nothing is started here; the refusal only shows a toast.
        idle(300);
        assertEquals("请选择接单城市！", ShadowToast.getTextOfLatestToast());
        // A null peek shows that neither the face check nor any other screen was started.
        assertNull(shadowOf(edit).peekNextStartedActivity());
    }

    @Test
    public void ocr_pictureWithoutIdCardAsksForFront() throws IOException {
        RegisterEditDriverIndoActivity edit = openDocuments(backend.addDriver("13800000002", "qwe852"));
        // This text has a plate number but no ID-card fields, so recognition rejects it as an ID
        // front.
        photographCard(edit, R.id.iv_idCard, "号牌号码:鲁Q12345");
        assertEquals("请上传身份证正面照", ShadowToast.getTextOfLatestToast());
        // The ID details layout stays hidden after the rejection.
        assertEquals(View.GONE, edit.findViewById(R.id.ll_idCard).getVisibility());
    }

    @Test
    public void faceCheck_withoutIdNumber_showsItsMessageAndUploadsNothing() {
        RegisterEditDriverIndoActivity edit = openDocuments(backend.addDriver("13800000002", "qwe852"));
        Bundle b = new Bundle();
        b.putString("username", "张三");
        // The face screen is reached directly, with a bundle holding only a username and no ID
        // number.
        ARouter.getInstance().build("/baiduface_ui/FaceOnlineVerify").withBundle("bundle_key", b).navigation(edit);
        until(this, () -> shadowOf(edit).peekNextStartedActivity() != null);
        Robolectric.buildActivity(FaceOnlineVerifyActivity.class, shadowOf(edit).getNextStartedActivity()).setup();
        idle(300);
        // The toast must not be the pass message and must name the missing ID number.
        assertNotEquals("检测通过", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("身份证号"));
        assertTrue(backend.requests("uploadDriverBaseImgs").isEmpty());
    }
}
