/*
 * Page fragment that loads the invitation image from the "url" argument and shows the stored
 * driver name. The activity calls getBitmap to snapshot the layoutPic container for saving.
 */
package com.peltevo.carpooltaxi.driver.promotioncenter;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.peltevo.carpooltaxi.driver.promotioncenter.databinding.PromotioncenterFragmentDownloadInvitionCodeHBinding;

import net.calronix.lazy.utils.AppUtils;
import net.calronix.lazy.view.fragment.BaseFragment;
import net.calronix.lazy.view.fragment.NoneFragmentViewModel;

public class DownloadInvitionCodeHFragment extends BaseFragment<PromotioncenterFragmentDownloadInvitionCodeHBinding, NoneFragmentViewModel> {

    @Override
    public int getRootViewLayoutId() {
        return R.layout.promotioncenter_fragment_download_invition_code_h;
    }

    @Override
    public void init() {
        // Set by DownloadInvitionCodeActivity. It can be null when the activity had no URL, and
        // Glide then gets a null model.
        String invitationCode = getArguments().getString("url");
        Glide.with(mBinding.iv).load(invitationCode).into(mBinding.iv);
        // Reads the stored "drivername" value; if none is stored, the empty default is shown.
        mBinding.tvDriverName.setText(AppUtils.getApp().getValue("drivername", ""));
    }

    public Bitmap getBitmap() {
        try {
            // The drawing cache is turned on only for the copy and is destroyed afterwards, so it
            // does not stay attached to the view.
            mBinding.layoutPic.setDrawingCacheEnabled(true);
            mBinding.layoutPic.buildDrawingCache();
            // Uses the measured size, so the view must have been laid out. Before layout the cache
            // can be null or the size 0, and createBitmap throws.
            Bitmap bitmap = Bitmap.createBitmap(mBinding.layoutPic.getDrawingCache(), 0, 0, mBinding.layoutPic.getMeasuredWidth(), mBinding.layoutPic.getMeasuredHeight());
            mBinding.layoutPic.setDrawingCacheEnabled(false);
            mBinding.layoutPic.destroyDrawingCache();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getVariableId() {
        return 0;
    }

}
