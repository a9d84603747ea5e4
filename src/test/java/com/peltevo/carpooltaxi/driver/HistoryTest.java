/*
 * Drives the driver app's history screens under Robolectric against the in-process backend. Each
 * test seeds a Driver's history collections, logs that driver in, starts a screen and then clicks
 * through it. The static helpers build JSON records (obj, taxiOrder, trip), click a view and then
 * drain the main looper (tap), and reach the newest dialog (dialog, confirm). Since dialog returns
 * whichever dialog was shown last, the order of taps decides which dialog a later call acts on.
 * Assertions read what the screen shows through texts, and what the app sent through
 * backend.lastRequest, looked up by request name.
 */
package com.peltevo.carpooltaxi.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.peltevo.carpooltaxi.driver.activity.ChatActivity;
import com.peltevo.carpooltaxi.driver.activity.DateBillAllActivity;
import com.peltevo.carpooltaxi.driver.activity.DateBillReportActivity;
import com.peltevo.carpooltaxi.driver.activity.MoneyRecordActivity;
import com.peltevo.carpooltaxi.driver.activity.RestActivity;
import com.peltevo.carpooltaxi.driver.activity.TaxiHistoryOrderDetailActivity;
import com.peltevo.carpooltaxi.driver.activity.TaxiHistoryOrderListActivity;
import com.peltevo.carpooltaxi.driver.activity.TaxiPay2Activity;
import com.peltevo.carpooltaxi.driver.activity.WorkRecordActivity;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

import backend.Driver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Area F: order and trip history, statistics, date bills, money records, attendance and leave. */
public class HistoryTest extends AppTestBase {

