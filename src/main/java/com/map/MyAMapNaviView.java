/*
 * Wraps the AMap navigation view so that one object plans a drive route, draws it, can show an
 * overview and start guidance, and passes chosen navigator events to a single NaviListener. Every
 * constructor runs init. init registers this view as both navigator listener and view listener,
 * sets the view options, and adds the route overlay and a tips box. planRoute stores the points
 * and the start and overview flags. The navigator then calls back onCalculateRouteSuccess, which
 * redraws the overlay, reports length and time, and acts on those flags. isNaivInit returns true
 * only after both onInitNaviSuccess and onNaviViewLoaded have fired.
 */
package com.map;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.ArrayList;
import java.util.List;

public class MyAMapNaviView extends AMapNaviView implements AMapNaviListener, AMapNaviViewListener {
    private final static String TAG = "MyAMapNaviView";

    /**
     * Navigator obtained in init through AMapNavi.getInstance. This view registers itself as its
     * listener, and destroy stops and destroys it.
     */
    protected AMapNavi mAMapNavi;
    /**
     * Strategy passed unchanged to calculateDriveRoute in planRoute. It is protected, so
     * subclasses can change it before planning.
     */
    protected int naviStrategy = 18;

    /**
     * Set by planRoute and read in onCalculateRouteSuccess to decide whether guidance starts on
     * its own once the route arrives.
     */
    private boolean isStartNaiv;
    /**
     * Also set by planRoute. When true, onCalculateRouteSuccess calls displayOverview after
     * drawing the new route.
     */
    private boolean isDisplayOverview = true;

    /**
     * Start and end lists, each holding one point after planRoute rebuilds them, because
     * calculateDriveRoute takes lists of points.
     */
    protected final List<NaviLatLng> sList = new ArrayList<>();
    protected final List<NaviLatLng> eList = new ArrayList<>();
    /**
     * Waypoints copied from the caller's list. planRoute sends the list as null while it is empty.
     */
    protected List<NaviLatLng> mWayPointList = new ArrayList<>();

    /**
     * Overlay that draws the current navi path. After each successful calculation it is replaced
     * with a new overlay instead of being updated.
     */
    private RouteOverLay routeOverLay;

    /**
     * Readiness flags set by the navigator and view callbacks. Nothing in this class sets either
     * back to false.
     */
    private boolean isNaviViewLoaded;
    private boolean isInitNaviSuccess;


    public MyAMapNaviView(Context context) {
        super(context);
        init();
    }

    public MyAMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyAMapNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MyAMapNaviView(Context context, AMapNaviViewOptions options) {
        super(context, options);
        init();
    }

