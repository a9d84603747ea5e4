/*
 * Shows one list of driver reward tasks, chosen by the "type" argument, with pull-to-refresh. init
 * sets up the RecyclerView and refresh layout, opens the details screen with the clicked item and
 * makes the first load. getData asks the network for the tasks, refills the shared list, updates
 * the adapter and reports the amounts to the callback listener. The listener may be set before or
 * after init, and both paths pass it on to the adapter.
 */
package com.peltevo.carpooltaxi.driver.rewardcenter.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.peltevo.carpooltaxi.driver.rewardcenter.R;
import com.peltevo.carpooltaxi.driver.rewardcenter.adapter.RewardCenterMainListAdapter;
import com.peltevo.carpooltaxi.driver.rewardcenter.databinding.RewardcenterFragmentMainListBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.calronix.lazy.repository.adapter.NetCallBackAdapter;
import net.calronix.lazy.repository.net.NetRepository;
import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.BaseRewardCenterMainListBean;
import net.calronix.lazy.repository.net.dto.RewardCenterMainListBean;
import net.calronix.lazy.repository.net.params.DriverTaskListParam;
import net.calronix.lazy.view.RouteBuilder;
import net.calronix.lazy.view.fragment.BaseFragment;
import net.calronix.lazy.view.fragment.NoneFragmentViewModel;
import net.calronix.lazy.view.fragmentactivity.IBaseFragmentsActivityAction;

public class RewardCenterMainListFragment extends BaseFragment<RewardcenterFragmentMainListBinding, NoneFragmentViewModel> implements IBaseFragmentsActivityAction {

    private RewardCenterMainListAdapter adapter;
    /**
     * This same list object is given to the adapter and refilled in place by getData, and the
     * click handler reads from it by position.
     */
    private List<RewardCenterMainListBean> list = new ArrayList<>();
    /**
     * Defaults to 1 when the argument is missing; updateData handles types 1 and 2 differently.
     */
    private int type = 1;
    /**
     * Never reassigned here, so every request, including refreshes, asks for page 1.
     */
    private int page = 1;
    private RewardCenterMainListFragment.CallBackListener callBackListener;

    @Override
    public int getRootViewLayoutId() {
        return R.layout.rewardcenter_fragment_main_list;
    }

    @Override
    public int getVariableId() {
        return 0;
    }

    @Override
    public void init() {
        // getArguments() must not be null, or a NullPointerException is thrown here.
        type = getArguments().getInt("type", 1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.mRecyclerView.setLayoutManager(layoutManager);
        // A pull reloads the same type and page, so it replaces the list rather than extending it.
        mBinding.mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData(type, page);
            }
        });
        // Only pull-to-refresh is on; paging by load-more is switched off.
        mBinding.mSmartRefreshLayout.setEnableLoadMore(false);
        adapter = new RewardCenterMainListAdapter(list);
        // Covers a listener set before init, while the adapter was still null; setCallBackListener
        // covers one set later.
        if (callBackListener != null) {
            adapter.setCallBackListener(callBackListener);
        }
        mBinding.mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Sends the item at the clicked position; the cast throws ClassCastException if
                // the bean is not Serializable.
                bundle.putSerializable("data", (Serializable) list.get(position));
                startActivityAction(new RouteBuilder().setActivityPath("/rewardcenter/RewardCenterTaskDetails").setBundle(bundle));
            }
        });
        getData(type, page);
    }

    /**
     * For type 1 the caller's list is shown directly with no request; type 2 fetches again and
     * ignores list2; any other type does nothing.
     */
    public void updateData(List<RewardCenterMainListBean> list2) {
        switch (type) {
            case 1:
                adapter.replaceData(list2);
                break;
            case 2:
                getData(type, page);
                break;
        }
    }

    @Override
    public boolean supportExtLayout() {
        return true;
    }

    private void getData(int type, int page) {
        // Shows the overlay before the request, and onAfterResponse closes it.
        showExtLayoutAction();
        DriverTaskListParam param = new DriverTaskListParam();
        param.setType(type);
        param.setPage(page);
        NetRepository.getDriverTaskList(this, param, new NetCallBackAdapter<BaseRewardCenterMainListBean>() {
            @Override
            public void onSuccess(BaseRewardCenterMainListBean bean) {
                super.onSuccess(bean);
                // A null task list is treated as empty and clears the items already shown.
                list.clear();
                if (bean.getTask() != null) {
                    list.addAll(bean.getTask());
                }
                // The adapter is refreshed from the shared list, so list and adapter show the same
                // items.
                adapter.replaceData(list);

                if (callBackListener != null) {
                    // Fires even when the response had no tasks, in which case the listener gets
                    // an empty list.
                    callBackListener.getDataSuccess(type, bean.getSettlementAmount(), bean.getWaitingSettlementAmount(), list);
                }
            }

            @Override
            public void onFail(BaseBean bean) {
                // On failure the current list stays as it is.
                super.onFail(bean);
            }

            @Override
            public void onAfterResponse() {
                super.onAfterResponse();
                // Hides the overlay opened in getData and stops any refresh spinner started by a
                // pull.
                closeExtLayoutAction();
                mBinding.mSmartRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Stores the listener for getData's callbacks, and also hands it to the adapter if init has
     * already created one.
     */
    public void setCallBackListener(RewardCenterMainListFragment.CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
        if (adapter != null) {
            adapter.setCallBackListener(callBackListener);
        }
    }

    /**
     * Only getDataSuccess is called from this class; the other two methods reach the list through
     * the adapter, which is given the listener.
     */
    public interface CallBackListener {
        void receiveDriverTask(int task_id);

        void getDataSuccess(int type, int totalAmount, int unReceiveAmount, List<RewardCenterMainListBean> list);

        void jumpAmount();
    }
}
