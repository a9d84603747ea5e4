package com.peltevo.carpooltaxi.driver.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.activity.LoginActivity;
import com.peltevo.carpooltaxi.driver.bean.StatePollingBean;

import net.calronix.lazy.utils.ToastUtils;

import org.apache.http.Header;

/**
 * Handler for the logged-in driver's requests. Each answer carries the driver state (wflg), which
 * is applied to App first. An answer with a user-state error (autherr > 0) while a passport is
 * stored logs the driver out to the login screen; every other answer, "succ" or "fail", goes to
 * onSuccess, where the callers read ret and tip themselves.
 */
public abstract class AsyncStringHandler extends AsyncNoHandleStateStringHandler {
    private final Context mContext;

    public AsyncStringHandler() {
        this(null);
    }

    public AsyncStringHandler(Context context) {
        mContext = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String response = TextHttpResponseHandler.getResponseString(responseBody, getCharset());
        App app = App.getInstance();
        StatePollingBean state = app.getBeanFromJson(response, StatePollingBean.class);
        if (state != null) {
            app.setApiTime();
            app.handleUiShowByState(state, app.getDriverState());
            if (state.isUserStateErr() && !TextUtils.isEmpty(NetAdapter.getPassport(app))) {
                Context ctx = mContext != null ? mContext : app;
                ToastUtils.showShort(state.getShowTip(ctx));
                NetAdapter.setUserBean(ctx, null, true, null);
                ctx.startActivity(new Intent(ctx, LoginActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                return;
            }
        }
        onSuccess(statusCode, headers, response);
    }
}
