/*
 * Shows a full-width popup telling the driver they have entered the queue area at a given address
 * with a given sequence number, then closes itself after a countdown. Callers set the address and
 * index through the chaining setters before show(), because onAttachedToWindow reads both to build
 * the message and then starts a once-per-second RxJava timer that relabels the OK button.
 * dismiss() disposes that timer and clears its handle, so each new attach restarts the count from
 * 15.
 */
package com.peltevo.carpooltaxi.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.calronix.lazy.utils.UIUtils;

public class QueuedDialog extends Dialog {

    private TextView tvContent;
    private TextView tvOk;
    private String address;
    private int index;
    /**
     * Handle of the running countdown; null means no timer is active, which countDown checks so
     * that it never starts a second one.
     */
    private Disposable disposable;
    private int currentCountDownTime;

    public QueuedDialog(Context context) {
        super(context);
        // Runs before setContentView because a window feature can only be requested before content
        // is added.
        setDialogTheme();
        setContentView(initView());
        setCanceledOnTouchOutside(false);
    }

    private View initView() {
        View view = View.inflate(getContext(), R.layout.view_queued, null);
        tvContent = view.findViewById(R.id.tv_content);
        tvOk = view.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // address and index are read here, so setter calls made after the dialog is showing do not
        // change this text.
        tvContent.setText("您已进入" + address + "排队区，您的序号是" + index);
        countDown();
    }

    private void countDown() {
        if (disposable == null) {
            // interval emits its first tick at once, so the button reads 15, 14, … 0, and on the
            // tick after 0 (about 16 seconds in) the value is -1 and the dialog closes.
            currentCountDownTime = 15;
            // observeOn delivers ticks on the main thread, so accept can update the TextView
            // directly.
            disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (currentCountDownTime < 0) {
                                tvOk.setText("我知道了");
                                // The handle is disposed and cleared before dismiss(), so dismiss
                                // finds null and skips its own disposal.
                                disposable.dispose();
                                disposable = null;
                                dismiss();
                            } else {
                                tvOk.setText("我知道了(" + currentCountDownTime + ")");
                            }

                            --currentCountDownTime;
                        }
                    });
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stopping the timer here covers a tap on OK before the count ends; clearing the field
        // lets a later attach start a fresh countdown.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    public QueuedDialog setAddress(String address) {
        this.address = address;
        return this;
    }

    public QueuedDialog setIndex(int index) {
        this.index = index;
        return this;
    }

    /**
     * 设置dialog显示主题
     */
    private void setDialogTheme() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void show() {
        super.show();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Window dialogWindow = getWindow();
        // 去除dialog边框距离
        View view = dialogWindow.getDecorView();
        // Widens the window to the screen width minus 30dp on each side; this runs on every show()
        // after super.show().
        view.setPadding(UIUtils.dp2px(30), 0, UIUtils.dp2px(30), 0);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(wl);


    }

}
