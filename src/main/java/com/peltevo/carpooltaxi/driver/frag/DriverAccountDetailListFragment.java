/*
 * Shows a vertical list of driver account entries for one account type. init reads the "type"
 * argument, attaches an adapter that shares this fragment's list to the RecyclerView, and then
 * starts the network request. The request callback appends the returned entries to that shared
 * list and hands it back to the adapter. A non-success result shows the server tip instead, and
 * the loading animation opened before the request is closed in the after-response hook.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.support.v7.widget.LinearLayoutManager;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.adapter.DriverAccountDetailAdapter;
import com.peltevo.carpooltaxi.driver.databinding.AppFragmentDriverAccountDetailListBinding;

import java.util.ArrayList;
import java.util.List;

import net.calronix.lazy.repository.adapter.NetCallBackAdapter;
import net.calronix.lazy.repository.net.NetRepository;
import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.BaseDriverAccountBean;
import net.calronix.lazy.repository.net.dto.DriverAccountBean;
import net.calronix.lazy.repository.net.params.DriverAccountParam;
import net.calronix.lazy.utils.ToastUtils;
import net.calronix.lazy.view.fragment.BaseFragment;
import net.calronix.lazy.view.fragment.NoneFragmentViewModel;

public class DriverAccountDetailListFragment extends BaseFragment<AppFragmentDriverAccountDetailListBinding, NoneFragmentViewModel> {
    private DriverAccountDetailAdapter adapter;
    /**
     * The same list instance is passed to the adapter in init and filled in onSuccess. It is never
     * cleared, so a second request would append to the entries already shown.
     */
    private List<DriverAccountBean> list = new ArrayList<>();
    /**
     * Set once in init and used both to build the adapter and as the request parameter, so the
     * rows are rendered for the same type that was queried.
     */
    private int type;

    @Override
    public boolean supportExtLayout() {  //这个Fragment 支持加载动画效果
        return true;
    }

    @Override
    public int getVariableId() {
        return 0;
    }

    @Override
    public int getRootViewLayoutId() {
        return R.layout.app_fragment_driver_account_detail_list;
    }

    @Override
    public void init() {
        // Must run before the adapter and the request are created, because both read type. A
        // missing "type" argument falls back to 1.
        type = getArgs().getInt("type", 1);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DriverAccountDetailAdapter(list, type);
        mBinding.mRecyclerView.setAdapter(adapter);
        getDriverAccount();
    }

    private void getDriverAccount() {
        // Paired with closeExtLayoutAction in onAfterResponse, which hides the animation after the
        // response is handled.
        showExtLayoutAction(); // 开启初始加载动画

        DriverAccountParam param = new DriverAccountParam();
        param.setType(type);
        NetRepository.getDriverAccount(this, param, new NetCallBackAdapter<BaseDriverAccountBean>() {
            @Override
            public void onSuccess(BaseDriverAccountBean baseDriverAccountBean) {
                super.onSuccess(baseDriverAccountBean);
                // When the result succeeds but getData() is null, nothing is added and no toast is
                // shown, so the list simply stays as it was.
                if (baseDriverAccountBean.isResultSuccess()) {
                    if (baseDriverAccountBean.getData() != null) {
                        list.addAll(baseDriverAccountBean.getData());
                        // The accumulated list itself is passed back, so the adapter shows every
                        // entry loaded so far.
                        adapter.replaceData(list);
                    }
                } else {
                    ToastUtils.showShort(baseDriverAccountBean.tip);
                }
            }

            @Override
            public void onFail(BaseBean baseBean) {
                // Only delegates to the superclass; no message of its own is shown here.
                super.onFail(baseBean);
            }

            @Override
            public void onAfterResponse() {
                super.onAfterResponse();
                closeExtLayoutAction(); //关闭初始加载动画
            }
        });
    }
}