    private void init() {
        mAMapNavi = AMapNavi.getInstance(getContext());
        // With multiple-route mode off, onCalculateRouteSuccess reads a single result through
        // getNaviPath.
        mAMapNavi.setMultipleRouteNaviMode(false);
        mAMapNavi.addAMapNaviListener(this);
        //使用内部语音播报
        mAMapNavi.setUseInnerVoice(true);
        mAMapNavi.setEmulatorNaviSpeed(75);

        setAMapNaviViewListener(this);
        setNaviMode(0);

        // The options object is edited in place and only applied by the setViewOptions call below.
        AMapNaviViewOptions viewOptions = getViewOptions();
        //自车在屏幕中的位置比例
        viewOptions.setPointToCenter(0.5, 0.5);
        //车的样式
        viewOptions.setCarBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.car_up));
        //自车四角方向图标
        viewOptions.setFourCornersBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.navi_direction));
        //起点位置的图标。
        viewOptions.setStartPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.amap_start));
        //终点位置的图标。
        viewOptions.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.amap_end));

        // Hides the view's built-in layout. Remaining distance and time reach the app through
        // NaviListener instead.
        viewOptions.setLayoutVisible(false);
        //关闭路口模型图的显示
        viewOptions.setModeCrossDisplayShow(false);
        // 是否显示道路实景图
        viewOptions.setRealCrossDisplayShow(false);

        // 走过的路线是否自动置灰
        viewOptions.setAfterRouteAutoGray(true);

        viewOptions.setCompassEnabled(false);

        viewOptions.setNaviArrowVisible(false);

        viewOptions.setScreenAlwaysBright(true);

        // 是否开启自动锁定模式
        viewOptions.setAutoLockCar(true);

        // 设置延迟锁定地图时间
        viewOptions.setLockMapDelayed(1000);

        viewOptions.setAutoChangeZoom(false);

        setViewOptions(viewOptions);

        // Built from whatever path the navigator holds at construction and rebuilt after each
        // successful route calculation; onLocationChange keeps its
        // polyline updated afterwards.
        routeOverLay = new RouteOverLay(getMap(), mAMapNavi.getNaviPath(), getContext());
        // Built from whatever path the navigator holds at this point, which can differ from the
        // route planned later.
        routeOverLay.addToMap();

        // 添加view
        addView();

        // 提示框水平居中，放在地图中心点上方
        post(new Runnable() {
            @Override
            public void run() {
                // Posted so that it runs after layout, when getHeight returns real sizes. With a
                // 1000-pixel view and a 100-pixel tips box, the top margin is 0.5*1000 - 1.4*100 =
                // 360. The box then ends at 460, 40 pixels above the map centre.
                mapViewHeight = getHeight();
                int height = tipsView.getHeight();
                FrameLayout.LayoutParams layoutParams = (LayoutParams) tipsView.getLayoutParams();
                layoutParams.topMargin = (int) (0.5f * mapViewHeight - 1.4 * height);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                tipsView.setLayoutParams(layoutParams);
            }
        });
    }

    private int mapViewHeight;
    /**
     * Tips box added as a child of this view by addView. setTripInfo shows or hides it and its two
     * text views.
     */
    private View tipsView;
    private TextView tv_tipsTitle, tv_tipsSnippet;

    private void addView() {
        // Inflated without a parent and then added as a wrap-content child. findViewById searches
        // this whole view, which now includes the tips box, and returns the first view with each
        // id.
        tipsView = View.inflate(getContext(), R.layout.location_map_tips, null);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(tipsView, layoutParams);

        tv_tipsTitle = findViewById(R.id.tv_title);
        tv_tipsSnippet = findViewById(R.id.tv_snippet);
    }

    /**
     * 规划路线
     * */
    public void planRoute(NaviLatLng sPoint, NaviLatLng ePoint){
        // Plans with no waypoints and does not start guidance. The overview is shown and the view
        // draws the route itself.
        planRoute(sPoint, ePoint, null, false, true, true);
    }

    public void planRoute(NaviLatLng sPoint, NaviLatLng ePoint, boolean isStartNaiv, boolean isDisplayOverview, boolean isAutoDrawRoute){
        planRoute(sPoint, ePoint, null, isStartNaiv, isDisplayOverview, isAutoDrawRoute);
    }

    /**
     * 规划路线
     * */
    public void planRoute(NaviLatLng sPoint, NaviLatLng ePoint, List<NaviLatLng> wayPoint
            , boolean isStartNaiv, boolean isDisplayOverview, boolean isAutoDrawRoute) {
        Log.d(TAG, "MyAMapNaviView     planRoute isStartNaiv = " + isStartNaiv + " isDisplayOverview = " + isDisplayOverview + " isAutoDrawRoute = " + isAutoDrawRoute);
        // Any session that is running is stopped first, and in that case listener.stop is called.
        stopNaiv();
        sList.clear();
        eList.clear();
        mWayPointList.clear();

        // The flags are kept here because the result comes back later through
        // onCalculateRouteSuccess, which reads them.
        this.isStartNaiv = isStartNaiv;
        this.isDisplayOverview = isDisplayOverview;
        AMapNaviViewOptions viewOptions = getViewOptions();
        // When planning without starting, auto-lock is turned off so the camera is not pulled back
        // to the car. startNaiv turns it on again.
        if (!isStartNaiv) viewOptions.setAutoLockCar(false);
        viewOptions.setAutoDrawRoute(isAutoDrawRoute);
        setViewOptions(viewOptions);

        sList.add(sPoint);
        eList.add(ePoint);
        // A null or empty waypoint list leaves mWayPointList empty.
        if (wayPoint != null && wayPoint.size() > 0) {
            mWayPointList.addAll(wayPoint);
        }

        if (sList.size() <= 0) {
            mAMapNavi.calculateDriveRoute(eList, mWayPointList.isEmpty() ? null : mWayPointList, naviStrategy);
        } else {
            // The result arrives through onCalculateRouteSuccess or onCalculateRouteFailure.
            mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList.isEmpty() ? null : mWayPointList, naviStrategy);
        }
    }

    public void startNaiv() {
        // Guides along the path calculated last. It stops any running session, turns auto-lock and
        // route drawing back on in case planRoute turned them off, starts guidance, and then calls
        // listener.start.
        Log.d(TAG, "MyAMapNaviView     startNaiv");
        stopNaiv();
        AMapNaviViewOptions viewOptions = getViewOptions();
        viewOptions.setAutoLockCar(true);
        viewOptions.setAutoDrawRoute(true);
        setViewOptions(viewOptions);
        // 开始导航
        mAMapNavi.startNavi(1);
        if (listener != null) listener.start();
    }

    public void stopNaiv() {
        // Checks the static isNaviStarted flag, so listener.stop fires only when a session was
        // running. When idle the method only logs.
        boolean naviStarted = AMapNavi.isNaviStarted();
        Log.d(TAG, "MyAMapNaviView     stopNaiv " + naviStarted);
        if (AMapNavi.isNaviStarted()) {
            mAMapNavi.stopNavi();
            if (listener != null) listener.stop();
        }
    }

    /**
     * 设置行程提示
     *
     * @param title   标题
     * @param snippet 内容
     */
    public void setTripInfo(String title, String snippet) {
        // If both texts are empty the whole box hides. Otherwise each text view shows only when
        // its own text is non-empty, so ("Home", "") shows just the title.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(snippet)) {
            tipsView.setVisibility(GONE);
            return;
        }
        tipsView.setVisibility(VISIBLE);

        if (!TextUtils.isEmpty(title)) {
            tv_tipsTitle.setText(title);
            tv_tipsTitle.setVisibility(VISIBLE);
        } else {
            tv_tipsTitle.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(snippet)) {
            tv_tipsSnippet.setVisibility(VISIBLE);
            tv_tipsSnippet.setText(snippet);
        } else {
            tv_tipsSnippet.setVisibility(GONE);
        }
    }

    /**
     * 设置行程提示
     *
     * @param title   标题
     * @param snippet 内容
     */
    public void setTripInfo(SpannableStringBuilder title, SpannableStringBuilder snippet) {
        // Unlike the String overload this tests only for null. An empty but non-null builder still
        // shows its text view with no text.
        if (title == null && snippet == null) {
            tipsView.setVisibility(GONE);
            return;
        }
        tipsView.setVisibility(VISIBLE);

        if (title != null) {
            tv_tipsTitle.setText(title);
            tv_tipsTitle.setVisibility(VISIBLE);
        } else {
            tv_tipsTitle.setVisibility(GONE);
        }
        if (snippet != null) {
            tv_tipsSnippet.setVisibility(VISIBLE);
            tv_tipsSnippet.setText(snippet);
        } else {
            tv_tipsSnippet.setVisibility(GONE);
        }
    }

    /**
     * 获取Marker view
     *
     * @param infoTitle   标题
     * @param infoSnippet 内容
     * */
    private View getInfoWindowView(String infoTitle, String infoSnippet) {
        return getInfoWindowView(infoTitle, infoSnippet, R.drawable.car_up);
    }

    /**
     * 获取Marker view
     *
     * @param infoTitle    标题
     * @param infoSnippet  内容
     * @param infoDrawable 图片
     */
    private View getInfoWindowView(String infoTitle, String infoSnippet, int infoDrawable) {
        MapInfoWindowView view = new MapInfoWindowView(getContext());
        view.setData(infoTitle, infoSnippet, infoDrawable);
        return view;
    }

    /**
     * 视角移动到目标位置
     *
     * @param latLng 地址
     */
    private void changeCurrentLocation(LatLng latLng) {
        // moveCamera jumps without animation. changeLatLng moves only the centre and keeps the
        // zoom.
        getMap().moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    @Override
    public void onInitNaviSuccess() {
        Log.d(TAG, "MyAMapNaviView     初始化成功");
        // Stored so that isNaivInit can report readiness to callers that ask after this callback
        // has fired.
        isInitNaviSuccess = true;
        if (listener != null) listener.onInitNaviSuccess();
    }

    @Override
    @Deprecated
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showModeCross(AMapModelCross modelCross) {
    }

    @Override
    public void hideModeCross() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        // Only logs. The route is drawn in the AMapCalcRouteResult overload.
        Log.d(TAG, "MyAMapNaviView     多路径算路成功回调");
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
    }

    @Override
    public void onInitNaviFailure() {
        Log.d(TAG, "MyAMapNaviView     初始化失败");
        // Only shows a toast. isInitNaviSuccess stays false, so isNaivInit keeps returning false.
        Toast.makeText(getContext(), "初始化失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetNavigationText(int i, String s) {
    }

    @Override
    public void onGetNavigationText(String s) {
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        // Runs on each location update and keeps the overlay's line in step with the car.
        routeOverLay.updatePolyline(aMapNaviLocation);
        if (aMapNaviLocation.getCoord().getLatitude() > 1) {
            aMapNaviLocation.getCoord().getLongitude();
        }
    }

    /**
     * Arrival calls stopNaiv, which calls listener.stop when a session was running.
     */
    @Override
    public void onArriveDestination() {
        // 停止导航
        stopNaiv();
        Log.d(TAG, "MyAMapNaviView     到达目的地");
    }

    @Override
    public void onArrivedWayPoint(int i) {
    }

    @Override
    public void onGpsOpenStatus(boolean b) {
    }

    @Override
    public void onNaviSetting() {
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviCancel() {
        Log.d(TAG, "MyAMapNaviView     onNaviCancel");
    }

    @Override
    public void onNaviMapMode(int i) {
    }

    @Override
    public void onNaviTurnClick() {
    }

    @Override
    public void onNextRoadClick() {
    }

    @Override
    public void onScanViewButtonClick() {
    }

    @Override
    public void onLockMap(boolean b) {
    }

    @Override
    public void onNaviViewLoaded() {
        Log.d(TAG, "MyAMapNaviView    导航页面加载成功");
        // Second flag that isNaivInit needs. It is set independently of isInitNaviSuccess, so the
        // order of the two callbacks does not matter.
        isNaviViewLoaded = true;
        if (listener != null) listener.onNaviViewLoaded();
    }

    @Override
    public void onCalculateRouteFailure(int i) {
        Log.d(TAG, "MyAMapNaviView    路线计算失败");
        // This int overload shows a toast. The AMapCalcRouteResult overload below only logs.
        Toast.makeText(getContext(), "路线计算失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void notifyParallelRoad(int i) {
        // Only logs. Codes other than 0, 1 and 2 are ignored.
        if (i == 0) {
            Log.d(TAG, "MyAMapNaviView    当前在主辅路过渡");
        } else if (i == 1) {
            Log.d(TAG, "MyAMapNaviView    当前在主路");
        } else if (i == 2) {
            Log.d(TAG, "MyAMapNaviView    当前在辅路");
        }
    }

    @Override
    public void onPlayRing(int i) {
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        Log.d(TAG, "MyAMapNaviView     onCalculateRouteSuccess");
        // The old overlay is removed before the new one is built from the latest path, so one
        // route is drawn.
        routeOverLay.removeFromMap();
        routeOverLay = new RouteOverLay(getMap(), mAMapNavi.getNaviPath(), getContext());
        routeOverLay.addToMap();
        // The listener first gets total length and time with isEmulator false, and then the path
        // with its total time.
        if (listener != null) {
            listener.OnNaivRetainDistanceOrTime(mAMapNavi.getNaviPath().getAllLength(), mAMapNavi.getNaviPath().getAllTime(), false);
            listener.onCalculateRouteSuccess(mAMapNavi.getNaviPath(), mAMapNavi.getNaviPath().getAllTime());
        }
        // These follow the flags saved by planRoute. startNaiv therefore runs after the listener
        // callbacks above.
        if (isDisplayOverview) displayOverview();
        if (isStartNaiv) startNaiv();
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        Log.d(TAG, "MyAMapNaviView     onCalculateRouteFailure");
    }

    @Override
    public void onStartNavi(int i) {
        Log.d(TAG, "MyAMapNaviView     开始导航回调");
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onMapTypeChanged(int i) {
    }

    @Override
    public void onNaviViewShowMode(int i) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviinfo) {
        if (listener != null) {
            // During guidance, remaining distance and time go through the same callback with
            // isEmulator true.
            listener.OnNaivRetainDistanceOrTime(naviinfo.getPathRetainDistance(), naviinfo.getPathRetainTime(), true);
        }
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
    }

    /**
     * Passes the host's lifecycle on to the map view's own onResume and onPause.
     */
    public void resume(){
        onResume();
    }

    public void pause(){
        onPause();
    }

    /**
     * Unlike stopNaiv, this stops without checking isNaviStarted and without calling
     * listener.stop. It then destroys the navigator before the map view.
     */
    public void destroy(){
        mAMapNavi.stopNavi();
        mAMapNavi.destroy();
        onDestroy();
    }

    /**
     * Optional single listener. Every call site checks it for null, so events are dropped while
     * none is set.
     */
    private NaviListener listener;

    public void setListener(NaviListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks filled in from the navigator and view events handled above.
     */
    public interface NaviListener {
        /**
         * 初始化成功。
         */
        void onInitNaviSuccess();

        /**
         * 计算路线成功。
         *
         * @param naviPath AMapNsviPath表示导航路径。
         * @param length   路线总时长
         */
        void onCalculateRouteSuccess(AMapNaviPath naviPath, int length);

        /**
         * 导航View预加载完毕。
         */
        void onNaviViewLoaded();

        /**
         * Called from startNaiv after startNavi.
         */
        void start();

        /**
         * Called from stopNaiv only when a session was running, which includes arrival at the
         * destination.
         */
        void stop();

        /**
         * 导航剩余距离/时间更新
         * @param remainDistance 剩余距离
         * @param remainTime 剩余时间
         * @param isEmulator {@code true} 导航过程中的更新   {@code false} 算路成功后的路线总距离/总时间
         * */
        void OnNaivRetainDistanceOrTime(int remainDistance, int remainTime, boolean isEmulator);
    }

    public boolean isNaivInit() {
        // True only after the navigator has initialised and the view has finished loading.
        return isNaviViewLoaded && isInitNaviSuccess;
    }

    public boolean isNaviViewLoaded() {
        return isNaviViewLoaded;
    }

    public boolean isInitNaviSuccess() {
        return isInitNaviSuccess;
    }
}
