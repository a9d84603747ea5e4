/*
 * Fetches the driver's service-score rules from the network and shows them. A loading layer covers
 * the screen while the request runs. The response's description goes into a text view, and its
 * rule list feeds a vertical RecyclerView through the inner adapter. init sets up the back button
 * and the list layout, then starts the single request.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.databinding.AppActivityServiceScoreRuleBinding;

import java.util.List;

import net.calronix.lazy.repository.adapter.NetCallBackAdapter;
import net.calronix.lazy.repository.net.NetRepository;
import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.ServiceScoreRuleBean;
import net.calronix.lazy.utils.ToastUtils;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

public class ServiceScoreRuleActivity extends BaseActivity<AppActivityServiceScoreRuleBinding, NoneActivityViewModel> {

    @Override
    public boolean supportExtLayout() {
        return true;
    }

    @Override
    public int getRootViewLayoutId() {
        return R.layout.app_activity_service_score_rule;
    }

    @Override
    public void init() {
        mBinding.titleBack.setOnClickListener(v -> finishAction());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.mRecyclerView.setLayoutManager(manager);
        getScoreRule();
    }

    private void getScoreRule() {
        // The loading layer stays over the screen until onAfterResponse dismisses it.
        showExtLayoutAction();
        NetRepository.getScoreRule(this, new NetCallBackAdapter<BaseBean<ServiceScoreRuleBean>>() {
            @Override
            public void onSuccess(BaseBean<ServiceScoreRuleBean> bean) {
                super.onSuccess(bean);
                Gson gson = new Gson();
                // The payload from getDataList is turned back into JSON and parsed again, so
                // whatever shape it has becomes a typed ServiceScoreRuleBean.
                ServiceScoreRuleBean data = gson.fromJson(gson.toJson(bean.getDataList()), ServiceScoreRuleBean.class);
                mBinding.tvDesc.setText(data.getDesc());
                // Without a rule list no adapter is set, so the list stays empty while the
                // description still shows.
                if (data.getRule() != null) {
                    mBinding.mRecyclerView.setAdapter(new ServiceScoreRuleAdapter(data.getRule())) ;
                }
            }

            @Override
            public void onFail(BaseBean bean) {
                super.onFail(bean);
                // On failure the toast shows the server's tip text from the response.
                ToastUtils.showShort(bean.getTip());
            }

            @Override
            public void onAfterResponse() {
                super.onAfterResponse();
                // Dismisses the loading layer shown at the start of getScoreRule.
                closeExtLayoutAction();
            }
        });
    }

    private class ServiceScoreRuleAdapter extends BaseQuickAdapter<ServiceScoreRuleBean.RuleBean, BaseViewHolder> {

        public ServiceScoreRuleAdapter(List<ServiceScoreRuleBean.RuleBean> data) {
            super(R.layout.item_service_score_rule, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ServiceScoreRuleBean.RuleBean item) {
            helper.setText(R.id.tv_last, item.getMost_score());
            helper.setText(R.id.tv_current, item.getRest_score());
        }
    }
}
