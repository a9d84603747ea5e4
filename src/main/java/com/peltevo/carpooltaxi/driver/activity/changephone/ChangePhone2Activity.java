/*
 * Collects a new phone number and an SMS code, then submits them as the driver's new number.
 * sendMsgCode and changePhone each check the number with RegexUtils.isMobileExact, show the ext
 * layout, call NetRepository, and close the layout in onAfterResponse. A successful code request
 * starts countDown, which shares disposable and currentCountDownTime with the send-button listener
 * and onDestroy: the counter holds back resends, and disposable holds the running timer. A
 * successful change closes the screen, and other outcomes show the server's tip.
 */
package com.peltevo.carpooltaxi.driver.activity.changephone;

import android.text.TextUtils;
import android.view.View;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.databinding.ActivityChangePhone2Binding;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.calronix.lazy.repository.adapter.NetCallBackAdapter;
import net.calronix.lazy.repository.net.NetRepository;
import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.utils.RegexUtils;
import net.calronix.lazy.utils.ToastUtils;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

public class ChangePhone2Activity extends BaseActivity<ActivityChangePhone2Binding, NoneActivityViewModel> {

    /**
     * The running one-second timer of the resend countdown. It is null when no countdown runs,
     * which is what lets countDown start a new one.
     */
    private Disposable disposable;
    /**
     * Seconds left before another code may be requested. It is 0 before the first send and after a
     * countdown ends.
     */
    private int currentCountDownTime;

    @Override
    public void init() {
        mBinding.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAction();
            }
        });

        mBinding.tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePhone();
            }
        });

        mBinding.tvSendMsgCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A positive counter means a countdown is running, so the tap only reports the
                // remaining seconds instead of requesting another code.
                if (currentCountDownTime > 0) {
                    ToastUtils.showShort("验证码已发送至手机，" + currentCountDownTime + "s后重试");
                } else {
                    sendMsgCode();
                }
            }
        });
    }

    private void changePhone() {
        String phone = mBinding.etPhone.getText().toString();
        if (TextUtils.isEmpty(phone) || !RegexUtils.isMobileExact(phone)) {
            ToastUtils.showShort("请输入正确的手机号码！");
            return;
        }

        String code = mBinding.etCode.getText().toString();
        if (TextUtils.isEmpty(code) && code.length() <= 0) {
            ToastUtils.showShort("请输入验证码！");
            return;
        }

        showExtLayoutAction();
        NetRepository.updateDriverPhone(this, phone, code, new NetCallBackAdapter<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                super.onSuccess(data);

                // A reply can reach onSuccess and still carry a failure flag, so isSuccess decides
                // between finishing the screen and showing the tip.
                if (data.isSuccess()) {
                    ToastUtils.showShort("修改成功！");

                    finishAction();
                } else {
                    ToastUtils.showShort(data.getTip());
                }
            }

            @Override
            public void onFail(BaseBean data) {
                super.onFail(data);

                ToastUtils.showShort(data.getTip());
            }

            // closeExtLayoutAction sits in onAfterResponse so the layout opened before the request
            // is closed after both success and failure.
            @Override
            public void onAfterResponse() {
                super.onAfterResponse();

                closeExtLayoutAction();
            }
        });
    }

    private void sendMsgCode() {
        String phone = mBinding.etPhone.getText().toString();
        if (TextUtils.isEmpty(phone) || !RegexUtils.isMobileExact(phone)) {
            ToastUtils.showShort("请输入正确的手机号码！");
            return;
        }

        showExtLayoutAction();
        NetRepository.getChangeMsgCode(this, phone, new NetCallBackAdapter<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                super.onSuccess(data);
                if (data.isSuccess()) {
                    countDown();

                    ToastUtils.showShort("验证码已发送至手机，请注意查收！");
                } else {
                    ToastUtils.showShort(data.getTip());
                }
            }

            @Override
            public void onFail(BaseBean data) {
                super.onFail(data);
                ToastUtils.showShort(data.getTip());
            }

            @Override
            public void onAfterResponse() {
                super.onAfterResponse();

                closeExtLayoutAction();
            }
        });
    }

    private void countDown() {
        // The null check keeps another successful send from starting a second timer while one is
        // already running.
        if (disposable == null) {
            currentCountDownTime = 60;

            mBinding.tvSendMsgCode.setEnabled(false);
            mBinding.tvSendMsgCode.setBackgroundResource(R.drawable.btn_gray_n);

            // interval(0, 1s) ticks at once and then every second, and observeOn delivers the
            // ticks on the main thread, where the views are updated. The first tick takes the
            // counter from 60 to 59 and shows "59s后重试". Tick k leaves 59 - k, so the counter
            // reaches 0 on the 60th tick, about 59 seconds in.
            disposable = Observable
                    .interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            currentCountDownTime--;

                            if (currentCountDownTime <= 0) {
                                mBinding.tvSendMsgCode.setText("获取验证码");
                                mBinding.tvSendMsgCode.setEnabled(true);
                                mBinding.tvSendMsgCode.setBackgroundResource(R.drawable.btn_green);

                                // The button is first restored to green and enabled. Stopping and
                                // clearing the timer lets a later countDown call start a new one.
                                disposable.dispose();
                                disposable = null;
                            } else {
                                mBinding.tvSendMsgCode.setText(currentCountDownTime + "s后重试");
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing on destroy stops ticks that would otherwise keep updating the binding after
        // the screen is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public int getRootViewLayoutId() {
        return R.layout.activity_change_phone_2;
    }

    @Override
    public boolean supportExtLayout() {
        return true;
    }
}
