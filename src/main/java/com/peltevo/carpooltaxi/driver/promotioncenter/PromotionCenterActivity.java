/*
 * Shows promotion earnings in a list header and a paged list of promotion orders, filtered by a
 * picked date and an order type. init wires the buttons and pull-to-refresh, builds the header
 * with initHeader, then loads the first page. getOrderList sends the page, date and type and, on
 * success, refreshes the header, replaces or appends rows, advances page and stores the invitation
 * code that the download button passes on. page, list, type, dateStr and headerViewH are shared
 * between the listeners and the network callback. A floating copy of the date and type controls
 * shows once the list scrolls past the header.
 */
package com.peltevo.carpooltaxi.driver.promotioncenter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.peltevo.carpooltaxi.driver.promotioncenter.adapter.PromotionOrderAdapter;
import com.peltevo.carpooltaxi.driver.promotioncenter.databinding.PromotioncenterActivityMainBinding;
import com.peltevo.carpooltaxi.driver.promotioncenter.vm.PromotionCenterActivityVM;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.calronix.lazy.repository.adapter.NetCallBackAdapter;
import net.calronix.lazy.repository.net.NetRepository;
import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.BasePromotionOrderBean;
import net.calronix.lazy.repository.net.dto.PromotionOrderBean;
import net.calronix.lazy.repository.net.params.PromotionCenterParam;
import net.calronix.lazy.utils.DateUtils;
import net.calronix.lazy.utils.StringUtils;
import net.calronix.lazy.view.RouteBuilder;
import net.calronix.lazy.view.activity.BaseActivity;

public class PromotionCenterActivity extends BaseActivity<PromotioncenterActivityMainBinding, PromotionCenterActivityVM>
{
    private PromotionOrderAdapter adapter;
    private List<PromotionOrderBean> list = new ArrayList<>();
    /**
     * Next page to request; reset to 1 on refresh and incremented after each successful response.
     */
    private int page = 1;
    private View headerView;
    /**
     * Scroll threshold for the floating layer; it is 0 until the first successful response
     * measures the header, so before then any downward scroll shows the layer.
     */
    private int headerViewH;
    private LinearLayout layoutDate;
    private TextView tvDate;

    private LinearLayout layoutType;
    private TextView tvType;
    /**
     * Order matches the action-sheet positions, which typeOnClickListener maps to server type
     * codes.
     */
    private String[] typeArray = new String[]{"全部订单", "有效首单", "无效首单"};
    /**
     * Server type code, not an index into typeArray: 0, 2 or 3.
     */
    private int type = 0;

    private LinearLayout layoutRule;
    /**
     * 今日收入
     */
    private TextView tvTodayAmount;
    /**
     * 今日单数
     */
    private TextView tvTodayOrderCount;
    /**
     * 累计推广收入
     */
    private TextView tvTotalAmount;
    /**
     * 累计推广单数
     */
    private TextView tvTotalCount;
    /**
     * Null until the first successful response.
     */
    private String invitationCode;
    @Override
    public int getRootViewLayoutId()
    {
        return R.layout.promotioncenter_activity_main;
    }

