// Stand-in for AMap search SDK (com.amap.api:search): AMap's tips server is unreachable, so every request is answered on the main looper with an empty list and the network-failure code.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;
import java.util.List;

public final class Inputtips {
    private InputtipsListener listener;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    public Inputtips(Context context, InputtipsQuery query) {
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final InputtipsListener target = listener;
        if (target == null) return;
        new Handler(Looper.getMainLooper()).post(() -> target.onGetInputtips(
                new ArrayList<Tip>(), AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION));
    }
}
