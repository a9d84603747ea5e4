// Stand-in for AMap search SDK (com.amap.api:search): AMap's tips server is unreachable, so requests are answered on the main looper from PoiSearch's places.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Tips are copied from PoiSearch.find with only name, address and position set; the city filter
 * applies only after setCityLimit(true).
 */
public final class Inputtips {
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final InputtipsListener target = listener;
        if (target == null) return;
        List<Tip> tips = new ArrayList<>();
        for (PoiItem p : PoiSearch.find(query.getKeyword(), query.getCityLimit() ? query.getCity() : null)) {
            Tip tip = new Tip();
            tip.setName(p.getTitle());
            tip.setAddress(p.getSnippet());
            tip.setPostion(p.getLatLonPoint());
            tips.add(tip);
        }
        new Handler(Looper.getMainLooper()).post(() -> target.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS));
    }
}
