/*
 * Gives every NetCallBack method an empty body, so a subclass overrides only the callbacks it
 * uses; an onFail or onHttpError left as is drops the error silently.
 */
package net.calronix.lazy.repository.adapter;

import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.interfaces.NetCallBack;

/**
 * NetCallBack whose callbacks do nothing; callers override the ones they need.
 */
public class NetCallBackAdapter<F> implements NetCallBack<F> {

    @Override
    public void onAfterResponse() {
    }

    @Override
    public void onPreRequest() {
    }

    @Override
    public void onSuccess(F response) {
    }

    @Override
    public void onFail(BaseBean failInfo) {
    }

    @Override
    public void onHttpError(int code, String errMsg) {
    }
}