    @Override
    public void init()
    {
        mBinding.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAction();
            }
        });
        mBinding.tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Passes the invitation code under the key "url", which the download screen reads.
                bundle.putString("url", invitationCode);
                startActivityAction(new RouteBuilder().setActivityPath("/promotioncenter/DownloadInvitionCode").setBundle(bundle));
            }
        });
        mBinding.tvPromotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityAction(new RouteBuilder().setActivityPath("/promotioncenter/video"));
            }
        });
        mBinding.mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshfLayout) {
                // Uses the current page without resetting it, so rows are appended.
                getOrderList(true, dateStr, type);
            }
        });
        mBinding.mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // getOrderList also resets page when isLoadMore is false; both keep the first page
                // as the request.
                page = 1;
                getOrderList(false, dateStr, type);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PromotionOrderAdapter(R.layout.promotioncenter_main_item_promotion_order, list);
        adapter.addHeaderView(initHeader());
        mBinding.mRecyclerView.setAdapter(adapter);
        mBinding.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Sums dy deltas since the listener was attached, giving the list's scroll offset from
            // the top.
            private int scrollY = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                // Example: header 600px tall with a 100px date row gives a threshold of 500, so
                // the layer appears after scrolling 501px down and hides again below that.
                if(scrollY > headerViewH)
                {
                    mBinding.layoutFloatingLayer.setVisibility(View.VISIBLE);
                }
                else
                {
                    mBinding.layoutFloatingLayer.setVisibility(View.GONE);
                }
            }
        });

        // The first load passes isLoadMore true with page already 1 and list empty, so nothing is
        // cleared; dateStr is still unset here.
        getOrderList(true, dateStr, type);
    }

    private void getOrderList(boolean isLoadMore, String date, int type)
    {
        if(!isLoadMore)
        {
            page = 1;
        }
        // Paired with closeExtLayoutAction in onAfterResponse; supportExtLayout returning true
        // enables this layout.
        showExtLayoutAction();
        PromotionCenterParam param = new PromotionCenterParam();
        // Sends an empty string rather than null when no date is chosen.
        param.setDate(StringUtils.isEmpty(date)?"":date);
        param.setPage(page);
        param.setType(type);
        NetRepository.getPromotionCenterOrderList(this, param, new NetCallBackAdapter<BasePromotionOrderBean>() {
            @Override
            public void onSuccess(BasePromotionOrderBean basePromotionOrderBean) {
                super.onSuccess(basePromotionOrderBean);
                updateHeaderData(basePromotionOrderBean);
                // A refresh clears old rows before adding the first page; a load-more keeps them
                // and appends.
                if(!isLoadMore){
                    list.clear();
                }
                // Advances even when the returned page is empty.
                page += 1;
                if(basePromotionOrderBean.getOrderList() != null && basePromotionOrderBean.getOrderList().size() > 0)
                {
                    list.addAll(basePromotionOrderBean.getOrderList());
                }
                adapter.setNewData(list);
                invitationCode = basePromotionOrderBean.getInvitationCodeHorizontal();
            }

            @Override
            public void onFail(BaseBean baseBean) {
                super.onFail(baseBean);
            }

            @Override
            public void onAfterResponse() {
                super.onAfterResponse();
                closeExtLayoutAction();
                // Both indicators are finished because the callback does not know whether a
                // refresh or a load-more started the request.
                mBinding.mSmartRefreshLayout.finishLoadMore();
                mBinding.mSmartRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Rebuilds one row per rule, removing old rows first so repeated responses do not stack
     * duplicates; a null or empty list hides the container.
     */
    private void initRule(LinearLayout linearLayout, List<String> rules)
    {
        linearLayout.removeAllViews();
        if(rules != null && rules.size() > 0)
        {
            linearLayout.setVisibility(View.VISIBLE);
            for(String rule:rules)
            {
                View ruleView = View.inflate(this, R.layout.promotioncenter_activity_main_view_rule, null);
                TextView tvRule = ruleView.findViewById(R.id.tv_content);
                tvRule.setText(rule);
                linearLayout.addView(ruleView);
            }
        }
        else
        {
            linearLayout.setVisibility(View.GONE);
        }
    }

    private void updateHeaderData(BasePromotionOrderBean data){
        // Amounts arrive in hundredths and are shown with two decimals, e.g. 12345 becomes
        // "123.45".
        tvTodayAmount.setText(String.format("%.2f", (double)data.getTodayAmount() / 100.0));
        tvTodayOrderCount.setText(String.format("今日%s单", data.getTodayCount()));
        tvTotalAmount.setText(String.format("累计推广收入　%.2f元", (double)data.getTotalAmount() / 100.0));
        tvTotalCount.setText(String.format("累计推广单数　%s单", data.getTotalCount()));
        initRule(layoutRule, data.getRule());
        // Posted so the heights are read after layout has measured the header with its new rule
        // rows; subtracting the date row keeps that row reachable before the floating copy
        // appears.
        headerView.post(new Runnable() {
            @Override
            public void run() {
                headerViewH = headerView.getHeight() - layoutDate.getHeight();
            }
        });
    }

    /**
     * Inflated with no parent because the adapter attaches it; the same two listeners go to the
     * header controls and the floating copies, so either opens the same dialog. The listener
     * fields are set by field initializers, so they exist before init calls this.
     */
    private View initHeader()
    {
        headerView = View.inflate(this, R.layout.promotioncenter_activity_main_list_header, null);
        tvTodayAmount = headerView.findViewById(R.id.tv_today_amount);
        tvTodayOrderCount = headerView.findViewById(R.id.tv_today_order_count);
        tvTotalAmount = headerView.findViewById(R.id.tv_total_amount);
        tvTotalCount = headerView.findViewById(R.id.tv_total_count);

        layoutRule = headerView.findViewById(R.id.layout_rule);

        layoutDate = headerView.findViewById(R.id.layout_date);
        tvDate = headerView.findViewById(R.id.tv_date);
        layoutType = headerView.findViewById(R.id.layout_type);
        tvType = headerView.findViewById(R.id.tv_type);

        layoutDate.setOnClickListener(dateOnClickListener);
        tvDate.setOnClickListener(dateOnClickListener);
        layoutType.setOnClickListener(typeOnClickListener);
        tvType.setOnClickListener(typeOnClickListener);

        mBinding.layoutDate.setOnClickListener(dateOnClickListener);
        mBinding.tvDate.setOnClickListener(dateOnClickListener);
        mBinding.layoutType.setOnClickListener(typeOnClickListener);
        mBinding.tvType.setOnClickListener(typeOnClickListener);

        return headerView;
    }

    /**
     * Maps sheet positions 0, 1, 2 to type codes 0, 2, 3; e.g. choosing position 1 sets type 2.
     * Both labels are updated, then the list reloads from page 1 with the current date.
     */
    private View.OnClickListener typeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final ActionSheetDialog actionSheetDialog = new ActionSheetDialog(PromotionCenterActivity.this, typeArray, mBinding.tvType);
            actionSheetDialog.isTitleShow(false).show();
            actionSheetDialog.setOnOperItemClickL(new OnOperItemClickL() {

                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Ignores positions outside the label array.
                    if(position < typeArray.length)
                    {
                        switch (position)
                        {
                            case 0:
                                type = 0;
                                break;
                            case 1:
                                type = 2;
                                break;
                            case 2:
                                type = 3;
                                break;
                        }
                        mBinding.tvType.setText(typeArray[position]);
                        tvType.setText(typeArray[position]);
                        getOrderList(false, dateStr, type);
                        actionSheetDialog.dismiss();
                    }
                }
            });
        }
    };

    /**
     * Holds the picked date as yyyy-MM-dd; null until a date is chosen.
     */
    private String dateStr;
    private View.OnClickListener dateOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TimePickerBuilder timePickerBuilder = new TimePickerBuilder(PromotionCenterActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    try
                    {
                        // If formatting throws, dateStr keeps its previous value and that value is
                        // still requested below.
                        dateStr = DateUtils.dateFormat(date, "yyyy-MM-dd");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Logger.d(e.getMessage()+"");
                    }
                    // Today only changes the label; the request still sends the formatted date.
                    if(DateUtils.isToday(date))
                    {
                        mBinding.tvDate.setText("今天");
                        tvDate.setText("今天");
                    }
                    else
                    {
                        mBinding.tvDate.setText(dateStr);
                        tvDate.setText(dateStr);
                    }
                    getOrderList(false, dateStr, type);
                }
            });
            timePickerBuilder.setTitleText("请选择日期").setCancelColor(Color.BLACK).setSubmitColor(Color.BLACK);
            TimePickerView pvTime = timePickerBuilder.build();
            pvTime.show();
        }
    };

    /**
     * Enables the extra layout shown and hidden around each order-list request.
     */
    @Override
    public boolean supportExtLayout()
    {
        return true;
    }

}
