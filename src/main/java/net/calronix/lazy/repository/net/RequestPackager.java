/*
 * Subscribes to a service Observable and turns its outcome into NetCallBack calls: onPreRequest on
 * subscribe, then onSuccess or onFail, and onAfterResponse last.
 */
package net.calronix.lazy.repository.net;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.interfaces.NetCallBack;
import net.calronix.lazy.utils.AppUtils;
import net.calronix.lazy.utils.RxUtils;

/**
 * @说明：网络请求封装类
 */
public class RequestPackager {

    public static <T, F> void packageCallback(LifecycleProvider<T> lifecycleProvider
            , Observable<F> observable, final NetCallBack<F> callBack) {
        // Uses the lifecycle-bound transformer only when a provider is given; with a null
        // provider, RxUtils.io2main is used instead.
        observable.compose(lifecycleProvider == null ? RxUtils.io2main() : RxUtils.io2mainLifecycle(lifecycleProvider))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        callBack.onPreRequest();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs once after completion, error or disposal, so
                        // onAfterResponse comes after onSuccess or onFail. It also runs when the
                        // subscription is disposed before either of those is called.
                        callBack.onAfterResponse();
                    }
                })
                .subscribe(new Consumer<F>() {
                    @Override
                    public void accept(F baseBean) throws Exception {
                        if (baseBean != null) {
                            if (baseBean instanceof BaseBean) {
                                BaseBean baseBean1 = (BaseBean) baseBean;
                                if (baseBean1.getTimestamp() > 0) {
                                    // Stores local time minus server timestamp, in ms, cast to
                                    // int: local 1000500 and server 1000000 store 500. A timestamp
                                    // of 0 or less leaves the stored value unchanged.
                                    AppUtils.getApp().putValue("SERVER_DELAY_TIME", (int) (System.currentTimeMillis() - baseBean1.getTimestamp()));
                                }
                                // Only BaseBean results go through the success check; a result of
                                // any other type goes straight to onSuccess.
                                if (baseBean1.isResultSuccess()) {
                                    callBack.onSuccess(baseBean);
                                } else {
                                    callBack.onFail(baseBean1);
                                }
                            } else {
                                callBack.onSuccess(baseBean);
                            }
                        } else {
                            BaseBean baseBean2 = new BaseBean();
                            baseBean2.setRet("fail");
                            baseBean2.setTip("解析对象为null");
                            callBack.onFail(baseBean2);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Logger.e("NetRepsitory error :" + e.getMessage());

                        // Errors become a BaseBean with ret set to fail and the throwable's
                        // message as tip, the same shape as the null-result case.
                        BaseBean baseBean2 = new BaseBean();
                        baseBean2.setRet("fail");
                        baseBean2.setTip(e.getMessage());
                        callBack.onFail(baseBean2);
                    }
                });
    }

}
