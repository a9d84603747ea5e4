/*
 * Shows an invitation-code image in a pager and saves the visible page to the gallery as a JPEG.
 * init reads the image URL from the intent, passes it to a page fragment and wires the dot
 * indicator and the buttons. savePic snapshots the current page's fragment on an IO thread, writes
 * it to the DCIM folder, and on the main thread registers the file with the media store and shows
 * a toast. The subscription is kept in a field so that onDestroy can dispose of it.
 */
package com.peltevo.carpooltaxi.driver.promotioncenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.peltevo.carpooltaxi.driver.rewardcenter.adapter.FragmentPageAdapter;
import com.peltevo.carpooltaxi.driver.promotioncenter.databinding.PromotioncenterDownloadInvitionCodeBinding;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import net.calronix.lazy.utils.FileUtils;
import net.calronix.lazy.utils.ToastUtils;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

public class DownloadInvitionCodeActivity extends BaseActivity<PromotioncenterDownloadInvitionCodeBinding, NoneActivityViewModel> {

    /**
     * Stays null when the intent has no "bundle_key" extra, and that null is then passed on to the
     * fragment.
     */
    private String invitationCode;

    /**
     * Created in init. savePic reads its bitmap while the pager is on page 0.
     */
    private DownloadInvitionCodeHFragment mDownloadInvitionCodeHFragment;

    private DownloadInvitionCodePFragment mDownloadInvitionCodePFragment;

    @Override
    public int getRootViewLayoutId() {
        return R.layout.promotioncenter_download_invition_code;
    }

    @Override
    public boolean supportExtLayout() {
        // Enabled so that savePic can show and close the extra layout around the save.
        return true;
    }

    @Override
    public void init() {
        mBinding.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAction();
            }
        });
        // The URL is stored under "url" inside the bundle extra "bundle_key".
        if (getIntent().hasExtra("bundle_key")) {
            invitationCode = getIntent().getBundleExtra("bundle_key").getString("url");
        }
        // Only one page, the H fragment, is added, so the pager's current item is 0.
        List<Fragment> mFragments = new ArrayList<>();
        Bundle data = new Bundle();
        // The fragment reads the same "url" key in its own init.
        data.putString("url", invitationCode);
        mDownloadInvitionCodeHFragment = new DownloadInvitionCodeHFragment();
        mDownloadInvitionCodeHFragment.setArguments(data);
        mFragments.add(mDownloadInvitionCodeHFragment);
        // The adapter is given the fragment list built above.
        mBinding.mViewPager.setAdapter(new FragmentPageAdapter(getSupportFragmentManager(), mFragments));
        mBinding.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The child at the selected index gets the bg_circle_1fb922 background and every
                // other child gets bg_circle_d7d7d7; with three dots and page 1 selected, dots 0
                // and 2 get the second one. Every child of layoutDot must be an ImageView or the
                // cast throws.
                for (int index = 0; index < mBinding.layoutDot.getChildCount(); index++) {
                    if (index == i) {
                        ((ImageView) mBinding.layoutDot.getChildAt(index)).setBackgroundResource(R.drawable.bg_circle_1fb922);
                    } else {
                        ((ImageView) mBinding.layoutDot.getChildAt(index)).setBackgroundResource(R.drawable.bg_circle_d7d7d7);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mBinding.tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePic();
            }
        });
    }

    /**
     * Kept so onDestroy can stop a save that is still running.
     */
    private Disposable disposable;

    private void savePic() {
        showExtLayoutAction();
        // Path and name are fixed before the async work, so the writer and refreshDCIM use the
        // same file.
        final File file = FileUtils.getDCIMFile();
        // The current time in milliseconds becomes the name, so a value of 12345 gives "12345.jpg"
        // and repeated saves do not overwrite each other.
        final String fileName = System.currentTimeMillis() + ".jpg";
        disposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                Bitmap bitmap;
                // The snapshot matches whichever page is showing.
                if (mBinding.mViewPager.getCurrentItem() == 0) {
                    bitmap = mDownloadInvitionCodeHFragment.getBitmap();
                } else {
                    bitmap = mDownloadInvitionCodePFragment.getBitmap();
                }
                if (bitmap != null) {
                    // The bitmap is recycled right after writing, so it can't be used again.
                    // onNext then carries whether the write succeeded.
                    boolean isSaved = FileUtils.saveBitmapToSdcard(bitmap, file.getPath(), fileName);
                    bitmap.recycle();
                    emitter.onNext(isSaved);
                } else {
                    // A null snapshot, for example from the H fragment's exception handler, is
                    // reported as a failed save.
                    emitter.onNext(false);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSaved) throws Exception {
                        refreshDCIM(file.getPath(), fileName);
                        showExtLayoutAction();
                        if (isSaved) {
                            ToastUtils.showShort("已保存到相册！");
                            closeExtLayoutAction();
                        } else {
                            ToastUtils.showShort("保存失败，请重试！");
                            closeExtLayoutAction();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtils.showShort("保存失败，请重试！");
                        closeExtLayoutAction();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the main-thread callbacks from touching the views after the activity is
        // gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Adds the saved file to MediaStore and then broadcasts a media scan for the same path so the
     * gallery can list it. If insertImage cannot find the file, the exception is only printed and
     * the broadcast is still sent.
     */
    private void refreshDCIM(String path, String fileName) {
        try {
            MediaStore.Images.Media.insertImage(getApplication().getContentResolver(), new File(path, fileName).getPath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path, fileName))));
    }

}