    /**
     * Builds a JsonObject from alternating keys and values. Numbers stay numeric; anything else is
     * stored as its String.valueOf text, so a null value becomes the string "null". An odd number
     * of arguments throws ArrayIndexOutOfBoundsException at kv[i + 1], a non-String key throws
     * ClassCastException, and a repeated key keeps the later value. For example, obj("id", 3,
     * "note", "") gives {"id":3,"note":""}.
     */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    /**
     * Converts a local date-time to Unix seconds in the JVM's default zone, which is the unit the
     * gotime fields of the seeded records carry.
     */
    private static long seconds(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /**
     * Creates the driver that most tests log in as; set returns the Driver, so the call chains.
     */
    private Driver driver() {
        return backend.addDriver("13800000014", "pw").set("name", "张师傅");
    }

    /**
     * Builds a taxi order whose date, start address and phone all follow from id. For id 12,
     * create_time is 2024-05-12 08:00:00 and the phone is "1390000" + "0012" = 13900000012; ids
     * above 31 give no valid day. The list test shows total_price 1200 as 12元 and distance 3500 as
     * 3.5公里.
     */
    private static JsonObject taxiOrder(int id, int status) {
        return obj("id", id, "status", status, "order_type", 1, "create_time", String.format("2024-05-%02d 08:00:00", id),
                "start_addr", "起点" + id, "phone", String.format("1390000%04d", id), "distance", 3500, "wait_time", 180,
                "slow_speed_time", 120, "base_price", 1000, "add_price", 200, "total_price", 1200, "uid", 7, "paytype", 2);
    }

    private static JsonObject trip(String orderid, String lineid, long gotime, int trmb) {
        return obj("orderid", orderid, "lineid", lineid, "type", 1, "pnum", 2, "status", 6, "gotime", gotime, "trmb", trmb,
                "linesaddr", "城东站", "lineeaddr", "机场", "paytype", 2, "paystatus", 2);
    }

    /**
     * performClick returns true only when a click listener ran, so the assertion catches a view
     * that ignores the tap. Idling the main looper then runs whatever the click posted, such as
     * showing a dialog, before the next step looks for it.
     */
    private static void tap(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the most recently shown dialog, which changes as soon as a tap opens another one.
     * Callers keep a reference (add, modify, note) when they need to come back to an earlier
     * dialog.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Presses the positive button of the latest AlertDialog. */
    private static void confirm() {
        // The cast fails if the newest dialog is not an AlertDialog.
        tap(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The date bill of a driver on lines 11 (城东站->机场) and 12 (机场->城东站) with the given trips. */
    private DateBillReportActivity dateBillOfTwoLines(JsonObject... trips) {
        // Lines, the driver's line ids and the trips are all seeded before loggedIn and start, so
        // the screen's first load already finds them.
        Driver d = driver();
        backend.addLine("11", "5", "城东", "城东站", "城西", "机场");
        backend.addLine("12", "5", "城西", "机场", "城东", "城东站");
        d.history.lineids.add("11");
        d.history.lineids.add("12");
        d.history.trips.addAll(List.of(trips));
        loggedIn(d);
        return start(DateBillReportActivity.class, new Intent(app, DateBillReportActivity.class));
    }

    /** Picks the line of the given row in the add-trip dialog's line list. */
    private static void pickLine(Dialog add, int row) {
        tap(add.findViewById(R.id.tv_line));
        ListView lines = dialog().findViewById(R.id.listview);
        tap(lines.getChildAt(row).findViewById(R.id.newrgpd_linelist_tv));
        tap(dialog().findViewById(R.id.btn_ok));
    }

    /**
     * Every list screen tested here keeps its rows in the view with id recycler_view.
     */
    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler_view);
    }

    @Test
    public void taxiHistory_pagesCallsChatsAndPaysUnpaidOrder() {
        // Seeds twelve unpaid orders (status 5). The counts of 11 and then 13 fit a first page of
        // ten orders plus one extra row, followed by a second page that brings the remaining two.
        Driver d = driver();
        for (int i = 1; i <= 12; i++) d.history.taxiOrders.add(taxiOrder(i, 5));
        loggedIn(d);
        TaxiHistoryOrderListActivity a = start(TaxiHistoryOrderListActivity.class, new Intent(app, TaxiHistoryOrderListActivity.class));
        RecyclerView list = list(a);
        assertEquals(11, list.getAdapter().getItemCount());
        // Scrolling to the last row triggers loading more; the idle gives the request and the
        // adapter update time to finish.
        list.smoothScrollToPosition(10);
        idle(1000);
        assertEquals("2", backend.lastRequest("getCityTaxiOrderList").get("page"));
        assertEquals("5", backend.lastRequest("getCityTaxiOrderList").get("status"));
        assertEquals(13, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        idle(300);
        // Row 0 holds order 12, so the list runs newest first.
        View row = list.getChildAt(0);
        assertEquals(List.of("13900000012", "扣除接单币：0个", "2024-05-12 08:00:00", "3.5公里", "起点12", "待支付", "地图打车", "12元"), texts(row));
        // The phone area starts an intent with a tel: URI built from the order's phone.
        tap(row.findViewById(R.id.layout_phone));
        assertEquals("tel:13900000012", shadowOf(a).getNextStartedActivity().getDataString());
        // The chat intent is looked for on the application, not on the activity, so the chat is
        // started through the app context.
        tap(row.findViewById(R.id.iv_msg));
        idle(500);
        assertEquals(ChatActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Tapping the row of an unpaid order leads to payment rather than to the detail screen.
        tap(row);
        assertEquals(TaxiPay2Activity.class.getName(), nextStarted(a));
    }

    @Test
    public void taxiHistory_comingBackAfterPagingListsFromTheFirstPage() {
        Driver d = driver();
        for (int i = 1; i <= 12; i++) d.history.taxiOrders.add(taxiOrder(i, 5));
        loggedIn(d);
        // Built through a controller instead of start so that the test can drive the lifecycle
        // later.
        ActivityController<TaxiHistoryOrderListActivity> c = Robolectric.buildActivity(TaxiHistoryOrderListActivity.class,
                new Intent(app, TaxiHistoryOrderListActivity.class)).setup();
        idle(1500);
        RecyclerView list = list(c.get());
        list.smoothScrollToPosition(10);
        idle(1000);
        assertEquals(13, list.getAdapter().getItemCount());
        // Pauses and stops the screen, then brings it back. The reload must start again from page
        // 1 and drop the second page, so the count falls from 13 to 11.
        c.pause().stop().restart().start().resume();
        idle(1000);
        assertEquals("1", backend.lastRequest("getCityTaxiOrderList").get("page"));
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void finishedTaxiOrder_opensDetailWithPrices() {
        // Order 3 is unpaid (status 5) and order 4 is finished (status 6). The finish tab requests
        // status 6, so its first row is order 4.
        Driver d = driver();
        d.history.taxiOrders.add(taxiOrder(3, 5));
        d.history.taxiOrders.add(taxiOrder(4, 6));
        loggedIn(d);
        TaxiHistoryOrderListActivity a = start(TaxiHistoryOrderListActivity.class, new Intent(app, TaxiHistoryOrderListActivity.class));
        tap(a.findViewById(R.id.tv_tab_finish));
        idle(800);
        assertEquals("6", backend.lastRequest("getCityTaxiOrderList").get("status"));
        tap(list(a).getChildAt(0));
        Intent detail = shadowOf(a).getNextStartedActivity();
        // The detail screen asks getCityTaxiOrderPrice for the order it was handed, id 4. The
        // expected 3分0秒 matches the seeded wait_time of 180 seconds.
        TaxiHistoryOrderDetailActivity b = start(TaxiHistoryOrderDetailActivity.class, detail);
        assertEquals("4", backend.lastRequest("getCityTaxiOrderPrice").get("id"));
        assertEquals("17元", ((TextView) b.findViewById(R.id.tv_total_price)).getText().toString());
        assertEquals("3分0秒", ((TextView) b.findViewById(R.id.tv_wait_time)).getText().toString());
        assertEquals("3元", ((TextView) b.findViewById(R.id.tv_wait_price)).getText().toString());
    }

    @Test
    public void tripHistory_listsTripsAndLoadsMore() {
        Driver d = driver();
        // Seeds 25 trips one hour apart, starting 2024-05-01 08:00 local time.
        long now = seconds(LocalDateTime.of(2024, 5, 1, 8, 0));
        for (int i = 0; i < 25; i++) d.history.trips.add(trip("T" + i, "11", now + i * 3600, 3000));
        loggedIn(d);
        Intent it = new Intent(app, TripHistoryActivity.class).putExtra("ext_theme", "main");
        TripHistoryActivity a = start(TripHistoryActivity.class, it);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        assertTrue(texts(list.getChildAt(0)).contains("城东站-机场"));
        // Scrolling to the end loads more. The page field of that request carries 20 here, and
        // afterwards all 25 trips are in the adapter.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(1000);
        assertEquals("20", backend.lastRequest("getTripHistoies").get("page"));
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void jdTongji_listsDaysAndOpensDateDetail() {
        Driver d = driver();
        // J1 was offered by this driver (offerid d.id) and J2 by driver 9, both on the same day.
        long day = seconds(LocalDateTime.of(2024, 5, 10, 9, 30));
        d.history.jdOrders.add(obj("orderid", "J1", "gotime", day, "pnum", 2, "type", 1, "offerid", d.id, "offertype", 1,
                "offername", "张师傅", "outname", "李师傅"));
        d.history.jdOrders.add(obj("orderid", "J2", "gotime", day, "pnum", 1, "type", 1, "offerid", 9, "offertype", 2,
                "offername", "王师傅", "outname", "张师傅"));
        loggedIn(d);
        // The statistics screen is a fragment hosted by ActivityForFragmentNormal and chosen by
        // the class name in the frag extra.
        Intent it = new Intent(app, ActivityForFragmentNormal.class)
                .putExtra("frag", "com.peltevo.carpooltaxi.driver.frag.JDTongjiFrag").putExtra("ext_theme", "main");
        ActivityForFragmentNormal a = start(ActivityForFragmentNormal.class, it);
        View row = list(a).getChildAt(0);
        assertEquals(List.of("0", "2024-05-10", "1", "1"), texts(row));
        tap(row.findViewById(R.id.jdtongji_date));
        // The date detail requests jdDetail for the tapped row's date and lists the orders under
        // its section headers.
        TJDetailActivity b = start(TJDetailActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("2024-05-10", backend.lastRequest("jdDetail").get("date"));
        List<String> shown = texts(list(b));
        assertTrue(shown.toString(), shown.containsAll(List.of("快存订单列表", "张师傅 快存", "李师傅 消耗", "消耗订单列表", "王师傅 绑定")));
    }

    // Today's trip with its price raised (a note added and deleted) and an added trip are sent with the bill
    @Test
    public void dateBill_addTripModifyAndUpload() {
        // Today's trip of 3000 shows as 30 in the first-trip row.
        DateBillReportActivity a = dateBillOfTwoLines(trip("T1", "11", System.currentTimeMillis() / 1000, 3000));
        assertTrue(texts(list(a)).containsAll(List.of("第一趟", "城东站->机场", "30")));

        tap(a.findViewById(R.id.title_right));
        Dialog add = dialog();
        pickLine(add, 1);
        ((EditText) add.findViewById(R.id.et_price)).setText("35");
        tap(add.findViewById(R.id.btn_ok));
        confirm();
        assertTrue(texts(list(a)).contains("机场->城东站"));

        // The first trip's modify dialog. A note with the third spinner item and price 10 is added
        // and then deleted from the note list, so the note leaves no trace in the price.
        tap(list(a).getChildAt(0).findViewById(R.id.btn_modify_1));
        Dialog modify = dialog();
        tap(modify.findViewById(R.id.tv_add_note));
        Dialog note = dialog();
        ((Spinner) note.findViewById(R.id.spinner_note)).setSelection(2);
        ((EditText) note.findViewById(R.id.et_price)).setText("10");
        // Runs the callbacks that the selection and the text change posted before OK is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(note.findViewById(R.id.btn_ok));
        confirm();
        tap(modify.findViewById(R.id.tv_modify_note));
        Dialog notes = dialog();
        RecyclerView noteList = notes.findViewById(R.id.recycler_view);
        assertEquals(List.of("带货 10", "删除"), texts(noteList.getChildAt(0)));
        tap(noteList.getChildAt(0).findViewById(R.id.btn_delete));
        confirm();
        tap(notes.findViewById(R.id.btn_ok));
        // Adding 5 to the 30 trip shows "30 + 5", and the trip is sent as linetrmb 3500, which is
        // 3000 + 500.
        tap(modify.findViewById(R.id.tv_price_add_5));
        assertEquals("30 + 5", ((TextView) modify.findViewById(R.id.tv_date_bill_detail)).getText().toString());
        tap(modify.findViewById(R.id.btn_ok));
        confirm();

        // The upload asks twice: a first confirmation, then a dialog asking for the amount to be
        // checked again, whose positive button sends setDriverDateBillNew.
        tap(a.findViewById(R.id.btn_upload_date_bill));
        confirm();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("请再次核对报账金额，确定上传吗？"));
        confirm();
        idle(800);
        // The bill travels as JSON text in the data field; bills[0] is the modified trip and
        // bills[1] is the added one.
        JsonObject sent = new JsonParser().parse(backend.lastRequest("setDriverDateBillNew").get("data")).getAsJsonObject();
        JsonObject first = sent.getAsJsonArray("bills").get(0).getAsJsonObject();
        JsonObject added = sent.getAsJsonArray("bills").get(1).getAsJsonObject();
        assertEquals(3500, first.get("linetrmb").getAsInt());
        assertEquals("12", added.get("lineid").getAsString());
        assertEquals(3500, added.get("linetrmb").getAsInt());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("报账成功"));
    }

    @Test
    public void dateBill_addTripWithoutLineIsRefused() {
        // With only a price entered and no line chosen, OK is refused with a toast.
        DateBillReportActivity a = dateBillOfTwoLines();
        tap(a.findViewById(R.id.title_right));
        ((EditText) dialog().findViewById(R.id.et_price)).setText("35");
        tap(dialog().findViewById(R.id.btn_ok));
        assertEquals("请选择线路", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dateBill_addTripWithDecimalPriceIsRefused() {
        DateBillReportActivity a = dateBillOfTwoLines();
        tap(a.findViewById(R.id.title_right));
        Dialog add = dialog();
        // A price with a fractional part is refused, and the dialog stays open for correction.
        pickLine(add, 0);
        ((EditText) add.findViewById(R.id.et_price)).setText("35.5");
        tap(add.findViewById(R.id.btn_ok));
        assertEquals("请输入正确金额", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
    }

    // Started directly: nothing in the app opens it
    @Test
    public void allDateBills_listDriversBillsOfTheLines() {
        Driver d = driver();
        Driver other = backend.addDriver("13800000015", "pw").set("name", "李师傅");
        backend.addLine("11", "5", "城东", "城东站", "城西", "机场");
        d.history.lineids.add("11");
        // Gson's JsonParser parses leniently, so unquoted keys and single-quoted strings are
        // accepted.
        other.history.bills.put(LocalDate.now().toString(), new JsonParser().parse(
                "[{lineid:'11',drivername:'李师傅',linetrmb:4000,linermbstr:'40',lineOrderPnum:3,note:'带货'}]").getAsJsonArray());
        loggedIn(d);
        DateBillAllActivity a = start(DateBillAllActivity.class, new Intent(app, DateBillAllActivity.class));
        // The row shows both 40 and 40.0 for the seeded linermbstr '40' and linetrmb 4000.
        assertEquals(List.of("李师傅", "城东站->机场", "40", "40.0", "带货", "3"), texts(list(a).getChildAt(0)));
    }

    @Test
    public void moneyRecords_newestFirstAndNextPageByLastId() {
        Driver d = driver();
        // Odd ids carry -200 and even ids 1500, each dated by its id, so record 15 is the newest
        // and shows as -2.
        for (int i = 1; i <= 15; i++) {
            d.history.money.add(obj("id", i, "money", i % 2 == 0 ? 1500 : -200, "name", "订单" + i, "note", "",
                    "ctime", String.format("2024-05-%02d 10:00:00", i)));
        }
        loggedIn(d);
        MoneyRecordActivity a = start(MoneyRecordActivity.class, new Intent(app, MoneyRecordActivity.class));
        RecyclerView list = list(a);
        assertEquals(List.of("-2", "订单15", "2024-05-15 10:00:00"), texts(list.getChildAt(0)));
        // The first page holds records 15 down to 6, so the next request passes lastid 6. The
        // adapter then holds 16 items: the 15 records plus one more row.
        list.smoothScrollToPosition(10);
        idle(1000);
        assertEquals("6", backend.lastRequest("getDriverMoneyRecord").get("lastid"));
        assertEquals(16, list.getAdapter().getItemCount());
    }

    // Today's leave is cancelled from the calendar, after which the day offers a leave request
    @Test
    public void workRecord_cancelsTodaysLeaveThenOffersRest() {
        Driver d = driver();
        String today = LocalDate.now().toString();
        // One trip and one leave, both today, which the month summary counts as one driving day
        // and one rest day.
        d.history.trips.add(trip("T1", "11", System.currentTimeMillis() / 1000, 3000));
        d.history.rests.add(obj("startdate", today, "enddate", today, "type", 1, "typename", "事假", "reason", "家中有事"));
        loggedIn(d);
        WorkRecordActivity a = start(WorkRecordActivity.class, new Intent(app, WorkRecordActivity.class));
        assertEquals("本月出车1天，休息1天", ((TextView) a.findViewById(R.id.tv_month_desc)).getText().toString());
        assertEquals("事假：家中有事", ((TextView) a.findViewById(R.id.tv_today_desc)).getText().toString());
        TextView button = a.findViewById(R.id.btn_bottom);
        // With leave today, the bottom button offers to cancel it, and the confirmation sends
        // btnact cancelrest.
        assertEquals("取消请假", button.getText().toString());
        tap(button);
        confirm();
        idle(800);
        assertEquals("cancelrest", backend.lastRequest("workRecordBtnAct").get("btnact"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // Once the leave is cancelled, today's line falls back to the trip count.
        assertEquals("出车1趟", ((TextView) a.findViewById(R.id.tv_today_desc)).getText().toString());
        // The same button now leads through a confirmation to the leave form.
        tap(button);
        confirm();
        assertEquals(RestActivity.class.getName(), nextStarted(a));
    }

    private RestActivity restForm(Driver d) {
        // Fills the leave form: type item 1 from the list dialog, a start date of tomorrow and an
        // end date two days later. The reason is left to the caller.
        loggedIn(d);
        RestActivity a = start(RestActivity.class, new Intent(app, RestActivity.class));
        tap(a.findViewById(R.id.tv_rest_type));
        // Item 1 of the type list is sent as type 2, as the request check below shows.
        shadowOf((AlertDialog) dialog()).clickOnItem(1);
        LocalDate start = LocalDate.now().plusDays(1);
        tap(a.findViewById(R.id.tv_start_date));
        pickDate(start);
        tap(a.findViewById(R.id.tv_end_date));
        pickDate(start.plusDays(2));
        return a;
    }

    private static void pickDate(LocalDate day) {
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePicker months count from 0, hence the minus 1.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void rest_sendsTypeDatesAndReason() {
        Driver d = driver();
        RestActivity a = restForm(d);
        // Tomorrow through today+3, counted inclusively, makes three days; the request's enddate
        // is today+3.
        assertEquals("3", ((TextView) a.findViewById(R.id.tv_total_days)).getText().toString());
        ((EditText) a.findViewById(R.id.et_reason)).setText("看病");
        tap(a.findViewById(R.id.btn_bottom));
        confirm();
        idle(800);
        assertEquals("2", backend.lastRequest("workRecordRest").get("type"));
        assertEquals(LocalDate.now().plusDays(3).toString(), backend.lastRequest("workRecordRest").get("enddate"));
        assertEquals("请假成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // Success also stores the leave in the driver's history and finishes the form.
        assertEquals(1, d.history.rests.size());
    }

    @Test
    public void rest_withoutReasonIsRefused() {
        RestActivity a = restForm(driver());
        // With no reason entered, the form is refused with a toast and no workRecordRest request
        // is sent.
        tap(a.findViewById(R.id.btn_bottom));
        confirm();
        assertEquals("请输入请假原因", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastRequest("workRecordRest"));
    }
}
