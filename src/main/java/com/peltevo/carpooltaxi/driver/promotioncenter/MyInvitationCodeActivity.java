/*
 * Shows the user's invitation-code image and an optional description taken from the launching
 * intent. The back button closes the screen, and the promotion-center row opens another screen by
 * route through AI.
 */
package com.peltevo.carpooltaxi.driver.promotioncenter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.peltevo.carpooltaxi.driver.promotioncenter.databinding.PromotioncenterMyInvitationCodeBinding;

import net.calronix.lazy.utils.StringUtils;
import net.calronix.lazy.view.AI;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

public class MyInvitationCodeActivity extends BaseActivity<PromotioncenterMyInvitationCodeBinding, NoneActivityViewModel> {


    @Override
    public int getRootViewLayoutId() {
        return R.layout.promotioncenter_my_invitation_code;
    }

    @Override
    public void init() {
        // Without the "bundle_key" extra, neither the image nor the description is set, and tvDesc
        // keeps its layout default.
        if (getIntent().hasExtra("bundle_key")) {
            String invitationCode = getIntent().getBundleExtra("bundle_key").getString("url");
            Glide.with(mBinding.iv).load(invitationCode).into(mBinding.iv);
            String ticketDesc = getIntent().getBundleExtra("bundle_key").getString("ticket_desc");
            // An empty or missing description hides the text view with GONE, so it takes no space.
            if (!StringUtils.isEmpty(ticketDesc)) {
                mBinding.tvDesc.setText(ticketDesc);
                mBinding.tvDesc.setVisibility(View.VISIBLE);
            } else {
                mBinding.tvDesc.setVisibility(View.GONE);
            }
        }
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAction();
            }
        });
        mBinding.layoutPromotionCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the route "/promotioncenter/PromotionCenter" through startActivityAction.
                // This activity stays on the stack because finishAction is not called.
                startActivityAction(new AI().ap("/promotioncenter/PromotionCenter"));
            }
        });
    }

}
