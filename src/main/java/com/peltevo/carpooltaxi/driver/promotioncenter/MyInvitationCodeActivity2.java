/*
 * Shows an invitation-code image and a list of invitation rules, both taken from the "bundle_key"
 * bundle of the launching intent, and links to one of two promotion-center screens. init reads the
 * image URL, a promotion-center flag and a JSON rule list, loads the image with Glide and feeds
 * the parsed rules to a vertical RecyclerView. The back button finishes the screen, and the
 * promotion-center row routes by the flag read in init.
 */
package com.peltevo.carpooltaxi.driver.promotioncenter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltevo.carpooltaxi.driver.promotioncenter.adapter.PromotionInvitationRuleAdapter;
import com.peltevo.carpooltaxi.driver.promotioncenter.databinding.PromotioncenterMyInvitationCode2Binding;

import java.util.List;

import net.calronix.lazy.repository.net.dto.InvitationRuleBean;
import net.calronix.lazy.view.RouteBuilder;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

public class MyInvitationCodeActivity2 extends BaseActivity<PromotioncenterMyInvitationCode2Binding, NoneActivityViewModel>
{
    private int promotion_center_activity;// 推广中心跳转方式：2=跳转推广中心2，其他=跳转推广中心
    List<InvitationRuleBean> list;

    @Override
    public int getRootViewLayoutId()
    {
        return R.layout.promotioncenter_my_invitation_code2;
    }

    @Override
    public void init()
    {
        // Extras are read only when the intent carries "bundle_key"; otherwise list stays null and
        // the flag stays 0, so the promotion-center row opens the first route.
        if (getIntent() != null && getIntent().hasExtra("bundle_key"))
        {
            String uri = getIntent().getBundleExtra("bundle_key").getString("url");
            // Defaults to 1 when the key is absent.
            promotion_center_activity = getIntent().getBundleExtra("bundle_key").getInt("promotion_center_activity",1);
            Glide.with(mBinding.iv).load(uri).into(mBinding.iv);
            String data = getIntent().getBundleExtra("bundle_key").getString("invitation_rule");
            Gson gson = new Gson();
            // The anonymous TypeToken keeps the generic element type, so Gson builds
            // InvitationRuleBean objects instead of raw maps; a null rule string yields a null
            // list.
            list = gson.fromJson(data, new TypeToken<List<InvitationRuleBean>>(){}.getType());
            if(promotion_center_activity==1){
                if(list!=null){
                    list.size();
                }
            }
        }
       mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAction();
            }
        });
        mBinding.layoutPromotionCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(promotion_center_activity==2){
                    startActivityAction(new RouteBuilder().setActivityPath("/promotioncenter/PromotionCenter2"));
                }else{
                    startActivityAction(new RouteBuilder().setActivityPath("/promotioncenter/PromotionCenter"));
                }

            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives whatever init parsed, including null when no extras were present.
        PromotionInvitationRuleAdapter promotionInvitationRuleAdapter = new PromotionInvitationRuleAdapter(list);
        mBinding.mRecyclerView.setAdapter(promotionInvitationRuleAdapter);
    }
}
