/*
 * Callback contract for one request: hooks before and after, a typed success, a failure described
 * by a BaseBean, or an HTTP error code with its message.
 */
package net.calronix.lazy.repository.net.interfaces;

import net.calronix.lazy.repository.net.dto.BaseBean;

public interface NetCallBack<F> {

    void onAfterResponse();

    void onPreRequest();

    void onSuccess(F response);

    void onFail(BaseBean failInfo);

    void onHttpError(int code,String errMsg);
}
