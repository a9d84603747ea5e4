/*
 * Shows a driver's bills for the day, lets the driver add bills, edit their notes and delete them
 * locally, and uploads the whole list after two confirmations. onCreate builds the views and
 * requests the driver's info. Only when that succeeds is the bill list requested; its result goes
 * into mDriverDateBill and is handed to the adapter, so both share one DateBillDriver. Add, modify
 * and delete then change that shared bills list directly and just call notifyDataSetChanged. Each
 * network handler registers itself as the latest when constructed and drops its callbacks once a
 * newer one exists.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.CommonTipsDialog;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.bean.DateBillDriver;
import com.peltevo.carpooltaxi.driver.bean.DateBillUpload;
import com.peltevo.carpooltaxi.driver.bean.HeDanDriverList;
import com.peltevo.carpooltaxi.driver.bean.LineInfo;
import com.peltevo.carpooltaxi.driver.dialog.DateBillAddTripDialog;
import com.peltevo.carpooltaxi.driver.dialog.DateBillModifyDialog;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.NumberFormat;
import com.peltevo.carpooltaxi.driver.view.DividerItemDecoration;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.MyInfoBean;

import org.apache.http.Header;

public class DateBillReportActivity extends BaseActivity implements View.OnClickListener {

    private TitleView mTitleView;

    private RecyclerView mViewList;
    private ImageView mTvEmpty;

    /**
     * Set from the info response and passed to the add-trip dialog; the bill list that addTrip
     * also needs is requested only after this loads successfully.
     */
    private MyInfoBean mInfoBean;
    /**
     * Null until a bill list with non-null bills and lineinfo arrives. The add, upload and modify
     * paths read it, and the adapter holds the same object.
     */
    private DateBillDriver mDriverDateBill;
    private DriverDateBillListAdapter mDriverDateBillListAdapter;

    /**
     * Each holds the most recently constructed handler of its kind; a handler compares itself with
     * its field and ignores callbacks once it has been replaced.
     */
    private UploadDateBillListAsyncHandler mUploadDateBillListAsyncHandler;
    private GetDateBillListAsyncHandler mGetDateBillListAsyncHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the inflated layout uses this theme.
        setTheme(R.style.mainInverseTheme);
        setContentView(R.layout.activity_date_bill_report);

        initView();

        // Starts the load chain: info first, then the bill list from the info success callback.
        getDriverInfo();
    }

    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setTitle(R.string.title_date_bill_report);
        mTitleView.setTitleBackVisibility(View.VISIBLE);
        // The back arrow closes the screen without any upload.
        mTitleView.setTitleBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleView.setTitleRightText(getString(R.string.title_btn_add_trip));
        // The right title button adds a trip; addTrip ignores the click until the data is loaded.
        mTitleView.setTitleRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTrip();
            }
        });

        mViewList = (RecyclerView) findViewById(R.id.recycler_view);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mViewList.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mViewList.setLayoutManager(linearLayoutManager);

        mDriverDateBillListAdapter = new DriverDateBillListAdapter(this);
        mViewList.setItemAnimator(new DefaultItemAnimator());
        mViewList.addItemDecoration(new DividerItemDecoration(mViewList.getContext(), 1));
        // The adapter has no data yet, so getItemCount returns 0 until setData is called.
        mViewList.setAdapter(mDriverDateBillListAdapter);

        // Handled by this activity's onClick, which dispatches by view id.
        findViewById(R.id.btn_upload_date_bill).setOnClickListener(this);
    }

    private void addTrip() {
        // Adding needs a loaded list whose lineinfo has exactly two entries; otherwise the click
        // does nothing and shows no message.
        if (mDriverDateBill == null || mDriverDateBill.lineinfo == null
                || mDriverDateBill.lineinfo.size() != 2) {
            return;
        }

        DateBillAddTripDialog dateBillAddTripDialog = new DateBillAddTripDialog(this, mInfoBean, mDriverDateBill);
        dateBillAddTripDialog.setOnAddTripListener(new DateBillAddTripDialog.OnAddTripListener() {
            @Override
            public void onAddTrip(DateBillDriver.DateBillItem billItem) {
                // Appends to the list the adapter also holds, so notifying is enough. With 3
                // bills, the new one becomes index 3, the second trip of row 2.
                mDriverDateBill.bills.add(billItem);
                mDriverDateBillListAdapter.notifyDataSetChanged();
            }
        });
        dateBillAddTripDialog.show();
    }

    private void setDriverDateBillList(DateBillDriver dateBillDriver) {
        // A response missing either list is rejected with a toast, and any data already shown
        // stays.
        if (dateBillDriver.bills == null || dateBillDriver.lineinfo == null) {
            CPDUtil.toastUser(this, R.string.tip_data_error);
            return;
        }

        // Activity and adapter keep the same object, so later edits to bills are visible to both.
        mDriverDateBill = dateBillDriver;
        mDriverDateBillListAdapter.setData(dateBillDriver);
    }

    private void getDriverDateBillList() {
        // Constructing the handler registers it as the latest, which makes older list handlers
        // ignore their results.
        NetAdapter.getDriverDateBillNew(this, new GetDateBillListAsyncHandler());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_upload_date_bill) {
            onUploadDateBillBtnClick();
        }
    }

    private void onUploadDateBillBtnClick() {
        // Upload is ignored until a list is loaded.
        if (mDriverDateBill == null || mDriverDateBill.bills == null) {
            return;
        }

        CommonTipsDialog commonTipsDialog = new CommonTipsDialog(this);
        // First of two confirmations; only its confirm button leads on to the second.
        commonTipsDialog.setMessageTextColor(getResources().getColor(R.color.text_color_content_blue))
                .showTipsDilaog(R.string.dialog_title, R.string.dialog_message_upload_date_bill,
                        R.string.btn_confirm, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onUploadDateBillBtnClickSecond();
                    }
                }, null);
    }

    private void onUploadDateBillBtnClickSecond() {
        CommonTipsDialog commonTipsDialog = new CommonTipsDialog(this);
        commonTipsDialog.showTipsDilaog(R.string.dialog_title, R.string.dialog_message_upload_date_bill_second,
                R.string.btn_confirm, R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs only on the second confirm. Each bill's linetrmb and linermbstr are
                // overwritten with its computed total and detail, on the same objects shown in the
                // list, and those objects are sent. An empty list uploads an empty bills list.
                List<DateBillDriver.DateBillItem> billItemList = mDriverDateBill.bills;
                DateBillUpload dateBillUpload = new DateBillUpload();
                dateBillUpload.bills = new ArrayList<>();
                for (DateBillDriver.DateBillItem billItem : billItemList) {
                    billItem.linetrmb = billItem.getTotalMoney();
                    billItem.linermbstr = billItem.getBillDetail();
                    dateBillUpload.bills.add(billItem);
                }
                // The new handler replaces any earlier upload handler, so only the latest
                // request's result is acted on.
                NetAdapter.setDriverDateBillNew(DateBillReportActivity.this, dateBillUpload, new UploadDateBillListAsyncHandler());
            }
        }, null);
    }

    private void showModifyDateBillDialog(final DateBillDriver.DateBillItem dateBillItem) {
        // Finds the bill's line in the loaded lineinfo. The dialog needs it, so a bill whose
        // lineid matches no line gets a toast instead.
        final LineInfo lineInfo = getLineInfo(mDriverDateBill.lineinfo, dateBillItem.lineid);
        if (dateBillItem == null || lineInfo == null) {
            CPDUtil.toastUser(this, "系统异常");
            return;
        }

        DateBillModifyDialog dateBillModifyDialog = new DateBillModifyDialog(this, dateBillItem, lineInfo);
        dateBillModifyDialog.setOnConfirmModifyListener(new DateBillModifyDialog.OnConfirmModifyListener() {
            @Override
            public void onConfirmModify(DateBillDriver.DateBillItem modifyItem) {
                // Only the note list is copied back from the dialog's result; the edited bill's
                // other fields stay as they were.
                dateBillItem.noteList = modifyItem.noteList;
                mDriverDateBillListAdapter.notifyDataSetChanged();
            }
        });
        dateBillModifyDialog.show();
    }

    private void showDeleteDateBillDialog(final int index) {
        // Negative indexes are ignored, and deletion happens only after the driver confirms in
        // this dialog.
        if (index < 0) {
            return;
        }
        new AlertDialog.Builder(this).setTitle(R.string.dialog_title)
                .setMessage("确定要删除该账单吗")
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        confirmDeleteDateBill(index);
                    }
                }).setNegativeButton(R.string.btn_cancel, null)
                .create().show();
    }

    private void confirmDeleteDateBill(int index) {
        if (index < 0) {
            return;
        }
        // Removes by position in the flat bills list, and later bills shift down, so rows pair up
        // again. Deleting index 1 from a, b, c, d leaves rows (a, c) and (d).
        mDriverDateBill.bills.remove(index);
        mDriverDateBillListAdapter.notifyDataSetChanged();
    }

    /**
     * Row p shows bills 2p and 2p+1 of the shared list, so a list of n bills needs n/2 rows
     * rounded up.
     */
    public class DriverDateBillListAdapter extends RecyclerView.Adapter {

        private DateBillDriver mDriverDateBill;
        private LayoutInflater mLayoutInflater;
        private Context mContext;

        public DriverDateBillListAdapter(Context context) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        public void setData(DateBillDriver dateBillDriver) {
            // Keeps the caller's object, not a copy, and redraws all rows.
            mDriverDateBill = dateBillDriver;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.list_item_date_bill_report, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DateBillDriver.DateBillItem billItem1;
            // The first slot of a row holds bill position*2; row 1, for example, holds bill 2.
            // getItemCount keeps this index below the bill count.
            int billCount = mDriverDateBill.bills.size();
            int index = position * 2;
            if (billCount > index) {
                billItem1 = mDriverDateBill.bills.get(index);
            } else {
                billItem1 = null;
            }
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // The label numbers rows from 1 through NumberFormat.formatInteger, one label per pair
            // of bills.
            myViewHolder.tvStep.setText("第" + NumberFormat.formatInteger(position + 1) + "趟");
            if (billItem1 != null) {
                myViewHolder.layoutTrip1.setVisibility(View.VISIBLE);
                // Any '*' in the detail is shown as '×'. The detail is appended in red to a
                // resource prefix and parsed as HTML, for display only.
                String billDetail = billItem1.getBillDetail().replace("*", "×");
                Spanned spanned = Html.fromHtml(this.mContext.getString(R.string.bate_bill_detail_append)
                        + "<font color='#f31111'>" + billDetail + "</font>");
                myViewHolder.tvMoneyDetail1.setText(spanned);
                // The total comes from getTotalMoney, the same value written to linetrmb at
                // upload, and is formatted by CPDUtil.fenToYuan.
                myViewHolder.tvMoneyTotal1.setText(CPDUtil.fenToYuan(billItem1.getTotalMoney()));
                myViewHolder.tvPersonNum1.setText(String.valueOf(billItem1.lineOrderPnum));
                // A null note is shown as an empty string inside the note resource format.
                myViewHolder.tvNote1.setText(mContext.getString(R.string.bate_bill_note_append, billItem1.getBillNote() == null ? "" : billItem1.getBillNote()));
                // Shows the start and end address of the bill's matching line; the text is set
                // only when a match is found.
                final LineInfo lineInfo1 = getLineInfo(mDriverDateBill.lineinfo, billItem1.lineid);
                if (lineInfo1 != null) {
                    myViewHolder.tvLine1.setText(lineInfo1.saddr + "->" + lineInfo1.eaddr);
                }

                // The listener reads the bill back from the tag, so a click acts on the bill last
                // bound to this holder.
                myViewHolder.btnModify1.setTag(billItem1);
                myViewHolder.btnModify1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateBillDriver.DateBillItem billItem1 = (DateBillDriver.DateBillItem) v.getTag();
                        showModifyDateBillDialog(billItem1);
                    }
                });

                // The tag holds the row position from this bind. A click maps it to flat index
                // position*2, so row 1 deletes bill 2.
                myViewHolder.btnDelete1.setTag(position);
                myViewHolder.btnDelete1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int realPosition = (int) v.getTag();
                        showDeleteDateBillDialog(realPosition * 2);
                    }
                });
            } else {
                myViewHolder.layoutTrip1.setVisibility(View.GONE);
            }

            DateBillDriver.DateBillItem billItem2;
            int billCount1 = mDriverDateBill.bills.size();
            // The second slot holds the next bill. With 3 bills, row 1 gets index1 = 3, which is
            // past the end, so its second panel is hidden.
            int index1 = index + 1;
            if (billCount1 > index1) {
                billItem2 = mDriverDateBill.bills.get(index1);
            } else {
                billItem2 = null;
            }

            if (billItem2 != null) {
                myViewHolder.layoutTrip2.setVisibility(View.VISIBLE);

                String billDetail = billItem2.getBillDetail().replace("*", "×");
                Spanned spanned = Html.fromHtml(this.mContext.getString(R.string.bate_bill_detail_append)
                        + "<font color='#f31111'>" + billDetail + "</font>");
                myViewHolder.tvMoneyDetail2.setText(spanned);
                myViewHolder.tvMoneyTotal2.setText(CPDUtil.fenToYuan(billItem2.getTotalMoney()));
                myViewHolder.tvPersonNum2.setText(String.valueOf(billItem2.lineOrderPnum));
                myViewHolder.tvNote2.setText(mContext.getString(R.string.bate_bill_note_append, billItem2.getBillNote() != null ? billItem2.getBillNote() : ""));
                final LineInfo lineInfo2 = getLineInfo(mDriverDateBill.lineinfo, billItem2.lineid);
                if (lineInfo2 != null) {
                    myViewHolder.tvLine2.setText(lineInfo2.saddr + "->" + lineInfo2.eaddr);
                }

                myViewHolder.btnModify2.setTag(billItem2);
                myViewHolder.btnModify2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateBillDriver.DateBillItem billItem2 = (DateBillDriver.DateBillItem) v.getTag();
                        showModifyDateBillDialog(billItem2);
                    }
                });

                // Maps to flat index position*2+1, so row 1 deletes bill 3.
                myViewHolder.btnDelete2.setTag(position);
                myViewHolder.btnDelete2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int realPosition = (int) v.getTag();
                        showDeleteDateBillDialog(realPosition * 2 + 1);
                    }
                });
            } else {
                myViewHolder.layoutTrip2.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            if (mDriverDateBill == null) {
                return 0;
            }
            // Rounds up: 5 bills give 5/2 = 2 plus 1 extra, so 3 rows, while 4 bills give exactly
            // 2.
            int extra;
            if (mDriverDateBill.bills.size() % 2 > 0) {
                extra = 1;
            } else {
                extra = 0;
            }
            return mDriverDateBill.bills.size() / 2 + extra;
        }

        /**
         * The fields are filled by the ViewBinder through ButterKnife.bind, so they look unused
         * here. A failed bind is caught and printed, which leaves any unbound fields null.
         */
        @SuppressWarnings("unused")
        class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView tvStep;
            public View layoutTrip1;
            public TextView tvLine1;
            public TextView tvMoneyDetail1;
            public TextView tvMoneyTotal1;
            public TextView tvPersonNum1;
            public TextView tvNote1;
            public TextView btnModify1;
            public TextView btnDelete1;
            public View layoutTrip2;
            public TextView tvLine2;
            public TextView tvMoneyDetail2;
            public TextView tvMoneyTotal2;
            public TextView tvPersonNum2;
            public TextView tvNote2;
            public TextView btnModify2;
            public TextView btnDelete2;

            public MyViewHolder(View itemView) {
                super(itemView);
                try {
                    ButterKnife.bind(this, itemView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void getDriverInfo() {
        // Both callbacks close the waiting dialog, and any failure ends the activity, because the
        // bill list is requested only after a successful info result.
        NetAdapter.getMyInfo(this, new AsyncStringHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                WaitingTask.closeDialog();
                // The parsed bean's result flag decides whether to load the bills or show its tip
                // and close.
                mInfoBean = App.getInstance().getBeanFromJson(s, MyInfoBean.class);
                if (mInfoBean.isResultSuccess()) {
                    getDriverDateBillList();
                } else {
                    CPDUtil.toastUser(DateBillReportActivity.this, mInfoBean.getShowTip(DateBillReportActivity.this));
                    finish();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                WaitingTask.closeDialog();
                CPDUtil.toastUser(DateBillReportActivity.this, R.string.retry_network_connect);
                finish();
            }
        });
    }

    /**
     * Returns the first entry whose lineid equals the given id, or null for a null list, an empty
     * id or no match.
     */
    private LineInfo getLineInfo(List<LineInfo> lineInfoList, String lineid) {
        if (lineInfoList == null || TextUtils.isEmpty(lineid)) {
            return null;
        }

        for (LineInfo lineInfo : lineInfoList) {
            if (TextUtils.equals(lineid, lineInfo.lineid)) {
                return lineInfo;
            }
        }
        return null;
    }

    public class UploadDateBillListAsyncHandler extends AsyncStringHandler {
        public UploadDateBillListAsyncHandler() {
            // Registers this handler as the latest upload handler; callbacks of any earlier one
            // return early.
            mUploadDateBillListAsyncHandler = this;
        }

        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            if (mUploadDateBillListAsyncHandler != this) {
                return;
            }
            // The failure tip comes from a new HeDanDriverList bean, because no response body is
            // parsed here.
            CPDUtil.toastUser(DateBillReportActivity.this, new HeDanDriverList().getShowTip(DateBillReportActivity.this));
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            if (mUploadDateBillListAsyncHandler != this) {
                return;
            }
            BaseBean baseBean = App.getInstance().getBeanFromJson(s, BaseBean.class);
            // Success on the server shows a dialog whose confirm button closes the screen.
            // Otherwise the server's tip is toasted and the list stays for another try.
            if (baseBean.isResultSuccess()) {
                CommonTipsDialog commonTipsDialog = new CommonTipsDialog(DateBillReportActivity.this);
                commonTipsDialog.showTipsDilaog(getString(R.string.dialog_title), "报账成功", getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            } else {
                CPDUtil.toastUser(DateBillReportActivity.this, baseBean.getShowTip(DateBillReportActivity.this));
            }
        }
    }

    public class GetDateBillListAsyncHandler extends AsyncStringHandler {

        public GetDateBillListAsyncHandler() {
            // Registers this handler as the latest list handler, using the same scheme as the
            // upload handler.
            mGetDateBillListAsyncHandler = this;
        }

        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            if (mGetDateBillListAsyncHandler != this) {
                return;
            }
            // The failure tip comes from a new, empty DateBillDriver bean.
            CPDUtil.toastUser(DateBillReportActivity.this, new DateBillDriver().getShowTip(DateBillReportActivity.this));
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            if (mGetDateBillListAsyncHandler != this) {
                return;
            }
            DateBillDriver dateBillDriver = App.getInstance().getBeanFromJson(s, DateBillDriver.class);
            // Even on success, setDriverDateBillList still checks for missing lists before
            // anything is shown.
            if (dateBillDriver.isResultSuccess()) {
                setDriverDateBillList(dateBillDriver);
            } else {
                CPDUtil.toastUser(DateBillReportActivity.this, dateBillDriver.getShowTip(DateBillReportActivity.this));
            }
        }
    }
}
