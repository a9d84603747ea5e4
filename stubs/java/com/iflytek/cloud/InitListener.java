// Stand-in for iFlytek MSC speech SDK (com.iflytek.cloud): engine initialisation callback.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
