/*
 * Robolectric tests for a carpool driver's "My" hub, the call-history and contacts pickers, and
 * the order-commit screen with its voice recording. Each test logs a driver in through
 * carpoolDriver, starts screens with start, and acts on their views. It then checks toasts, dialog
 * texts, screen texts, and what the shared backend recorded. Microphone makes a stopped recording
 * leave a real file, and RowsProvider stands in for the call log and contacts, which provide fills
 * before a screen queries them. Work finishes asynchronously, so helpers wait with until and
 * started skips intents the app fired on the way.
 */
package com.peltevo.carpooltaxi.driver;

import static com.peltevo.carpooltaxi.driver.Views.until;
import static com.peltevo.carpooltaxi.driver.Views.dialogTexts;
import static com.peltevo.carpooltaxi.driver.Views.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.peltevo.carpooltaxi.driver.activity.LoginActivity;
import com.peltevo.carpooltaxi.driver.activity.MoneyRecordActivity;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.Driver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

/** An order saved from the call history and the carpool "My" hub. */
@Config(shadows = MyHubTest.Microphone.class)
public class MyHubTest extends AppTestBase {

    /** The phone's microphone under Robolectric: a stopped recording leaves one second of AMR frames. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Runs the shadow's own stop handling, then overwrites the output path with the "#!AMR"
         * header and 50 bytes of 0x7c. The uploaded recording therefore starts with that header,
         * which the call-history test checks.
         */
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write("#!AMR\n".getBytes());
                for (int i = 0; i < 50; i++) out.write(0x7c);
            } catch (IOException e) {
                // A write failure fails the test at once instead of committing an order with no
                // recording file.
                throw new IllegalStateException(e);
            }
        }
    }

    /** A device provider (call log, contacts): keeps the inserted rows and answers the asked columns in "column [DESC]" order. */
    public static class RowsProvider extends ContentProvider {
        /**
         * Rows in insertion order; a row's id is its 1-based position here, and rows are never
         * removed.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The id is the new row count, so the first insert returns the uri with /1 appended.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            List<ContentValues> sorted = new ArrayList<>(rows);
            // Selection and its args are ignored: every query sees all rows, ordered only by the
            // sort string.
            if (sort != null) {
                String[] by = sort.split(" ");
                // Values are compared as strings, so numbers sort by text, for example "100"
                // before "65", and a missing column compares as "null".
                Comparator<ContentValues> c = Comparator.comparing(v -> String.valueOf(v.get(by[0])));
                // For "date DESC", by is ["date", "DESC"] and the order is reversed; any other or
                // absent second word sorts ascending.
                sorted.sort(by.length > 1 && by[1].equalsIgnoreCase("DESC") ? c.reversed() : c);
            }
            // Expects a non-null projection, since its length sizes each row; a requested column a
            // row lacks comes back as null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues v : sorted) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) row[i] = v.get(projection[i]);
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Deletes and updates change nothing and report zero rows affected.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Creates the driver in the backend with jobflg 0 and the name openHub waits for, then logs
     * the app in as it. The returned driver lets a test set further fields before opening screens.
     */
    private Driver carpoolDriver() {
        Driver d = backend.addDriver("13800000013", "pw").set("jobflg", 0).set("name", "李师傅");
        loggedIn(d);
        return d;
    }

    /** The hub as the driver opens it from the carpool order list, once it shows the driver. */
    private ActivityMy openHub() {
        // The hub is reached the way a driver does it: the order list's "我的" entry starts
        // ActivityMy, and that started intent is then launched. The wait matches the name and
        // phone carpoolDriver set, so carpoolDriver must run first.
        RGPDActivity orders = start(RGPDActivity.class, new Intent(app, RGPDActivity.class));
        clickText(orders, "我的");
        ActivityMy my = start(ActivityMy.class, started(orders, ActivityMy.class));
        until(this, () -> screen(my).contains("李师傅(13800000013)"));
        return my;
    }

    /** The next started intent for type, passing over others the app started meanwhile. */
    private static Intent started(Activity a, Class<?> type) {
        Intent i;
        do {
            // Each intent read here is taken off the queue, so skipped intents are gone for later
            // checks; null comes back once the queue has no match.
            i = shadowOf(a).getNextStartedActivity();
        } while (i != null && !i.getComponent().getClassName().equals(type.getName()));
        return i;
    }

    private void assertToast(String text) {
        until(this, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Asserting after the wait turns a timeout into a failure that shows the toast actually
        // seen.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static List<String> screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case, and
        // the first match is clicked; no match throws.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private void provide(String authority, Uri uri, ContentValues row) {
        // Each call registers a new RowsProvider for the authority, so a test sees only the rows
        // it provided.
        Robolectric.setupContentProvider(RowsProvider.class, authority);
        app.getContentResolver().insert(uri, row);
    }

    @Test
    public void aNumberPickedFromTheCallHistory_isCommittedWithTheRecording() {
        carpoolDriver();
        // Without this grant the history screen has no calls to list.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG);
        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.CACHED_NAME, "王女士");
        call.put(CallLog.Calls.NUMBER, "13912345678");
        call.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
        call.put(CallLog.Calls.DATE, System.currentTimeMillis());
        call.put(CallLog.Calls.DURATION, 65);
        provide(CallLog.AUTHORITY, CallLog.Calls.CONTENT_URI, call);
        CallHistoryActivity history = start(CallHistoryActivity.class, new Intent(app, CallHistoryActivity.class));
        // A history row shows the cached name, two spaces, then the number.
        assertTrue(screen(history).toString(), screen(history).contains("王女士  13912345678"));

        ListView list = first(history.getWindow().getDecorView(), ListView.class);
        // Tapping the first call starts the commit screen for a result, carrying the number.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent commit = shadowOf(history).getNextStartedActivityForResult().intent;
        CommitOrderActivity c = start(CommitOrderActivity.class, commit);
        assertTrue(screen(c).contains("13912345678"));
        // The first tap starts recording and the second stops it, which makes Microphone write the
        // file that the commit uploads.
        c.findViewById(R.id.co_record_tv).performClick();
        c.findViewById(R.id.co_record_tv).performClick();
        c.findViewById(R.id.co_commit_tv).performClick();

        assertToast("提交成功");
        assertEquals("13912345678", backend.lastRequest("commitOrder").get("phone"));
        assertTrue(new String(backend.files.get("/audio/5001.amr")).startsWith("#!AMR"));
        // Returning RESULT_OK from the commit screen makes the history screen finish.
        shadowOf(history).receiveResult(commit, Activity.RESULT_OK, null);
        assertTrue(history.isFinishing());
    }

    @Test
    public void committingBeforeRecording_isRefused() {
        carpoolDriver();
        CommitOrderActivity c = start(CommitOrderActivity.class, new Intent(app, CommitOrderActivity.class)
                .putExtra(CommitOrderActivity.IntentParam_Phone, "13912345678"));
        // No recording has been made, so the commit is refused before any commitOrder request is
        // sent.
        c.findViewById(R.id.co_commit_tv).performClick();
        assertToast("请先录音");
        assertNull(backend.lastRequest("commitOrder"));
    }

    @Test
    public void theHubFromTheOrderList_showsProfileBalanceStarsAndTheJmTip() {
        // A money of 12345 shows as "123.45元", that is 12345 / 100 with two decimals.
        Driver d = carpoolDriver().set("carnum", "浙A12345").set("money", 12345);
        Driver other = backend.addDriver("13900000002", "pw").set("jobflg", 0).set("name", "王师傅");
        // The other driver's higher orderscore, 98 against 95, puts 王师傅 above 李师傅 in the hub's
        // list.
        d.quality.parts.addProperty("orderscore", 95);
        other.quality.parts.addProperty("orderscore", 98);
        // The tip is shown in a dialog once the hub opens.
        d.jmTip = "请保持车内整洁";
        ActivityMy my = openHub();

        until(this, () -> screen(my).contains("123.45元") && screen(my).contains("王师傅"));
        List<String> t = screen(my);
        assertTrue(t.toString(), t.contains("李师傅(13800000013)") && t.contains("浙A12345") && t.contains("123.45元"));
        assertTrue(t.toString(), t.indexOf("王师傅") < t.indexOf("李师傅") && t.contains("昨天"));
        assertTrue(dialogTexts().contains("请保持车内整洁"));
        my.findViewById(R.id.version).performClick();
        assertToast("已是最新版本");
        idle(100); // ButterKnife takes one click a frame, and takes clicks again once the looper has run
        my.findViewById(R.id.balance_root).performClick();
        idle(100);
        // The balance row opens the money record screen.
        assertTrue(started(my, MoneyRecordActivity.class) != null);
    }

    @Test
    public void anAvatarFromTheGallery_isCroppedAndUploaded() {
        Driver d = carpoolDriver();
        ActivityMy my = openHub();
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Registered bytes let the app open the picked content uri.
        shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));

        // A menu item with group 1 and id 1 is what the hub handles as choosing the gallery.
        RoboMenuItem gallery = new RoboMenuItem(1);
        gallery.setGroupId(1);
        my.onContextItemSelected(gallery);
        Intent pick = shadowOf(my).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked uri becomes the data of the crop request that follows.
        shadowOf(my).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Intent crop = shadowOf(my).getNextStartedActivityForResult().intent;
        assertEquals(picture, crop.getData());
        // The crop result's "data" bitmap is what gets uploaded; success leaves non-empty head
        // bytes on the backend driver.
        shadowOf(my).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));

        assertToast("操作成功");
        assertTrue(d.quality.head.length > 0);
    }

    @Test
    public void goingToWork_sendsStartWorkAndOffersTheRest() {
        carpoolDriver();
        ActivityMy my = openHub();
        assertTrue(screen(my).contains("出车"));

        // The title's right button toggles between "出车" and "收车" after a confirmation dialog.
        my.findViewById(R.id.title_right).performClick();
        confirmDialog();
        assertToast("出车成功");
        assertTrue(screen(my).contains("收车"));
    }

    @Test
    public void restingWithAPassengerOnBoard_isRefused() {
        // start_work 1 means the hub opens already working, offering "收车".
        Driver d = carpoolDriver().set("start_work", 1);
        JsonObject onBoard = new JsonObject();
        onBoard.addProperty("orderid", "7001");
        onBoard.addProperty("driverid", d.id);
        // An order for this driver with status 4 is what the hub treats as a passenger still on
        // board.
        onBoard.addProperty("status", 4);
        backend.addOrder(onBoard);
        ActivityMy my = openHub();

        my.findViewById(R.id.title_right).performClick();
        confirmDialog();
        assertToast("车上还有乘客，送达后才能收车");
        assertTrue(screen(my).contains("收车"));
    }

    @Test
    public void departureInfoAndSwappingTheTurn_askTheServer() {
        // The driver with the earlier worktime leads the queue: the other driver's 1000 is before
        // 2000, so this driver is 2nd with 1 car ahead.
        Driver d = carpoolDriver().set("start_work", 1).set("worktime", 2000);
        Driver other = backend.addDriver("13900000002", "pw").set("jobflg", 0).set("name", "王师傅")
                .set("start_work", 1).set("worktime", 1000);
        ActivityMy my = openHub();

        my.findViewById(R.id.my_block_item4).performClick();
        until(this, () -> ShadowDialog.getLatestDialog() != null && dialogTexts().get(0).startsWith("出车排队"));
        assertTrue(dialogTexts().toString(), dialogTexts().get(0).startsWith("出车排队第2位，前面还有1辆车"));
        ShadowDialog.getLatestDialog().dismiss();
        my.findViewById(R.id.my_block_item5).performClick();
        until(this, () -> dialogTexts().contains("王师傅(13900000002)"));
        // The swap dialog lists other working drivers as name(phone); the first item is the other
        // driver, whose id the backend records as todriverid.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        confirmDialog();
        until(this, () -> dialogTexts().contains("申请成功，可以联系对方司机尽快确认"));
        assertTrue(dialogTexts().contains("申请成功，可以联系对方司机尽快确认"));
        assertEquals(other.id, backend.my.goorderChanges.get(0).get("todriverid").getAsInt());
    }

    @Test
    public void aContactPicked_opensTheCommitOrderScreen() {
        carpoolDriver();
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "赵先生");
        contact.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "139-0000-1111");
        provide(ContactsContract.AUTHORITY, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contact);
        ActivityMy my = openHub();

        my.findViewById(R.id.contacts).performClick();
        ActivityReadContacts contacts = start(ActivityReadContacts.class, shadowOf(my).getNextStartedActivity());
        assertTrue(screen(contacts).contains("赵先生"));
        ListView list = first(contacts.getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(contacts).getNextStartedActivity();
        // The picked number reaches the commit screen with its dashes removed: "139-0000-1111"
        // becomes "13900001111".
        assertEquals("13900001111", next.getStringExtra(CommitOrderActivity.IntentParam_Phone));
    }

    @Test
    public void loggingOut_returnsToLogin() {
        carpoolDriver();
        ActivityMy my = openHub();

        my.findViewById(R.id.btn_logout).performClick();
        confirmDialog();
        assertEquals(LoginActivity.class.getName(), nextStarted(my));
        // Logging out clears the stored passport to an empty string.
        assertEquals("", NetAdapter.getPassport(app));
    }
}
