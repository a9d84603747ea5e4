/*
 * Lists the drivers a HeDan order can be handed to, in a two-column grid, and performs the
 * handover. onViewCreated sets up the list and requests the drivers;
 * GetHeDanDriverListAsyncHandler feeds a successful reply into DriverListAdapter. Each row has a
 * call button and a name button: calling a driver raises that driver's call count, and only a
 * driver called at least once can be picked. Picking sends the transfer request and reports the
 * result in a CommonTipsDialog. The OK button and an acknowledged success both finish the host
 * activity.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.CommonTipsDialog;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.bean.HeDanDriverList;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;

import java.util.ArrayList;
import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

import org.apache.http.Header;

public class HeDanTransferDialogFrag extends BaseFrag implements View.OnClickListener{

    private TextView mTvTitle;
    private RecyclerView mViewList;
    private DriverListAdapter mDriverListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_hedan_transfer, container, false);
        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because the reply handler writes into the adapter it creates.
        initView();
        getHeDanDriverList();
    }

    private void initView(){
        // getView is already non-null here because this runs from onViewCreated.
        this.mTvTitle = (TextView) getView().findViewById(R.id.tv_title);

        this.mViewList = (RecyclerView) getView().findViewById(R.id.recycler_view);
        //写在将adapter赋值给recyclerview之前
        final GridLayoutManager manager = new GridLayoutManager(mViewList.getContext(), 2);
        // Two spans per row, so drivers are laid out in pairs.
        mViewList.setLayoutManager(manager);
        this.mDriverListAdapter = new DriverListAdapter(this.getActivity());
        this.mViewList.setItemAnimator(new DefaultItemAnimator());
        this.mViewList.setAdapter(mDriverListAdapter);
        this.getView().findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    private void setHeDanDriverList(HeDanDriverList heDanDriverList){
        // The adapter keeps the bean's list itself, so call counts raised later are written into
        // that same list.
        this.mDriverListAdapter.setData(heDanDriverList.getDriverList());
    }

    private void getHeDanDriverList(){
        // Each request builds a new handler, which registers itself as the current one while being
        // constructed.
        NetAdapter.getHeDanDriverList(getActivity(), false, new GetHeDanDriverListAsyncHandler());
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.btn_ok){
            this.getActivity().finish();
        }
    }

    public class DriverListAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private LayoutInflater mLayoutInflater;
        /**
         * Starts empty so getItemCount returns 0 until the first successful reply.
         */
        private List<HeDanDriverList.HeDanDriverInfo> driverList = new ArrayList<>();

        public DriverListAdapter(Context context) {
            this.mContext = context;
            this.mLayoutInflater = LayoutInflater.from(this.mContext);
        }

        /**
         * Replaces the whole list and redraws every row; no per-item change is reported.
         */
        public void setData(List<HeDanDriverList.HeDanDriverInfo> driverList) {
            this.driverList = driverList;
            this.notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = mLayoutInflater.inflate(R.layout.list_item_hedan_transfer, parent, false);
            return new MyViewHolder(item);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final HeDanDriverList.HeDanDriverInfo heDanDriverInfo = this.driverList.get(position);
            // A null entry is skipped and its holder is not rebound.
            if(heDanDriverInfo == null){
                return;
            }
            MyViewHolder myHolder = (MyViewHolder) holder;
            // The badge shows the count from the bean, which grows with each call button press,
            // and is hidden at zero.
            if(heDanDriverInfo.getCallCount()>0){
                myHolder.callCount.setVisibility(View.VISIBLE);
                myHolder.callCount.setText(String.valueOf(heDanDriverInfo.getCallCount()));
            }else{
                myHolder.callCount.setVisibility(View.GONE);
            }

            myHolder.tvDriverName.setText(heDanDriverInfo.getName());
            // Both listeners read the driver from the view's tag, which each bind overwrites, so a
            // recycled view acts on the row it now shows.
            myHolder.tvDriverName.setTag(heDanDriverInfo);
            myHolder.tvDriverName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final HeDanDriverList.HeDanDriverInfo tempHeDanDriverInfo = (HeDanDriverList.HeDanDriverInfo) v.getTag();
                    // Transfer is gated on having called the driver: with a count of 0 only a tip
                    // is shown; after one call-button press the count is 1 and this branch sends
                    // the request.
                    if (tempHeDanDriverInfo.getCallCount()< 1) {
                        CPDUtil.toastUser(mContext, getString(R.string.hedan_transfer_tips));
                    } else {
                        NetAdapter.transferHeDanDriverList(DriverListAdapter.this.mContext, tempHeDanDriverInfo.getDriverId(), new AsyncStringHandler() {
                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                // A network failure gets a fixed failure dialog, while a
                                // server-side refusal below shows the server's own tip instead.
                                new CommonTipsDialog(HeDanTransferDialogFrag.this.getActivity()).showTipsDilaog(R.string.hedan_transfer_fail_title, R.string.hedan_transfer_fail_message, R.string.title_i_have_know);
                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String response) {
                                BaseBean bb = App.getInstance().getBeanFromJson(response, BaseBean.class);
                                if (bb.isResultSuccess()) {
                                    String alertTitle = getString(R.string.hedan_transfer_success_title, tempHeDanDriverInfo.getName());
                                    String alertMessage = getString(R.string.hedan_transfer_success_message, tempHeDanDriverInfo.getName(), 2);
                                    // Only acknowledging the success dialog finishes the host; the
                                    // failure dialogs leave the list open for another choice.
                                    new CommonTipsDialog(HeDanTransferDialogFrag.this.getActivity()).showTipsDilaog(alertTitle, alertMessage, getString(R.string.title_i_have_know), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //关闭自身
                                            HeDanTransferDialogFrag.this.getActivity().finish();
                                        }
                                    });
                                } else {
                                    new CommonTipsDialog(HeDanTransferDialogFrag.this.getActivity()).showTipsDilaog(getString(R.string.hedan_transfer_fail_title), bb.getShowTip(mContext), getString(R.string.title_i_have_know));
                                }
                            }
                        });
                    }
                }
            });
            myHolder.ivBtnCall.setTag(heDanDriverInfo);
            myHolder.ivBtnCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view){
                    HeDanDriverList.HeDanDriverInfo tempHeDanDriverInfo = (HeDanDriverList.HeDanDriverInfo)view.getTag();
                    App.getInstance().callPhone(mContext,tempHeDanDriverInfo.getPhone());
                    // Raising the count right after starting the call unlocks transfer for this
                    // driver; the full refresh makes its badge appear at 1 on the first press.
                    tempHeDanDriverInfo.setCallCount(tempHeDanDriverInfo.getCallCount()+1);
                    notifyDataSetChanged();
                }
            });
        }


        /**
         * Caches the three row views so binding does not repeat findViewById.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView tvDriverName;
            public ImageView ivBtnCall;
            public TextView callCount;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.tvDriverName = (TextView) itemView.findViewById(R.id.tv_driver_name);
                this.ivBtnCall = (ImageView) itemView.findViewById(R.id.iv_btn_call);
                this.callCount = (TextView) itemView.findViewById(R.id.call_count);
            }
        }

        @Override
        public int getItemCount() {
            return this.driverList.size();
        }


    }

    public class GetHeDanDriverListAsyncHandler extends AsyncStringHandler{
        /**
         * Registering in the constructor makes the newest handler the only one whose callbacks
         * take effect.
         */
        public GetHeDanDriverListAsyncHandler(){
            HeDanTransferDialogFrag.this.mGetHeDanDriverListAsyncHandler = this;
        }
        @Override
        public void onFailure(int statusCode, Header[] headerArray, String responseString, Throwable throwable) {
            // Replies for a superseded request are dropped here and in onSuccess.
            if (HeDanTransferDialogFrag.this.mGetHeDanDriverListAsyncHandler != this) return;
            // A fresh, empty HeDanDriverList supplies the tip text, as no response bean exists on
            // failure.
            CPDUtil.toastUser(HeDanTransferDialogFrag.this.getActivity(), new HeDanDriverList().getShowTip(HeDanTransferDialogFrag.this.getActivity()));
        }

        @Override
        public void onSuccess(int statusCode, Header[] headerArray, String responseString) {
            if (HeDanTransferDialogFrag.this.mGetHeDanDriverListAsyncHandler != this) return;
            final HeDanDriverList heDanDriverList = App.getInstance().getBeanFromJson(responseString, HeDanDriverList.class);
            // Only a successful result replaces the adapter data; otherwise the list keeps its
            // current rows and the server tip is toasted.
            if (heDanDriverList.isResultSuccess()) {
                HeDanTransferDialogFrag.this.setHeDanDriverList(heDanDriverList);
            } else {
                CPDUtil.toastUser(HeDanTransferDialogFrag.this.getActivity(), heDanDriverList.getShowTip(HeDanTransferDialogFrag.this.getActivity()));
            }

        }
    }

    /**
     * Holds the handler of the latest driver-list request; both callbacks compare against it by
     * identity.
     */
    private GetHeDanDriverListAsyncHandler mGetHeDanDriverListAsyncHandler;
}
