/*
 * Page fragment that loads the invitation image from the "url" argument into its image view.
 * getBitmap snapshots the layoutPic container through its drawing cache at the measured size.
 */
package com.peltevo.carpooltaxi.driver.promotioncenter;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.peltevo.carpooltaxi.driver.promotioncenter.databinding.PromotioncenterFragmentDownloadInvitionCodePBinding;

import net.calronix.lazy.view.fragment.BaseFragment;
import net.calronix.lazy.view.fragment.NoneFragmentViewModel;

public class DownloadInvitionCodePFragment extends BaseFragment<PromotioncenterFragmentDownloadInvitionCodePBinding, NoneFragmentViewModel> {

    @Override
    public int getRootViewLayoutId() {
        return R.layout.promotioncenter_fragment_download_invition_code_p;
    }

    @Override
    public void init() {
        String invitationCode = getArguments().getString("url");
        Glide.with(mBinding.iv).load(invitationCode).into(mBinding.iv);
    }

    /**
     * Unlike the H fragment there is no catch here, so a failure such as an unmeasured view throws
     * to the caller. Inside savePic it reaches the error consumer.
     */
    public Bitmap getBitmap() {
        mBinding.layoutPic.setDrawingCacheEnabled(true);
        mBinding.layoutPic.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(mBinding.layoutPic.getDrawingCache(), 0, 0, mBinding.layoutPic.getMeasuredWidth(), mBinding.layoutPic.getMeasuredHeight());
        mBinding.layoutPic.setDrawingCacheEnabled(false);
        mBinding.layoutPic.destroyDrawingCache();
        return bitmap;
    }

    @Override
    public int getVariableId() {
        return 0;
    }

}
