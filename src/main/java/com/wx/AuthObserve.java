package com.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface AuthObserve
{

    /**
     * Receives the BaseResp that AuthNotifyCenter.onAuthResult forwards.
     */
    void onAuthResult( BaseResp resp );
}
