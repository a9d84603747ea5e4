/*
 * Turn-by-turn driving screen built on AmapBaseActivity. onCreate sets up the navigation view with
 * zero tilt. When the navigator reports it is ready, a driving route is calculated, and a
 * successful calculation starts navigation.
 */
package com.peltevo.carpooltaxi.driver;

import android.os.Bundle;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapCalcRouteResult;

public class SingleRouteCalculateActivity extends AmapBaseActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_navi);
        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);

        //不需要俯视效果
        AMapNaviViewOptions options = new AMapNaviViewOptions();
        options.setTilt(0);
        mAMapNaviView.setViewOptions(options);
    }


    @Override
    public void onInitNaviSuccess()
    {
        super.onInitNaviSuccess();
        //初始化成功之后的回调,使用此方法计算路径

        int i = 0;
        try
        {
            // If strategyConvert throws, i stays 0 and the route is still requested with that
            // value.
            i = mAMapNavi.strategyConvert(true, false, false, false, false);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // sList, eList and mWayPointList come from the base class. With no start points, the
        // overload without starts is used, which plans from the current location.
        if (sList.size() > 0)
        {
            mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, i);
        }
        else
        {
            mAMapNavi.calculateDriveRoute(eList, mWayPointList, i);
        }
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult)
    {
        super.onCalculateRouteSuccess(aMapCalcRouteResult);
        //计算路线成功回调，一般在这里开始导航
        mAMapNavi.startNavi(1);
    }
}
