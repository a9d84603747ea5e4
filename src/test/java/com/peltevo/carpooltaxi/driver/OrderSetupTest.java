/*
 * Drives the screens that complete a carpool order's line, passengers, time, pick-up area and
 * note, the cancel-request screen, and the address-change screen. Each test seeds the backend with
 * a driver, common addresses, map places and an order, then opens the step from the order hub or
 * starts ModifyAddrActivity directly. Child screens are opened from the intent the parent started
 * and hand their result back through giveResult. The JsonObject returned by order is read at the
 * end to see what the app's requests changed on the server. Screen text is passed as the assertion
 * message, so a failure shows what was on screen.
 */
package com.peltevo.carpooltaxi.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peltevo.carpooltaxi.driver.activity.ModifyAddrActivity;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;

import backend.Driver;
import backend.OrderSetupActs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Completing an order's line, time, passengers, addresses and note; the cancel request; changing addresses. */
public class OrderSetupTest extends CarpoolFlowTestBase {

    @Test
    public void phoneOrder_stepsCompleteLineAddressesPassengersTimeAreaAndNote() {
        Driver d = carpoolDriver("13800000001", "张师傅");
        OrderSetupActs.addCommonAddr(backend, "北京", "北京南站", "丰台区永外大街12号", 39.86, 116.37);
        PoiSearch.addPlace("天津", "天津站", "河北区新纬路1号", 39.13, 117.21);
        // Status 2 and intype 3 with no line set, so the setup opens on line selection.
        JsonObject o = order("5001", d, "status", 2, "intype", 3);
        Activity hub = hub(d);
        click(hub, R.id.token_order_listitem_addr);
        Activity set = follow(hub);
        assertTrue(screen(set), screen(set).contains("选择订单路线(5001)|线路|北京->天津"));

        // Confirming before a line is chosen is refused with a toast.
        click(set, R.id.newrgpd_dlg_rightbt);
        assertEquals("请选择路线", toast());
        // Row 0 is the line that later reads back as lineid 12.
        clickRow(set, R.id.newrgpd_list_select_listview, 0, R.id.newrgpd_linelist_tv);
        click(set, R.id.newrgpd_dlg_rightbt);
        // A null search text takes the address from the common addresses, which hold the station
        // added above.
        pickAddr(set, R.id.tv_saddr, null, "北京南站");
        // The drop-off is found by searching the map places for its name.
        pickAddr(set, R.id.tv_eaddr, "天津站", "天津站");
        click(set, R.id.tv_btn_right);
        // Row 1 of the passenger list gives pnum 2 in the final check.
        clickRow(set, R.id.newrgpd_list_select_listview, 1, R.id.newrgpd_linelist_tv);
        click(set, R.id.newrgpd_dlg_rightbt);
        assertTrue(screen(set), screen(set).contains("订单出行时间(5001)"));
        // Row 0 of the time list; the result must lie after NOW.
        clickRow(set, R.id.newrgpd_list_select_listview, 0, R.id.newrgpd_linelist_tv);
        click(set, R.id.newrgpd_dlg_rightbt);
        clickText(set, "北京南站");
        // The middle button is pressed after the area is chosen, moving on to the note step.
        click(set, R.id.newrgpd_dlg_midbt);
        clickText(set, "带行李");
        click(set, R.id.newrgpd_dlg_rightbt);

        assertTrue(set.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        // One string joins five fields, so a single mismatch shows all of them: lineid 12 from
        // line row 0, pnum 2 from passenger row 1, both addresses, and the chosen note.
        assertEquals("12|2|北京南站|天津站|带行李", o.get("lineid") + "|" + o.get("pnum") + "|" + o.get("saddrname").getAsString()
                + "|" + o.get("eaddrname").getAsString() + "|" + o.get("note").getAsString());
        assertTrue(o.get("gotime").getAsLong() > NOW);
    }

    @Test
    public void completeOrder_summaryChangesTrainCodeAndSearchedPickUpThenConfirms() {
        Driver d = carpoolDriver("13800000001", "张师傅");
        OrderSetupActs.addCommonAddr(backend, "北京", "北京南站", "丰台区永外大街12号", 39.86, 116.37);
        PoiSearch.addPlace("北京", "北京西站", "丰台区莲花池东路118号", 39.89, 116.32);
        // Order 5003 carries train code G101, which the train-code dialog then offers as its first
        // row.
        order("5003", d, "traincode", "G101", "saddrname", "北京南站");
        // This order already has a line, passengers and a time, so the setup opens on the summary
        // rather than on line selection.
        JsonObject o = order("5002", d, "status", 2, "lineid", 12, "linesaddr", "北京", "lineeaddr", "天津", "pnum", 1,
                "gotime", NOW + 7200, "isstation", 1, "saddrname", "北京南站");
        Activity hub = hub(d);
        click(hub, R.id.order_listitem_change_ordertime);
        Activity set = follow(hub);
        assertTrue(screen(set), screen(set).contains("订单信息补充(5002)"));
        assertTrue(screen(set), screen(set).contains("北京->天津"));

        click(set, R.id.tv_change_train_code);
        Dialog codes = ShadowDialog.getLatestDialog();
        ListView list = codes.findViewById(R.id.listview);
        // Row 0 is built through the dialog's adapter and its text view is clicked to select that
        // code before OK.
        list.getAdapter().getView(0, null, list).findViewById(R.id.newrgpd_linelist_tv).performClick();
        codes.findViewById(R.id.btn_ok).performClick();
        // Lets the dialog close and the chosen code reach the screen.
        idle(300);
        assertEquals("G101", ((TextView) set.findViewById(R.id.tv_train_code)).getText().toString());

        click(set, R.id.newrgpd_lineconfirm_dlg_position_change);
        // Switches the pick-up picker to typed input instead of the common addresses.
        clickText(set, "输入");
        ((EditText) set.findViewById(R.id.newrgpd_addrinput_dlg_et)).setText("西站");
        // Gives the search for the typed text time to fill the result list.
        idle(1500);
        ListView found = set.findViewById(R.id.newrgpd_dlg_addrinput_list);
        // Picks the first search result, the only place matching the typed text.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        idle(500);
        assertTrue(screen(set), screen(set).contains("北京位置(北京西站)"));
        click(set, R.id.newrgpd_dlg_rightbt);

        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        // The train code and both the pick-up address and its name must reach the server order.
        assertEquals("G101|北京西站|丰台区莲花池东路118号", o.get("traincode").getAsString() + "|" + o.get("saddr").getAsString()
                + "|" + o.get("saddrname").getAsString());
    }

    @Test
    public void cancelRequest_needsAReasonThenReachesTheServer() {
        Driver d = carpoolDriver("13800000001", "张师傅");
        JsonObject o = order("5001", d, "status", 2, "intype", 3);
        Activity hub = hub(d);
        click(hub, R.id.token_order_listitem_addr);
        Activity set = follow(hub);
        // The left button of the step opens the cancel-request screen as a child for result.
        click(set, R.id.newrgpd_dlg_leftbt);
        Intent request = next(set);
        Activity cancel = show(request);
        assertTrue(screen(cancel), screen(cancel).contains("乘客不去了|联系不上乘客|时间有变"));

        // Confirming with no reason is refused locally; no cancel request reaches the server.
        click(cancel, R.id.newrgpd_dlg_rightbt);
        assertEquals("请输入取消原因", toast());
        assertEquals(null, backend.lastRequest("cancelOrderRequest"));
        clickText(cancel, "联系不上乘客");
        click(cancel, R.id.newrgpd_dlg_rightbt);

        assertEquals("联系不上乘客", backend.lastRequest("cancelOrderRequest").get("reason"));
        assertEquals("联系不上乘客", o.get("qxreason").getAsString());
        // Passing the cancel screen's result back makes the setup step finish.
        giveResult(set, request, cancel);
        assertTrue(set.isFinishing());
    }

    @Test
    public void cancelRequest_listedReasonIsSentByItsId() {
        Driver d = carpoolDriver("13800000001", "张师傅");
        JsonObject o = order("5001", d, "status", 2, "intype", 3);
        Activity hub = hub(d);
        click(hub, R.id.token_order_listitem_addr);
        Activity set = follow(hub);
        click(set, R.id.newrgpd_dlg_leftbt);
        Activity cancel = show(next(set));
        clickText(cancel, "乘客取消行程");
        click(cancel, R.id.newrgpd_dlg_rightbt);

        // A reason chosen from the list is sent by its id, here 2, while the order still records
        // the reason text.
        assertEquals("2", backend.lastRequest("cancelOrderRequest").get("reasonid"));
        assertEquals("乘客取消行程", o.get("qxreason").getAsString());
    }

    @Test
    public void modifyAddr_pickedPickUpPointIsSentWhenConfirmed() {
        Driver d = carpoolDriver("13800000001", "张师傅");
        OrderSetupActs.addCommonAddr(backend, "北京", "北京南站", "丰台区永外大街12号", 39.86, 116.37);
        PoiSearch.addPlace("北京", "北京西站", "丰台区莲花池东路118号", 39.89, 116.32);
        JsonObject o = order("5011", d, "lineid", 12, "linesaddr", "北京", "lineeaddr", "天津", "pnum", 1,
                "saddrname", "北京南站", "eaddrname", "天津站");
        loggedIn(d);
        Intent i = new Intent(app, ModifyAddrActivity.class);
        // The order JSON is turned into a UserOrderBean and passed under the extra key
        // ModifyAddrActivity reads.
        i.putExtra("UserOrderBean", new Gson().fromJson(o, UserOrderBean.class));
        Activity modify = start(ModifyAddrActivity.class, i);
        // The screen opens with the order's current pick-up and drop-off names.
        assertEquals("修改上下车地址|上车地址|北京南站|下车地址|天津站|取消|确定", screen(modify));
        pickAddr(modify, R.id.tv_saddr, "西站", "北京西站");
        click(modify, R.id.tv_btn_right);
        // Confirming asks first in an alert; the change is sent only after the positive button.
        assertTrue(alertText().contains("确定修改地址吗？"));
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("修改成功", toast());
        // 39.89 is the latitude of the searched place, so the server got the picked point's
        // coordinates as well as its name.
        assertEquals("北京西站|39.89", o.get("saddrname").getAsString() + "|" + o.get("slat"));
        assertTrue(modify.isFinishing());
    }

    /** Opens the address picker from the step, searches text (or takes the common addresses) and picks name. */
    private void pickAddr(Activity set, int id, String text, String name) {
        click(set, id);
        Intent pick = next(set);
        // show opens the picker from the intent the step started.
        Activity select = show(pick);
        if (text != null) {
            ((EditText) select.findViewById(R.id.et_addr)).setText(text);
            // Gives the place search time to answer before the name is clicked.
            idle(500);
        }
        clickText(select, name);
        // Hands the picker's result back to the step that started it.
        giveResult(set, pick, select);
    }
}
