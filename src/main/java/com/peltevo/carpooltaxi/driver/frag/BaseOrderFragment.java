/*
 * Drives the order-entry dialogs shared by the driver app's order-list screens, and also tracks
 * the device location and plays an order's audio clip. A step-by-step dialog collects a line,
 * start and end addresses, a passenger count, a departure time and optionally drivers into the
 * draft order mPrevSelectecInfo, then submits it. A shorter dialog changes an existing order's
 * departure time and optionally its driver. Both dialogs share the currentStep field and the step
 * tables. Each page is drawn by setListByStep, read back by setCurPageValueToOrder, and advanced
 * by getNextStepPage until no later page remains, at which point the server call is made.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.peltevo.carpooltaxi.driver.AbsAdapter;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.InfoWindowActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.activity.SelectAddrActivity;
import com.peltevo.carpooltaxi.driver.bean.LinePnumBean;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.SPUtil;
import com.peltevo.carpooltaxi.driver.util.YYUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

import org.apache.http.Header;

/**
 * Abstract base that layers order dialogs, location tracking and audio playback over
 * BaseListFragment; mAdapter and reloadWithUi used below are inherited from that parent chain. It
 * registers itself as the AMap location listener, so onLocationChanged is called on this fragment.
 */
public abstract class BaseOrderFragment extends BaseListFragment implements
        AMapLocationListener {

    /**
     * Page ids for the dialog steps. Navigation compares them with < and >, so their numeric order
     * is the page order; the gap between SelectTime (3) and SelectDriver (8) has no effect,
     * because only the values listed in the step tables are ever visited.
     */
    static final int SelectLine = 0, SelectAddr = 1, SelectPnum = 2,
            SelectTime = 3, SelectDriver = 8,SelectAssignDriver = 9;
    /**
     * Full page sequence for completing an order: line, address, passenger count, time, then the
     * two optional driver pages.
     */
    static final int[] CompleteNextStepOrders = new int[]{SelectLine,
            SelectAddr, SelectPnum, SelectTime, SelectDriver,SelectAssignDriver};
    /**
     * Page sequence for changing an order's time: the time page, then the optional driver page.
     */
    static final int[] ChangeOrderTimeNextStepOrders = new int[]{SelectTime,SelectDriver};
    /**
     * Line and passenger data from the last successful fetch, stored before either dialog opens;
     * gotoSelectAddrFrag reads its lines, so a dialog must have been opened through
     * changeOrderGotime or setOrderBaseInfo first.
     */
    protected LinePnumBean mLinePnumBean;

    /**
     * Told about a completed order after the server accepts it; it receives the draft that was
     * sent, not the original order.
     */
    public static interface CompleteOrderInfoListener {
        void onCompleteOrderInfo(UserOrderBean order);
    }

    /**
     * Location settings built once in initLocation and kept for the lifetime of the client.
     */
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Last good fix. Both values start at 0.0, and openMap treats values at or below 0.001 as
     * having no fix yet.
     */
    protected double mLastLat = 0.0, mLastLon = 0.0;
    protected long mLastLocationTime;
    protected AMapLocationClient mlocationClient;
    protected MediaPlayer mMediaPlayer;
    protected CompleteOrderInfoListener mCompleteListener;
    /**
     * Page id of the dialog page now shown. It is shared by both dialogs, so only one order dialog
     * should be driven at a time.
     */
    protected int currentStep = 0;
    /**
     * Label of the next button on the last page; subclasses may replace it, and the default is the
     * save text.
     */
    protected int doneStringId = R.string.save;

    /**
     * True while the dialog most recently opened by this fragment is still on screen.
     */
    protected boolean isScreenShowingDialog() {
        return mCurrentActionDialog != null && mCurrentActionDialog.isShowing();
    }

    protected Dialog mCurrentActionDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Location starts as soon as the fragment is created, so a fix can arrive before any map
        // or order screen needs it.
        initLocation();
    }

    /**
     * The client and options are built only on the first call. Every call then starts, or
     * restarts, location updates on the existing client.
     */
    void initLocation() {
        if (mlocationClient == null) {
            // 初始化定位
            mlocationClient = new AMapLocationClient(getActivity());
            // 初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            // 设置定位回调监听
            mlocationClient.setLocationListener(this);

            // Battery-saving mode with an interval of 20000 ms, meaning a new fix about every 20
            // seconds.
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            mLocationOption.setInterval(20000);
            // 给定位客户端对象设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
        }
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Null results and results with a non-zero error code are ignored, so the previous fix and
        // time stay in place.
        if (location != null) {
            if (location.getErrorCode() == 0) {
                mLastLat = location.getLatitude();
                mLastLon = location.getLongitude();
                mLastLocationTime = System.currentTimeMillis();
                // The fix is also persisted under locLng and locLat so other screens can read the
                // last known position.
                SPUtil.getInstant(getActivity()).save("locLng", mLastLon);
                SPUtil.getInstant(getActivity()).save("locLat", mLastLat);
            }
        }
    }

    /**
     * Sends the collected draft info for order and handles the reply. On success it closes dlg,
     * tells the listener, reloads the list and discards the draft; on a server error it shows the
     * server's tip and leaves the dialog open so the user can retry.
     */
    protected void doCompleteOrderInfo(final Dialog dlg,
                                       UserOrderBean info, UserOrderBean order, boolean hascancel) {
        WaitingTask.showWait(getActivity());
        // The draft has no order id of its own, so it is taken from the order being completed
        // before the request is built.
        info.orderid = order.orderid;
        NetAdapter.completeOrderInfo(getActivity(), order.orderid, info,
                new AsyncStringHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        // If the fragment has been detached by the time the reply arrives, nothing
                        // is touched, including the wait dialog.
                        if (getActivity() == null) {
                            return;
                        }
                        WaitingTask.closeDialog();
                        BaseBean bb = App.getInstance().getBeanFromJson(response,
                                BaseBean.class);
                        // Success is judged by the parsed result flag, not by the HTTP status.
                        if (bb.isResultSuccess()) {
                            dlg.dismiss();
                            if (mCompleteListener != null) {
                                mCompleteListener.onCompleteOrderInfo(info);
                            }
                            reloadWithUi();
                            // Cleared after the reload so the next dialog starts from a fresh
                            // draft.
                            mPrevSelectecInfo = null;
                        } else {
                            CPDUtil.toastUser(getActivity(),
                                    bb.getShowTip(getActivity()));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String response,
                                          Throwable error) {
                        if (getActivity() == null) {
                            return;
                        }
                        WaitingTask.closeDialog();
                        CPDUtil.toastUser(getActivity(),
                                R.string.retry_network_connect);
                    }
                });
    }

    /**
     * Request codes for the start and end address pickers (10001 and 10002); onActivityResult uses
     * them to decide which address to fill.
     */
    private static final int REQUEST_CODE_SELECT_SADDR=10001;
    private static final int REQUEST_CODE_SELECT_EADDR=REQUEST_CODE_SELECT_SADDR+1;
    /**
     * Draft order being built by the open dialog; every page writes its choice here and the
     * address picker results land here too.
     */
    protected UserOrderBean mPrevSelectecInfo;
    /**
     * Address labels of the current dialog, kept as fields so onActivityResult can write the
     * picked name into them; the address page's next-button check reads the same labels.
     */
    private TextView mTvDialogSelectEaddr;
    private TextView mTvDialogSelectSaddr;
    /**
     * Opens the complete-order dialog on the line page with an empty draft. List taps and the two
     * buttons then move currentStep through CompleteNextStepOrders. When hascancel is false the
     * back control is hidden on the first page, so the dialog can only be left by cancelling it
     * outside the buttons.
     */
    protected void showCompleteOrderInfoDialog(final UserOrderBean order,
                                               final LinePnumBean linePnum, final boolean hascancel) {
        View layout = LayoutInflater.from(getActivity()).inflate(
                R.layout.orderinfo_complete_listview_dlg, null);
        ListView lv = (ListView) layout.findViewById(R.id.oi_complete_listview);
        // The dialog starts with the line list; later pages reuse the same list and adapter with
        // other items.
        List<String> strarr = linePnum.getLineStringArray();
        final OrderSelectAdapter listadapter = new OrderSelectAdapter(
                getActivity(), strarr);
        lv.setAdapter(listadapter);
        final TextView tipview = (TextView) layout.findViewById(R.id.oi_complete_tiptextview);
        final TextView prevstep = (TextView) layout.findViewById(R.id.oi_complete_prev);
        if (hascancel) {
            prevstep.setText(android.R.string.cancel);
        } else {
            prevstep.setVisibility(View.INVISIBLE);
        }
        // The step and a new empty draft are set before any listener can fire, because every
        // listener reads both.
        currentStep = SelectLine;
        mPrevSelectecInfo = new UserOrderBean();
        final TextView nextstep = (TextView) layout.findViewById(R.id.oi_complete_next);

        // Address page container; setListByStep shows it in place of the list only on the
        // SelectAddr page.
        View layoutAddr = layout.findViewById(R.id.layout_order_addr);
        mTvDialogSelectSaddr = (TextView) layout.findViewById(R.id.tv_saddr);
        mTvDialogSelectSaddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSelectAddrFrag(REQUEST_CODE_SELECT_SADDR);
            }
        });
        mTvDialogSelectEaddr = (TextView) layout.findViewById(R.id.tv_eaddr);
        mTvDialogSelectEaddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSelectAddrFrag(REQUEST_CODE_SELECT_EADDR);
            }
        });


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setCancelable(true).setView(layout);
        builder.setTitle(R.string.please_select_line);
        final AlertDialog alert = builder.create();
        // Recorded before show so isScreenShowingDialog covers this dialog from the moment it
        // appears.
        mCurrentActionDialog = alert;
        alert.show();
        mCurrentActionDialog = alert;
        // A tap marks the row and may advance at once. Before the time page every tap advances;
        // from the time page on, a tap advances only if a later page exists. On the last page a
        // tap just selects the row, and submitting needs the next button.
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                listadapter.setSelectidx(position);
                if (currentStep < SelectTime) {
                    nextStep(CompleteNextStepOrders, listadapter, lv, prevstep, nextstep,
                            tipview, layoutAddr, alert, linePnum, order, hascancel);
                } else {
                    // The line is looked up from the draft, which is only valid because the line
                    // page has already stored lineid by this point.
                    int selidx = linePnum.getIdxByLineId(mPrevSelectecInfo.lineid);
                    LinePnumBean.LineBean lb = linePnum.lines.get(selidx);
                    int nstep = getNextStepPage(CompleteNextStepOrders,currentStep,linePnum,lb);
                    if (nstep>currentStep) {
                        nextStep(CompleteNextStepOrders, listadapter, lv, prevstep, nextstep,
                                tipview, layoutAddr, alert, linePnum, order, hascancel);
                    }
                }
            }
        };
        lv.setOnItemClickListener(onItemClickListener);
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        // Back button. On the first page it closes the dialog. Otherwise it clears the value of
        // the page being left, moves to the nearest earlier page that applies to this line, and
        // redraws.
        View.OnClickListener prevStepListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllSpinnerInfo(alert);
                if (currentStep<=0){
                    alert.dismiss();
                } else {
                    // Only the current page's value is reset, so choices on earlier pages survive
                    // going back; for example, leaving the time page clears timeid, goshowtime and
                    // gosoon.
                    resetOrderBeanProperty(mPrevSelectecInfo, currentStep);
                    int selidx = linePnum.getIdxByLineId(mPrevSelectecInfo.lineid);
                    LinePnumBean.LineBean lb = linePnum.lines.get(selidx);
                    currentStep = getPrevStepPage(CompleteNextStepOrders,currentStep,linePnum,lb);
                    setListByStep(CompleteNextStepOrders, listadapter, lv, prevstep, nextstep,
                            tipview, layoutAddr, alert, linePnum, order, hascancel);
                }
            }
        };
        prevstep.setOnClickListener(prevStepListener);
        // Next button; it runs the same advance or submit logic as a list tap, except on the
        // address page.
        View.OnClickListener nextStepListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address page has no list choice. It is checked through the two address
                // labels, and both must be filled. The adapter holds the line row, set when this
                // page is drawn, so the check in nextStep passes.
                if (currentStep == SelectAddr) {
                    if (TextUtils.isEmpty(mTvDialogSelectSaddr.getText()) ||
                            TextUtils.isEmpty(mTvDialogSelectEaddr.getText())) {
                        YYUtil.toastUser(getActivity(), R.string.please_select_addr);
                        return;
                    }
                }
                nextStep(CompleteNextStepOrders, listadapter, lv, prevstep, nextstep,
                        tipview, layoutAddr, alert, linePnum, order, hascancel);
            }
        };
        nextstep.setOnClickListener(nextStepListener);
    }

    /**
     * Hides the five optional spinner rows in the dialog; both dialogs call this before going back
     * a page.
     */
    void hideAllSpinnerInfo(Dialog alert) {
        View lyDriver = alert.findViewById(R.id.godriver_ly);
        View lyGoReason = alert.findViewById(R.id.goreason_ly);
        View lyGoTimeRange = alert.findViewById(R.id.gotimerange_ly);
        View lyStartAreas = alert.findViewById(R.id.gostartarea_ly);
        View lyEndAreas = alert.findViewById(R.id.goendarea_ly);
        lyDriver.setVisibility(View.GONE);
        lyGoReason.setVisibility(View.GONE);
        lyGoTimeRange.setVisibility(View.GONE);
        lyStartAreas.setVisibility(View.GONE);
        lyEndAreas.setVisibility(View.GONE);
    }

    /**
     * Fills and shows the optional spinner rows (driver, reason, time range, start area, end area)
     * according to the flags in linePnum and the line entry. Where order already has a value, it
     * preselects the entry whose text equals that value.
     */
    @Deprecated
    void setSpinnerInfos(AlertDialog alert,
                         LinePnumBean linePnum, LinePnumBean.LineBean lb, UserOrderBean order) {
        View lyDriver = alert.findViewById(R.id.godriver_ly);
        View lyGoReason = alert.findViewById(R.id.goreason_ly);
        View lyGoTimeRange = alert.findViewById(R.id.gotimerange_ly);
        View lyStartAreas = alert.findViewById(R.id.gostartarea_ly);
        View lyEndAreas = alert.findViewById(R.id.goendarea_ly);
        Spinner spDriver = (Spinner) alert.findViewById(R.id.godriver_spinner);
        Spinner spGoReason = (Spinner) alert.findViewById(R.id.goreason_spinner);
        Spinner spGoTimeRange = (Spinner) alert.findViewById(R.id.gotimerange_spinner);
        Spinner spStartAreas = (Spinner) alert.findViewById(R.id.gostartarea_spinner);
        Spinner spEndAreas = (Spinner) alert.findViewById(R.id.goendarea_spinner);
        // Reset to -1 before each section, so a match found for one spinner never preselects
        // another.
        int selidx = -1;
        if (linePnum.showSelectDriverLayout()) {
            lyDriver.setVisibility(View.VISIBLE);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    getActivity(), android.R.layout.simple_spinner_item, linePnum.getDriverStringArray());
            spDriver.setAdapter(adapter);
        } else {
            lyDriver.setVisibility(View.GONE);
        }
        if (linePnum.showSelectGoReasonLayout()) {
            lyGoReason.setVisibility(View.VISIBLE);
            ArrayList<String> goReasonStrs = linePnum.getGoReasonStringArray();
            selidx = -1;
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    getActivity(), android.R.layout.simple_spinner_item, goReasonStrs);
            // No preselection when order is null or the value is empty; the spinner then stays on
            // its first entry.
            if (order != null && !TextUtils.isEmpty(order.goreason)) {
                int i;
                for (i = 0;i < goReasonStrs.size(); i++) {
                    String str = goReasonStrs.get(i);
                    if (TextUtils.equals(order.goreason, str)) {
                        selidx = i;
                        break;
                    }
                }
            }
            spGoReason.setAdapter(adapter);
            if (selidx >= 0 ) {
                spGoReason.setSelection(selidx);
            }
        } else {
            lyGoReason.setVisibility(View.GONE);
        }
        if (linePnum.showSelectGotimeRangeLayout()) {
            lyGoTimeRange.setVisibility(View.VISIBLE);
            ArrayList<String> goRanageStrs = linePnum.getGotimeRangeStringArray();
            selidx = -1;
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    getActivity(), android.R.layout.simple_spinner_item, goRanageStrs);
            if (order != null && !TextUtils.isEmpty(order.showgotimerange)) {
                int i;
                for (i = 0;i < goRanageStrs.size(); i++) {
                    String str = goRanageStrs.get(i);
                    if (TextUtils.equals(order.showgotimerange, str)) {
                        selidx = i;
                        break;
                    }
                }
            }
            spGoTimeRange.setAdapter(adapter);
            if (selidx >= 0 ) {
                spGoTimeRange.setSelection(selidx);
            }
        } else {
            lyGoTimeRange.setVisibility(View.GONE);
        }
        // The label shows at most 3 characters of the line's start address inside the fixed prefix
        // text.
        if (lb.showSelectStartAreaLayout()) {
            lyStartAreas.setVisibility(View.VISIBLE);
            TextView targetView = (TextView)alert.findViewById(R.id.gostartarea_label);
            targetView.setText("乘客出发区域(" + YYUtil.maxLengthString(lb.saddr, 3) + ")：");
            ArrayList<String> startAreas = lb.getShowStartAreas();
            selidx = -1;
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    getActivity(), android.R.layout.simple_spinner_item, startAreas);
            if (order != null && !TextUtils.isEmpty(order.startarea)) {
                int i;
                for (i = 0;i < startAreas.size(); i++) {
                    String str = startAreas.get(i);
                    if (TextUtils.equals(order.startarea, str)) {
                        selidx = i;
                        break;
                    }
                }
            }
            spStartAreas.setAdapter(adapter);
            if (selidx >= 0 ) {
                spStartAreas.setSelection(selidx);
            }
        } else {
            lyStartAreas.setVisibility(View.GONE);
        }
        if (lb.showSelectEndAreaLayout()) {
            lyEndAreas.setVisibility(View.VISIBLE);
            TextView targetView = (TextView)alert.findViewById(R.id.goendarea_label);
            targetView.setText("乘客到达区域(" + YYUtil.maxLengthString(lb.eaddr, 3) + ")：");
            ArrayList<String> endAreas = lb.getShowEndAreas();
            selidx = -1;
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    getActivity(), android.R.layout.simple_spinner_item, endAreas);
            if (order != null && !TextUtils.isEmpty(order.endarea)) {
                int i;
                for (i = 0;i < endAreas.size(); i++) {
                    String str = endAreas.get(i);
                    if (TextUtils.equals(order.endarea, str)) {
                        selidx = i;
                        break;
                    }
                }
            }
            spEndAreas.setAdapter(adapter);
            if (selidx >= 0 ) {
                spEndAreas.setSelection(selidx);
            }
        } else {
            lyEndAreas.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the visible spinners' choices into order. Spinner position p maps to list entry p-1,
     * so position 0 leaves the field unchanged; for example position 2 picks goreasons.get(1).
     * Out-of-range or null lists are skipped.
     */
    @Deprecated
    void setSpinnerInfoToOrderBean(AlertDialog alert,
                                   LinePnumBean linePnum, LinePnumBean.LineBean lb, UserOrderBean order) {
        Spinner spDriver = (Spinner) alert.findViewById(R.id.godriver_spinner);
        Spinner spGoReason = (Spinner) alert.findViewById(R.id.goreason_spinner);
        Spinner spGoTimeRange = (Spinner) alert.findViewById(R.id.gotimerange_spinner);
        Spinner spStartAreas = (Spinner) alert.findViewById(R.id.gostartarea_spinner);
        Spinner spEndAreas = (Spinner) alert.findViewById(R.id.goendarea_spinner);
        int position;
        if (spDriver.getVisibility() == View.VISIBLE) {
            // Lists are checked for null and size before indexing, so a spinner longer than its
            // backing list cannot throw here.
            position = spDriver.getSelectedItemPosition() - 1;
            if (position >= 0 && linePnum.drivers != null && linePnum.drivers.size() > position) {
                order.driverid = linePnum.drivers.get(position).driverid;
            }
        }
        if (spGoReason.getVisibility() == View.VISIBLE) {
            position = spGoReason.getSelectedItemPosition() - 1;
            if (position >= 0 && linePnum.goreasons != null && linePnum.goreasons.size() > position) {
                order.goreason = linePnum.goreasons.get(position).key;
            }
        }
        if (spGoTimeRange.getVisibility() == View.VISIBLE) {
            position = spGoTimeRange.getSelectedItemPosition() - 1;
            if (position >= 0 && linePnum.gotimeranges != null && linePnum.gotimeranges.size() > position) {
                order.gotimerange = linePnum.gotimeranges.get(position).key;
            }
        }
        if (spStartAreas.getVisibility() == View.VISIBLE) {
            position = spStartAreas.getSelectedItemPosition() - 1;
            if (position >= 0 && lb.startareas != null && lb.startareas.size() > position) {
                order.startarea = lb.startareas.get(position);
            }
        }
        if (spEndAreas.getVisibility() == View.VISIBLE) {
            position = spEndAreas.getSelectedItemPosition() - 1;
            if (position >= 0 && lb.endareas != null && lb.endareas.size() > position) {
                order.endarea = lb.endareas.get(position);
            }
        }
    }

    /**
     * Adds one inflated radio button per string, using its list index as the view id so the
     * checked id equals the list position. The entry at index is checked, and an index of -1 or
     * past the end checks none.
     */
    void addRadioGroupButtons(LayoutInflater layoutInflater, RadioGroup radioGroup, ArrayList<String> list, int index) {
        for (int i = 0; i < list.size(); i++) {
            RadioButton radioButton = (RadioButton)layoutInflater.inflate(R.layout.radiobutton_ly, null);
            radioButton.setText(list.get(i));
            radioButton.setId(i);
            radioGroup.addView(radioButton);
            if (i == index) {
                radioButton.setChecked(true);
            }
        }
    }

    /**
     * Decides whether a page is part of the flow for this data. Line, address, count and time
     * pages always apply; the two driver pages depend on linePnum flags; any other id returns
     * false. The line entry parameter is not consulted.
     */
    boolean showSelectPage(int page,LinePnumBean linePnum,LinePnumBean.LineBean lb) {
        boolean show = false;
        switch (page) {
            case SelectDriver:
                show = linePnum.showSelectDriverLayout();
                break;
            case SelectAssignDriver:
                show = linePnum.assignDriver();
                break;
            case SelectAddr:
                show = true;
                break;
            case SelectTime:
                show = true;
                break;
            case SelectPnum:
                show = true;
                break;
            case SelectLine:
                show = true;
                break;
        }
        return show;
    }
    /**
     * Returns the first page in nextSteps that comes after currentStep and applies, or currentStep
     * itself if there is none; callers treat an unchanged value as the last page. Example: at
     * SelectTime in the complete flow, if neither driver page applies, 8 and 9 are rejected and 3
     * is returned, which triggers submission.
     */
    int getNextStepPage(int[] nextSteps, int currentStep,LinePnumBean linePnum,LinePnumBean.LineBean lb) {
        for (int i = 0; i < nextSteps.length; i++) {
            if (currentStep < nextSteps[i] && showSelectPage(nextSteps[i],linePnum,lb)) {
                currentStep = nextSteps[i];
                break;
            }
        }
        return currentStep;
    }

    /**
     * Mirror of getNextStepPage, scanning from the end for the nearest earlier page that applies.
     * Example: at SelectDriver (8) in the complete flow it returns SelectTime (3); with no earlier
     * page it returns currentStep unchanged.
     */
    int getPrevStepPage(int[] nextSteps, int currentStep,LinePnumBean linePnum,LinePnumBean.LineBean lb) {
        for (int i = nextSteps.length - 1; i >= 0; i--) {
            if (nextSteps[i] < currentStep && showSelectPage(nextSteps[i],linePnum,lb)) {
                currentStep = nextSteps[i];
                break;
            }
        }
        return currentStep;
    }

    /**
     * Clears the draft fields that the given page sets. The line and address pages have no case
     * here, so their values are kept when backing out of them.
     */
    void resetOrderBeanProperty(UserOrderBean info,int currentPage) {
        switch (currentPage) {
            case SelectPnum:
                info.pnum = 0;
                break;
            case SelectTime:
                info.timeid = 0;
                info.goshowtime = null;
                info.gosoon = 0;
                break;
            case SelectDriver:
                info.driverid = null;
                break;
            case SelectAssignDriver:
                info.assigndriverid = null;
                break;
        }
    }

    /**
     * Redraws the shared dialog for currentStep: title, back and next labels, the list items with
     * the draft's earlier choice highlighted, and the HTML summary of the draft. The draft must
     * already hold a lineid present in linePnum, because the line entry is looked up first.
     */
    void setListByStep(int[] nextSteps, OrderSelectAdapter adapter, ListView lv,
                       TextView prevstep, TextView nextstep, TextView tipview, View layout, AlertDialog alert,
                       LinePnumBean linePnum, UserOrderBean order, boolean hascancel) {
        int selidx = linePnum.getIdxByLineId(mPrevSelectecInfo.lineid);
        LinePnumBean.LineBean lb = linePnum.lines.get(selidx);
        nextstep.setText(R.string.next_step);
        // On the first page of the flow the back control acts as cancel and is hidden when
        // hascancel is false.
        if (currentStep == nextSteps[0]) {
            prevstep.setText(android.R.string.cancel);
            prevstep.setVisibility(hascancel ? View.VISIBLE : View.INVISIBLE);
        } else {
            prevstep.setText(R.string.last_step);
            prevstep.setVisibility(View.VISIBLE);
        }
        // The list is shown by default; only the address page swaps it for the address layout.
        lv.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        switch (currentStep) {
            case SelectLine:
                alert.setTitle(R.string.please_select_line);
                // Keeps the chosen line highlighted when returning to the line page.
                adapter.selectidx = selidx;
                adapter.setItems(linePnum.getLineStringArray());
                break;
            case SelectAddr:
                alert.setTitle(R.string.please_select_addr);
                adapter.selectidx = selidx;
                lv.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                break;
            case SelectDriver:
                alert.setTitle("请指定接单司机");
                adapter.setItems(linePnum.getDriverStringArray());
                // Driver items start with a leading entry that means no driver, so driver index i
                // sits at row i+1; an unknown or null driver id highlights row 0.
                int selectedIndex = linePnum.getDriverIndexByDriverid(mPrevSelectecInfo.driverid);
                if (selectedIndex>=0) {
                    adapter.selectidx = selectedIndex+1;
                } else {
                    adapter.selectidx = 0;
                }
                break;
            case SelectAssignDriver:
                alert.setTitle("请指定交单司机(代谁交单)");
                // Same layout as the driver page, but the first entry is relabelled with the fixed
                // self-submission text before it is shown.
                ArrayList<String> driverStrs = linePnum.getDriverStringArray();
                driverStrs.set(0,"自己交单");
                adapter.setItems(driverStrs);
                selectedIndex = linePnum.getDriverIndexByDriverid(mPrevSelectecInfo.assigndriverid);
                if (selectedIndex>=0) {
                    adapter.selectidx = selectedIndex+1;
                } else {
                    adapter.selectidx = 0;
                }
                break;
            case SelectTime:
                alert.setTitle(R.string.please_select_time);
                adapter.setItems(linePnum.getLineTimeStringArray(selidx));
                adapter.selectidx = linePnum.getLineTimeIdxByTimeid(lb,mPrevSelectecInfo.timeid);
                break;
            case SelectPnum:
                alert.setTitle(R.string.please_select_pnum);
                adapter.setItems(linePnum.getPnumStringArray());
                // Counts map to rows as pnum-1; for example a stored count of 3 highlights row 2,
                // and 0 means nothing is highlighted yet.
                if (mPrevSelectecInfo.pnum > 0) {
                    adapter.selectidx = mPrevSelectecInfo.pnum - 1;
                } else {
                    adapter.selectidx = -1;
                }
                break;
        }
        // The two flags tell the summary whether the flow started at the time page or at the line
        // page.
        String tip = linePnum.getAddUserOrderInfoHtml(mPrevSelectecInfo, nextSteps[0]==SelectTime,nextSteps[0]==SelectLine);
        if (TextUtils.isEmpty(tip)) {
            tipview.setText(null);
        } else {
            tipview.setText(Html.fromHtml(tip));
        }
        // When no later page applies, the next button shows doneStringId instead of the next-step
        // text.
        if (getNextStepPage(nextSteps, currentStep,linePnum,lb) == currentStep) {
            nextstep.setText(doneStringId);
        }
    }

    /**
     * Stores the adapter's selected row into the draft for the page in currentStep. Each case is
     * the inverse of the mapping in setListByStep. The address page has no case because its values
     * arrive through onActivityResult.
     */
    void setCurPageValueToOrder(OrderSelectAdapter adapter,
                                LinePnumBean linePnum, UserOrderBean info, int currentpage) {
        int selidx = linePnum.getIdxByLineId(mPrevSelectecInfo.lineid);
        LinePnumBean.LineBean lb = null;
        if (selidx >= 0) {
            lb = linePnum.lines.get(selidx);
        }
        switch (currentStep) {
            case SelectLine:
                // The line entry is resolved from the highlighted row, and its id and both line
                // addresses are copied into info, which callers pass as the draft.
                lb = linePnum.getLineBeanByIdx(adapter.selectidx);
                info.lineid = lb.lineid;
                info.linesaddr = lb.saddr;
                info.lineeaddr = lb.eaddr;
                break;
            case SelectPnum:
                // Row r means r+1 passengers, so row 0 stores 1.
                mPrevSelectecInfo.pnum = adapter.selectidx + 1;
                break;
            case SelectTime:
                // The time entry is found by the draft's line and the selected row; its id,
                // display time and gosoon flag are copied together.
                LinePnumBean.LineTimeBean lineTimeBean = linePnum
                        .getLineTimeBeanByLineidAndIdx(mPrevSelectecInfo.lineid, adapter.selectidx);
                mPrevSelectecInfo.timeid = lineTimeBean.timeid;
                mPrevSelectecInfo.goshowtime = lineTimeBean.stime;
                mPrevSelectecInfo.gosoon = lineTimeBean.gosoon;
                break;
            case SelectDriver:
                // item 0 of the driver list means no driver selected
                if (adapter.selectidx > 0) {
                    int seldriveridx = adapter.selectidx - 1;
                    mPrevSelectecInfo.driverid = linePnum.drivers.get(seldriveridx).driverid;
                } else {
                    mPrevSelectecInfo.driverid = null;
                }
                break;
            case SelectAssignDriver:
                if (adapter.selectidx > 0) {
                    int seldriveridx = adapter.selectidx - 1;
                    mPrevSelectecInfo.assigndriverid = linePnum.drivers.get(seldriveridx).driverid;
                } else {
                    mPrevSelectecInfo.assigndriverid = null;
                }
                break;
        }
    }

    /**
     * Advances the complete-order dialog. It needs a highlighted row, then saves the page's value,
     * and either submits the draft when no later page applies or moves to the next page and
     * redraws it.
     */
    void nextStep(int[] nextSteps, OrderSelectAdapter adapter, ListView lv,
                  TextView prevstep, TextView nextstep, TextView tipview, View layout, AlertDialog alert,
                  LinePnumBean linePnum, UserOrderBean order, boolean hascancel) {
        // With nothing highlighted, the line, count and time pages show a prompt; the other pages
        // return silently. The address page reaches this point with the line row still
        // highlighted.
        if (adapter.getSelectidx() < 0) {
            switch (this.currentStep) {
                case SelectLine:
                    YYUtil.toastUser(getActivity(),R.string.please_select_line);
                    break;
                case SelectPnum:
                    YYUtil.toastUser(getActivity(),R.string.please_select_pnum);
                    break;
                case SelectTime:
                    YYUtil.toastUser(getActivity(),R.string.please_select_time);
                    break;
                default:
                    break;
            }
            return;
        }
        // The value must be saved before the line lookup below, because on the line page this call
        // is what sets lineid.
        setCurPageValueToOrder(adapter, linePnum, mPrevSelectecInfo, this.currentStep);
        int selidx = linePnum.getIdxByLineId(mPrevSelectecInfo.lineid);
        LinePnumBean.LineBean lb = linePnum.lines.get(selidx);
        int nstep = getNextStepPage(nextSteps, this.currentStep,linePnum,lb);
        // An unchanged step means this was the last applicable page, so the draft is sent and the
        // dialog stays open until the server answers.
        if (nstep == this.currentStep) {
            doCompleteOrderInfo(alert, this.mPrevSelectecInfo, order, hascancel);
        } else {
            this.currentStep = nstep;
            setListByStep(nextSteps, adapter, lv, prevstep, nextstep, tipview, layout,
                    alert, linePnum, order, hascancel);
        }
    }

    /**
     * Same flow as nextStep for the change-time dialog, except the last page closes the dialog
     * first and then sends the changes through trueChangeOrderInfo.
     */
    void changeGotimeNextStep(int[] nextSteps, OrderSelectAdapter adapter, ListView lv,
                              TextView prevstep, TextView nextstep, TextView tipview, View layout, AlertDialog alert,
                              LinePnumBean linePnum, UserOrderBean order, boolean hascancel) {
        if (adapter.getSelectidx() < 0) {
            switch (this.currentStep) {
                case SelectLine:
                    YYUtil.toastUser(getActivity(),R.string.please_select_line);
                    break;
                case SelectPnum:
                    YYUtil.toastUser(getActivity(),R.string.please_select_pnum);
                    break;
                case SelectTime:
                    YYUtil.toastUser(getActivity(),R.string.please_select_time);
                    break;
                default:
                    break;
            }
            return;
        }
        setCurPageValueToOrder(adapter, linePnum, mPrevSelectecInfo, this.currentStep);
        int selidx = linePnum.getIdxByLineId(mPrevSelectecInfo.lineid);
        LinePnumBean.LineBean lb = linePnum.lines.get(selidx);
        int nstep = getNextStepPage(nextSteps, this.currentStep,linePnum,lb);
        if (nstep == this.currentStep) {
            alert.dismiss();
            trueChangeOrderInfo(mPrevSelectecInfo.orderid,mPrevSelectecInfo);
        } else {
            this.currentStep = nstep;
            setListByStep(nextSteps, adapter, lv, prevstep, nextstep, tipview, layout,
                    alert, linePnum, order, hascancel);
        }
    }

    /**
     * Opens the change-time dialog for an existing order. The draft starts as a copy of the order,
     * the list shows the line's departure times, and the flow follows
     * ChangeOrderTimeNextStepOrders starting at the time page.
     */
    void showChangeOrderGotimeDialog(final UserOrderBean order, final LinePnumBean linePnum, final boolean hascancel) {
        View layout = LayoutInflater.from(getActivity()).inflate(
                R.layout.orderinfo_complete_listview_dlg, null);
        ListView lv = (ListView) layout.findViewById(R.id.oi_complete_listview);
        int selidx = linePnum.getIdxByLineId(order.lineid);
        LinePnumBean.LineBean lb = selidx >= 0 ? linePnum.lines.get(selidx) : null;
        // A missing or null line entry aborts with a toast before the dialog is built.
        if (lb == null) {
            YYUtil.toastUser(getActivity(), "数据错误，路线不存在");
            return;
        }
        // Entries removed by removeGosoonTimeid are dropped from linePnum before the time strings
        // are built, so they never appear in this dialog.
        linePnum.removeGosoonTimeid();
        List<String> strarr = linePnum.getLineTimeStringArray(selidx);
        final OrderSelectAdapter listadapter = new OrderSelectAdapter(
                getActivity(), strarr);
        lv.setAdapter(listadapter);
        final TextView tipview = (TextView) layout.findViewById(R.id.oi_complete_tiptextview);
        // The summary shows the order's current departure time, highlighted in the fixed colour,
        // ahead of the instruction text.
        tipview.setText(Html.fromHtml("订单当前出行时间:<font color='#00C08E'>"+order.showgotime
                +"</font>在与乘客沟通后，将订单时间撮合到合适的时间点。如果乘客不同意或者无法出行请联系客服。如果出行时间没有改变，不要勾选置空即可"));

        final TextView prevstep = (TextView) layout.findViewById(R.id.oi_complete_prev);
        if (hascancel) {
            prevstep.setText(android.R.string.cancel);
        } else {
            prevstep.setVisibility(View.INVISIBLE);
        }
        final TextView nextstep = (TextView) layout.findViewById(R.id.oi_complete_next);


        View layoutAddr = layout.findViewById(R.id.layout_order_addr);
        mTvDialogSelectSaddr = (TextView) layout.findViewById(R.id.tv_saddr);
        mTvDialogSelectSaddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSelectAddrFrag(REQUEST_CODE_SELECT_SADDR);
            }
        });
        mTvDialogSelectEaddr = (TextView) layout.findViewById(R.id.tv_eaddr);
        mTvDialogSelectEaddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSelectAddrFrag(REQUEST_CODE_SELECT_EADDR);
            }
        });

        // The first button reads confirm rather than next, because setListByStep has not run for
        // this dialog.
        nextstep.setText(R.string.confirm);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setCancelable(true).setView(layout);
        builder.setTitle(R.string.change_order_gotime);
        final AlertDialog alert = builder.create();
        mCurrentActionDialog = alert;
        alert.show();
        // The step and draft are set before any listener can fire; the draft is order.clone(), so
        // choices are written to the clone and not to order.
        currentStep = SelectTime;
        mPrevSelectecInfo = order.clone();
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                listadapter.setSelectidx(position);
                // currentStep is never below SelectTime in this dialog, so only the second branch
                // runs; it advances only when the driver page applies.
                if (currentStep < SelectTime) {
                    changeGotimeNextStep(ChangeOrderTimeNextStepOrders, listadapter, lv, prevstep, nextstep,
                            tipview, layoutAddr, alert, linePnum, order, hascancel);
                } else {
                    int selidx = linePnum.getIdxByLineId(mPrevSelectecInfo.lineid);
                    LinePnumBean.LineBean lb = linePnum.lines.get(selidx);
                    int nstep = getNextStepPage(ChangeOrderTimeNextStepOrders,currentStep,linePnum,lb);
                    if (nstep>currentStep) {
                        changeGotimeNextStep(ChangeOrderTimeNextStepOrders, listadapter, lv, prevstep, nextstep,
                                tipview, layoutAddr, alert, linePnum, order, hascancel);
                    }
                }
            }
        };
        lv.setOnItemClickListener(onItemClickListener);
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        View.OnClickListener prevStepListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllSpinnerInfo(alert);
                // Back on the time page, the first page here, closes the dialog; from the driver
                // page it returns to the time page.
                if (currentStep<=SelectTime){
                    alert.dismiss();
                } else {
                    resetOrderBeanProperty(mPrevSelectecInfo, currentStep);
                    int selidx = linePnum.getIdxByLineId(mPrevSelectecInfo.lineid);
                    LinePnumBean.LineBean lb = linePnum.lines.get(selidx);
                    currentStep = getPrevStepPage(ChangeOrderTimeNextStepOrders,currentStep,linePnum,lb);
                    setListByStep(ChangeOrderTimeNextStepOrders, listadapter, lv, prevstep, nextstep,
                            tipview, layoutAddr, alert, linePnum, order, hascancel);
                }
            }
        };
        prevstep.setOnClickListener(prevStepListener);
        View.OnClickListener nextStepListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeGotimeNextStep(ChangeOrderTimeNextStepOrders, listadapter, lv, prevstep, nextstep,
                        tipview, layoutAddr, alert, linePnum, order, hascancel);
            }
        };
        nextstep.setOnClickListener(nextStepListener);
    }

    /**
     * Sends orderBean to the server as changes to orderid, but only if at least one of six text
     * fields is non-empty; otherwise it reports that nothing changed and sends nothing.
     */
    protected void trueChangeOrderInfo(String orderid, final UserOrderBean orderBean) {
        // A selected time fills goshowtime in the draft, which is usually what lets the request go
        // through.
        if (!TextUtils.isEmpty(orderBean.goshowtime) ||
            !TextUtils.isEmpty(orderBean.goreason) ||
            !TextUtils.isEmpty(orderBean.endarea) ||
            !TextUtils.isEmpty(orderBean.startarea) ||
            !TextUtils.isEmpty(orderBean.gotimerange) ||
            !TextUtils.isEmpty(orderBean.note)) {
            WaitingTask.showWait(getActivity());
            NetAdapter.changeOrderInfo(getActivity(), orderid, orderBean, new AsyncStringHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    if (getActivity() == null) {
                        return;
                    }
                    WaitingTask.closeDialog();
                    BaseBean bb = App.getInstance().getBeanFromJson(response, BaseBean.class);
                    if (bb.isResultSuccess()) {
                        reloadWithUi();
                        CPDUtil.toastUser(getActivity(), "修改成功");
                    } else {
                        CPDUtil.toastUser(getActivity(),
                                bb.getShowTip(getActivity()));
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                    if (getActivity() == null) {
                        return;
                    }
                    WaitingTask.closeDialog();
                    CPDUtil.toastUser(getActivity(),
                            R.string.retry_network_connect);
                }
            });
        } else {
            YYUtil.toastUser(getActivity(), "订单信息没有改变");
        }

    }

    /**
     * Fetches line and time data with the gotime argument and, on success, stores it and opens the
     * change-time dialog for order.
     */
    protected void changeOrderGotime(final UserOrderBean order, final boolean hascancel) {
        WaitingTask.showWait(getActivity());
        NetAdapter.getLineNumInfo(getActivity(), "gotime", new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (getActivity() == null) {
                    return;
                }
                WaitingTask.closeDialog();
                LinePnumBean lpb = App.getInstance().getBeanFromJson(response,
                        LinePnumBean.class);
                if (lpb.isResultSuccess()) {
                    // Stored before the dialog opens so the address picker can read the lines.
                    mLinePnumBean = lpb;
                    showChangeOrderGotimeDialog(order, lpb, hascancel);
                } else {
                    CPDUtil.toastUser(getActivity(),
                            lpb.getShowTip(getActivity()));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response,
                                  Throwable error) {
                if (getActivity() == null) {
                    return;
                }
                WaitingTask.closeDialog();
                CPDUtil.toastUser(getActivity(),
                        R.string.retry_network_connect);
            }
        });
    }

    /**
     * Fetches line data and opens the complete-order dialog for order. forcePlay skips the
     * orderNeedPlay check, and setdriver controls whether the driver list is passed to the dialog.
     */
    protected void setOrderBaseInfo(final UserOrderBean order, final boolean hascancel, boolean forcePlay, final boolean setdriver) {
        // Without forcePlay, orders for which orderNeedPlay is false return at once with no
        // request and no wait dialog.
        if (!forcePlay && !order.orderNeedPlay()) {
            return;
        }
        WaitingTask.showWait(getActivity());
        NetAdapter.getLineNumInfo(getActivity(), "line", new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (getActivity() == null) {
                    return;
                }
                WaitingTask.closeDialog();
                LinePnumBean lpb = App.getInstance().getBeanFromJson(response,
                        LinePnumBean.class);
                if (lpb.isResultSuccess()) {
                    // The driver list is dropped from the fetched data before the dialog and the
                    // step checks see it.
                    if (!setdriver) {
                        lpb.drivers = null;
                    }
                    mLinePnumBean = lpb;
                    showCompleteOrderInfoDialog(order, lpb, hascancel);
                } else {
                    CPDUtil.toastUser(getActivity(),
                            lpb.getShowTip(getActivity()));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response,
                                  Throwable error) {
                if (getActivity() == null) {
                    return;
                }
                WaitingTask.closeDialog();
                CPDUtil.toastUser(getActivity(),
                        R.string.retry_network_connect);
            }
        });
    }

    /**
     * True from the start of a play request until the clip is prepared or ends; while it is set,
     * new play requests are refused.
     */
    protected boolean mediaPlaying = false;

    /**
     * List position whose clip is playing, or -1; the row adapter is refreshed for it whenever it
     * changes.
     */
    int mediaPlayingIndex = -1;

    /**
     * Plays the order's audio clip for a list row, or stops it if that row is already playing. Any
     * earlier player is stopped and released first, and the affected rows are refreshed so the
     * list can show the playing state.
     */
    void playOrderSound(final int position, UserOrderBean order) {
        // Blocks overlapping requests while a clip is being prepared; mediaPlaying is cleared in
        // onPrepared, so once playback starts this guard no longer applies.
        if (mediaPlaying) {
            YYUtil.toastUser(getActivity(), "文件播放中..");
            return;
        }
        // The old index is saved before it is cleared, so the old row can be refreshed and the
        // toggle test below can compare it with position.
        int oldIndex = mediaPlayingIndex;
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            if (mediaPlayingIndex >= 0) {
                mediaPlayingIndex = -1;
                mAdapter.notifyItemChanged(oldIndex);
            }
        }
        // tapping the item that is already playing only stops it
        if (oldIndex == position) {
            return;
        }
        try {
            // A new player is built for every clip; the old one was released above.
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.reset();
            mMediaPlayer
                    .setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaplayer, int what,
                                               int extra) {
                            // Returning false reports the error as unhandled, and MediaPlayer then
                            // calls the completion listener, which clears the playing row.
                            mMediaPlayer.reset();
                            return false;
                        }
                    });
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The audiofile string is parsed as a URI and opened through the activity's content
            // resolver; a bad path surfaces as one of the exceptions caught below.
            Uri parseuri = Uri.parse(order.audiofile);
            mMediaPlayer.setDataSource(getActivity(), parseuri);
            if (mMediaPlayer != null) {
                // Preparation runs in the background, and playback starts only in onPrepared.
                mMediaPlayer.prepareAsync();
                mMediaPlayer
                        .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mMediaPlayer.start();
                                // Clears the busy flag once sound starts, while mediaPlayingIndex
                                // stays set so the row still shows as playing.
                                mediaPlaying = false;
                                mAdapter.notifyItemChanged(position);
                            }
                        });
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // On completion the playing row is cleared and refreshed, and a
                                // new play request is accepted again.
                                int oldIndex = mediaPlayingIndex;
                                mediaPlayingIndex = -1;
                                mediaPlaying = false;
                                mAdapter.notifyItemChanged(oldIndex);
                            }
                        });

                // Set only after the data source succeeded; if any step above throws,
                // mediaPlayingIndex stays -1 and the finally block reports the failure.
                mediaPlayingIndex = position;
                mediaPlaying = true;
                mAdapter.notifyItemChanged(position);
            } else {
                YYUtil.toastUser(getActivity(), "播放失败");
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs after the try block whether or not it threw; a negative index means the clip
            // never got as far as being marked as playing.
            if (mediaPlayingIndex < 0) {
                YYUtil.toastUser(getActivity(), "播放失败");
            }
        }
    }

    /**
     * Releases the player without stopping or resetting the playing index and flags; it is safe to
     * call more than once because the field is nulled.
     */
    public void destroyMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The audio player and the location client are both released here so neither keeps running
        // after the fragment is gone.
        destroyMediaPlayer();
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Nulled so a later initLocation call would build a fresh client instead of restarting a
        // destroyed one.
        mlocationClient = null;
    }

    /**
     * Opens the route map from the last fix to the given point, passing both coordinates plus the
     * title and description as extras.
     */
    protected void openMap(double lat, double lng, String title, String desc) {
        // Location counts as available only when one of the last coordinates exceeds 0.001; until
        // the first fix both are 0.0 and the user is asked to wait.
        if (mLastLat> 0.001 || mLastLon> 0.001) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), InfoWindowActivity.class);
            intent.putExtra("Param_Slat", mLastLat);
            intent.putExtra("Param_Slng", mLastLon);
            intent.putExtra("Param_Elat", lat);
            intent.putExtra("Param_Elng", lng);
            intent.putExtra("Param_Title", title);
            intent.putExtra("Param_Desc", desc);
            startActivity(intent);
        } else {
            YYUtil.toastUser(getActivity(), "正在定位，请稍候..");
        }
    }

    static final int MinuteSpan = 10;
    /**
     * 10 * 60 * 1000 * 24 * 6 = 86,400,000 ms, which is 24 hours.
     */
    static final int ONEDAY_MILLION_SECOND = MinuteSpan * 60 * 1000 * 24 * 6;

    /**
     * Single-choice list adapter used by both dialogs; each row is a check box, and only the row
     * at selectidx is checked.
     */
    class OrderSelectAdapter extends AbsAdapter {

        public OrderSelectAdapter(Context context, List<String> list) {
            super(context, R.layout.orderinfo_complete_listitem);
            items = list;
        }

        /**
         * Highlighted row, or -1 for none; nextStep treats a negative value as nothing chosen.
         * setListByStep writes it directly, while setSelectidx also refreshes the list.
         */
        int selectidx = -1;

        List<String> items;

        @Override
        public int getCount() {
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        public void setItems(List<String> strs) {
            items = strs;
            notifyDataSetChanged();
        }

        public int getSelectidx() {
            return selectidx;
        }

        public void setSelectidx(int selectidx) {
            this.selectidx = selectidx;
            notifyDataSetChanged();
        }

        /**
         * Every row's checked state is set explicitly, so recycled views never keep a stale check.
         */
        @Override
        public void setItemView(int position, View convertView) {
            CheckBox cb = (CheckBox) convertView
                    .findViewById(R.id.oi_complete_listitem_check);
            cb.setText(items.get(position));
            if (position == selectidx) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        }
    }

    /**
     * Opens the address picker for the start or end address. It passes that end's city from the
     * draft's line, the line's address text and any name picked earlier, so the picker can start
     * from them.
     */
    private void gotoSelectAddrFrag(int requestCode) {
        // Defaults to the first line and switches to the entry matching the draft's lineid; if
        // several match, the last one wins.
        LinePnumBean.LineBean lb = mLinePnumBean.lines.get(0);
        for (LinePnumBean.LineBean nlb : mLinePnumBean.lines) {
            if (mPrevSelectecInfo.lineid == nlb.lineid) {
                lb = nlb;
            }
        }
        Intent intent = new Intent(getActivity(), SelectAddrActivity.class);
        // The request code chooses between the start and end fields: the scity, linesaddr and
        // saddrname values for the start picker, and the ecity, lineeaddr and eaddrname values for
        // the end picker.
        intent.putExtra("city", requestCode == REQUEST_CODE_SELECT_SADDR ? lb.scity : lb.ecity);
        intent.putExtra("saddr", requestCode == REQUEST_CODE_SELECT_SADDR ? mPrevSelectecInfo.linesaddr : mPrevSelectecInfo.lineeaddr);
        intent.putExtra("addrName", requestCode == REQUEST_CODE_SELECT_SADDR ? mPrevSelectecInfo.saddrname : mPrevSelectecInfo.eaddrname);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Writes a picked address into the draft and into the dialog label. Setting the label is what
     * lets the address page's next button pass its check. Cancelled pickers and other request
     * codes change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_SADDR && resultCode == Activity.RESULT_OK) {
            String addrName = data.getStringExtra("addrName");
            String addr = data.getStringExtra("addr");
            // Missing coordinates default to 0, and they are stored as they are.
            double lng = data.getDoubleExtra("lng", 0);
            double lat = data.getDoubleExtra("lat", 0);
            mTvDialogSelectSaddr.setText(addrName);
            mPrevSelectecInfo.saddr = addr;
            mPrevSelectecInfo.saddrname = addrName;
            mPrevSelectecInfo.slat = lat;
            mPrevSelectecInfo.slng = lng;
        } else if (requestCode == REQUEST_CODE_SELECT_EADDR && resultCode == Activity.RESULT_OK) {
            String addrName = data.getStringExtra("addrName");
            String addr = data.getStringExtra("addr");
            double lng = data.getDoubleExtra("lng", 0);
            double lat = data.getDoubleExtra("lat", 0);
            mTvDialogSelectEaddr.setText(addrName);
            mPrevSelectecInfo.eaddr = addr;
            mPrevSelectecInfo.eaddrname = addrName;
            mPrevSelectecInfo.elat = lat;
            mPrevSelectecInfo.elng = lng;
        }
    }
}
