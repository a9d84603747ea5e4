package net.calronix.lazy.repository.core;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import net.calronix.lazy.utils.AppUtils;
import net.calronix.lazy.utils.StringUtils;

/**
 * Stops a route whose extras carry the AAuthority.LOGIN mark while no user is logged in (no
 * passport in the app's value cache); every other route goes on.
 */
public class LoginInterceptor implements IInterceptor {

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (postcard.getExtra() == AAuthority.LOGIN
                && StringUtils.isEmpty(AppUtils.getApp().getValue("passport", ""))) {
            callback.onInterrupt(new IllegalStateException("login required for " + postcard.getPath()));
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
    }
}
