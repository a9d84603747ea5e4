/*
 * Shows an AMap map and, once the view exists, requests the entrepot list from the server. The
 * fragment forwards its lifecycle to the MapView so the map created in onViewCreated is resumed,
 * paused and destroyed with it. The response is parsed and only its tip is shown to the user.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.MapView;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.bean.EntrepotList;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;

import org.apache.http.Header;

/**
 * 描述：选择分流点
 *
 */
public class SelectFenLiuPointFrag extends BaseFrag{
    private Context mContext;

    private MapView mMapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_fenliu_point, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mContext must be set before getEntrepotList, which uses it for the spinner and the
        // request.
        mContext = getActivity();
        mMapView = (MapView) view.findViewById(R.id.map);
        // MapView needs its own onCreate with the saved state before the resume and pause calls
        // below reach it.
        mMapView.onCreate(savedInstanceState);
        getEntrepotList();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroyView() {
        mMapView.onDestroy();
        super.onDestroyView();
    }


    /**
     * Shows the wait spinner and closes it in either callback; success toasts the parsed bean's
     * tip, failure a retry-network message.
     */
    private void getEntrepotList() {
        WaitingTask.showWait(mContext);
        NetAdapter.getEntrepotList(mContext, new AsyncStringHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                WaitingTask.closeDialog();
                EntrepotList resp = App.getInstance().getBeanFromJson(responseString, EntrepotList.class);
                CPDUtil.toastUser(mContext, resp.getShowTip(mContext));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                WaitingTask.closeDialog();
                CPDUtil.toastUser(mContext, R.string.retry_network_connect);
            }
        });
    }



}
