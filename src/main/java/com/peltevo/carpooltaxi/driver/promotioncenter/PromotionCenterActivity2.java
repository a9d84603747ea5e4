/*
 * Shows a driver's promotion earnings and the list of promotion orders behind them. init wires the
 * back, download, date and type controls, builds a vertical list with a header view, and makes the
 * first request. getOrderList sends the current date and type. On success it fills the summary
 * text views, refills the shared list and hands it to the adapter, and keeps the invitation code
 * for the download button. The date picker and the type sheet each change only their own field
 * (dateStr or type) and then call getOrderList with both, so every reload combines the latest date
 * with the latest type.
 */
package com.peltevo.carpooltaxi.driver.promotioncenter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.orhanobut.logger.Logger;
import com.peltevo.carpooltaxi.driver.promotioncenter.adapter.PromotionOrderAdapter2;
import com.peltevo.carpooltaxi.driver.promotioncenter.databinding.PromotioncenterActivityMain2Binding;
import com.peltevo.carpooltaxi.driver.promotioncenter.vm.PromotionCenterActivityVM;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.calronix.lazy.repository.adapter.NetCallBackAdapter;
import net.calronix.lazy.repository.net.NetRepository;
import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.BasePromotionOrderBean2;
import net.calronix.lazy.repository.net.dto.PromotionOrderBean2;
import net.calronix.lazy.repository.net.params.PromotionCenterParam2;
import net.calronix.lazy.utils.DateUtils;
import net.calronix.lazy.utils.StringUtils;
import net.calronix.lazy.view.AI;
import net.calronix.lazy.view.activity.BaseActivity;

/**
 * @desc 推广中心
 */
public class PromotionCenterActivity2 extends BaseActivity<PromotioncenterActivityMain2Binding, PromotionCenterActivityVM> {

    /**
     * The adapter is built on this same instance, and each response refills it in place rather
     * than replacing it.
     */
    private List<PromotionOrderBean2> list = new ArrayList<>();
    private PromotionOrderAdapter2 adapter;

    /**
     * Null until the first successful response. The download button passes it on under the "url"
     * key, so a tap before loading finishes passes null.
     */
    private String invitationCode;

    /**
     * Null until a date is picked, so the first request sends an empty date.
     */
    private String dateStr; //查看的日期， 在回调中修改赋值
    /**
     * The array index doubles as the type code: the sheet's item position sets type and also picks
     * this label.
     */
    private String[] typeReward = {"全部", "待解锁", "已到账"};
    private int type = 0; // 0 全部，1 待解锁，2 已到账

    @Override
    public int getRootViewLayoutId() {
        return R.layout.promotioncenter_activity_main2;
    }

    @Override
    public void init() {
        // 返回
        mBinding.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAction();
            }
        });

        // 下载邀请码
        mBinding.tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url",invitationCode);
                startActivityAction(new AI().ap("/promotioncenter/DownloadInvitionCode").b(bundle));
            }
        });

        // 查看日期
        mBinding.layoutDate.setOnClickListener(dateOnClickListener);

        // 查看类型
        mBinding.layoutType.setOnClickListener(typeOnClickListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.mRecyclerView.setLayoutManager(layoutManager);

        adapter = new PromotionOrderAdapter2(R.layout.promotioncenter_main_item_promotion_order, list);
        View header = View.inflate(this, R.layout.promotioncenter_main_item_promotion_order2header, null);
        adapter.setHeaderView(header);
        mBinding.mRecyclerView.setAdapter(adapter);

        // First load: dateStr is still null and type is 0.
        getOrderList(dateStr, type);
    }


    /**
     *  获取订单列表
     * @param type 0全部 1待解锁 2已到账
     */
    private void getOrderList(String date, int type){
        showExtLayoutAction();
        PromotionCenterParam2 param = new PromotionCenterParam2();
        // A null or empty date is sent as an empty string, never as null.
        param.setDate(StringUtils.isEmpty(date)?"":date);
        param.setType(type);
        NetRepository.getPromotionCenterOrderList2(this, param, new NetCallBackAdapter<BasePromotionOrderBean2>(){
            @Override
            public void onSuccess(BasePromotionOrderBean2 data) {
                super.onSuccess(data);
                // Amounts are divided by 100 and shown with two decimals, e.g. 1234 becomes
                // "12.34".
                mBinding.tvTodayAmountLock.setText(String.format("%.2f", data.getTodaydjs() / 100f));
                mBinding.tvTotalAmountLock.setText(String.format("累计锁定推广金 %.2f", data.getDjs() / 100f));
                mBinding.tvTodayAmount.setText(String.format("%.2f", data.getTodayydz() / 100f));
                mBinding.tvTotalAmount.setText(String.format("累计到账推广金 %.2f", data.getYdz() / 100f));
                mBinding.tvRule.setText(data.getRule());
                // The first-order prices are shown as received, with "元" appended and no scaling.
                mBinding.tvRewardFollow.setText(data.getFirst_order_price() + "元");
                mBinding.tvRewardBycar.setText(data.getFirst_order_price_js() + "元");
                // Clearing first makes a new filter replace the old rows instead of adding to
                // them. A null or empty data field leaves the list empty.
                list.clear();
                if (data.getData() != null && data.getData().size() > 0){
                    list.addAll(data.getData());
                }
                adapter.setNewData(list);
                invitationCode = data.getInvitationCodeHorizontal();
            }

            @Override
            public void onFail(BaseBean baseBean) {
                super.onFail(baseBean);
            }

            @Override
            public void onAfterResponse() {
                super.onAfterResponse();
                // Closes the loading layout opened at the start of getOrderList.
                closeExtLayoutAction();
            }
        });
    }

    private View.OnClickListener dateOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TimePickerView pvTme = new TimePickerBuilder(PromotionCenterActivity2.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    try {
                        // If formatting throws, dateStr keeps its previous value, and the request
                        // below still uses that value.
                        dateStr = DateUtils.dateFormat(date, "yyyy-MM-dd");
                    }catch (Exception e){
                        e.printStackTrace();
                        Logger.d(""+e.getMessage());
                    }
                    // Today's date is labelled "今天", but the formatted date in dateStr is still
                    // what gets sent.
                    if (DateUtils.isToday(date)){
                        mBinding.tvDate.setText("今天");
                    }else{
                        mBinding.tvDate.setText(dateStr);
                    }
                    // Reuses whatever type was last chosen in the type sheet.
                    getOrderList(dateStr, type);
                }
            })
                    .setTitleText("请选择日期")
                    .setCancelColor(Color.BLACK)
                    .setSubmitColor(Color.BLACK)
                    .build();
            pvTme.show();
        }
    };

    private View.OnClickListener typeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final ActionSheetDialog dialog = new ActionSheetDialog(PromotionCenterActivity2.this, typeReward, mBinding.tvType);
            dialog.isTitleShow(false).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions past the three labels are ignored. Positions 0 to 2 map to the
                    // type code of the same value.
                    if (position >= typeReward.length){
                        return;
                    }

                    switch (position){
                        case 0:
                            type = 0;
                            break;
                        case 1:
                            type = 1;
                            break;
                        case 2:
                            type = 2;
                            break;
                    }
                    mBinding.tvType.setText(typeReward[position]);

                    // The request starts before the dialog is dismissed. The shown label and type
                    // are already updated at this point.
                    getOrderList(dateStr, type);
                    dialog.dismiss();
                }
            });

        }
    };

    @Override
    public boolean supportExtLayout() {
        return true;
    }
}
