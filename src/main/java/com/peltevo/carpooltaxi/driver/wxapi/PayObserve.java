/*
 * Callback for objects that want the payment responses PayNotifyCenter forwards.
 */
package com.peltevo.carpooltaxi.driver.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface PayObserve {
	void onNewPayResult(BaseResp resp);
}
