/*
 * Shows a finished taxi order on a map with start and end markers, alongside its fare breakdown.
 * onCreate reads the order from the "order" intent extra and draws the map. It then starts two
 * asynchronous jobs: a reverse geocode of the real end coordinates, and a price request to the
 * server. When the geocode returns, the markers are redrawn with the resolved end address. When
 * the price request succeeds, refreshView fills in the fare fields. Each activity lifecycle
 * callback forwards to the MapView.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiSettlementInfo;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import org.apache.http.Header;

public class TaxiHistoryOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private TitleView mTitleView;

    /**
     * Set once in onCreate and read by every other method. It supplies the coordinates, the
     * addresses, and the distance, wait and slow-speed values that are both sent for pricing and
     * displayed.
     */
    private CityTaxiOrderList.CityTaxiOrder mOrder;
    /**
     * Stays null until a price response reports success; only then is it assigned, just before
     * refreshView runs.
     */
    private CityTaxiSettlementInfo mSettlementInfo;

    private MapView mMapView = null;
    private AMap aMap;

    private MyHandler mHandler;

    /**
     * Reverse-geocoded end address. It is null until a geocode succeeds, and while null the end
     * bubble is drawn without a title.
     */
    private String mEndAddrName;

    private TextView mTvDistance;
    private TextView mTvBasePrice;
    private TextView mTvWaitPrice;
    private TextView mTvWaitTime;
    private TextView mTvAddPrice;
    private TextView mTvTotalPrice;
    private TextView mTvSlowSpeedTime;
    private TextView mTvSlowSpeedPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.mainInverseTheme);
        setContentView(R.layout.activity_taxi_history_order_detail);

        mHandler = new MyHandler();
        // mOrder is dereferenced immediately below, so callers must put a CityTaxiOrder under the
        // "order" key.
        mOrder = (CityTaxiOrderList.CityTaxiOrder) getIntent().getSerializableExtra("order");

        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setTitle(R.string.my_order_detail);
        mTitleView.setTitleBackVisibility(View.VISIBLE);
        mTitleView.setTitleBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaxiHistoryOrderDetailActivity.this.finish();
            }
        });

        mTvDistance = (TextView) findViewById(R.id.tv_distance);
        mTvBasePrice = (TextView) findViewById(R.id.tv_base_price);
        mTvWaitPrice = (TextView) findViewById(R.id.tv_wait_price);
        mTvWaitTime = (TextView) findViewById(R.id.tv_wait_time);
        mTvAddPrice = (TextView) findViewById(R.id.tv_add_price);
        mTvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        mTvSlowSpeedTime = (TextView) findViewById(R.id.tv_slow_speed_time);
        mTvSlowSpeedPrice = (TextView) findViewById(R.id.tv_slow_speed_price);

        mMapView = (MapView) findViewById(R.id.map);
        // 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);

        aMap = mMapView.getMap();

        // The first draw happens while mEndAddrName is still null, so the end bubble starts
        // untitled. The geocode callback redraws it once the address resolves.
        initMapOptions(aMap, mOrder);
        // Longitude is passed first to match getLocNameFromGaode's parameter order.
        getLocNameFromGaode(mOrder.realEndAddrLng, mOrder.realEndAddrLat);

        // Shows a waiting dialog that either response callback closes.
        getSettlementInfo(mOrder);
    }


    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    class MyHandler extends Handler {
        public static final int MSG_REFRESH_TIMER = 1;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_TIMER:

                    break;

                default:
                    break;
            }
        }
    }

    private void refreshView() {

        // refreshView is only called after a successful price response, so these order-based
        // fields are also left unset until then.
        mTvDistance.setText(getString(R.string.taxi_settlement_item_distance, CPDUtil.mToKm(mOrder.distance.intValue())));
        mTvWaitTime.setText(getString(R.string.taxi_settlement_item_wait_time, CPDUtil.formatSeconds2(mOrder.waitTime)));
        mTvSlowSpeedTime.setText(getString(R.string.taxi_settlement_item_slow_speed_time, CPDUtil.formatSeconds2(mOrder.slowSpeedTime)));

        if(mSettlementInfo != null){
            // A fare of zero or less shows the custom-settlement string instead of an amount,
            // while the component fares below are still shown. Amounts are in fen: for example,
            // 1550 is passed to fenToYuan, which converts it to 15.50 yuan for display.
            if(mSettlementInfo.fare > 0L) {
                mTvTotalPrice.setText(getString(R.string.taxi_settlement_item_total_price, CPDUtil.fenToYuan(mSettlementInfo.fare)));
            }else {
                mTvTotalPrice.setText(R.string.taxi_settlement_custom);
            }
            mTvBasePrice.setText(getString(R.string.taxi_settlement_item_base_price, CPDUtil.fenToYuan(mSettlementInfo.baseFare)));
            mTvAddPrice.setText(getString(R.string.taxi_settlement_item_add_price, CPDUtil.fenToYuan(mSettlementInfo.addFare)));
            mTvWaitPrice.setText(getString(R.string.taxi_settlement_item_wait_price, CPDUtil.fenToYuan(mSettlementInfo.waitFare)));
            mTvSlowSpeedPrice.setText(getString(R.string.taxi_settlement_item_slow_speed_price, CPDUtil.fenToYuan(mSettlementInfo.slowSpeedFare)));
        }else {
            mTvTotalPrice.setText(getString(R.string.taxi_settlement_item_total_price, CPDUtil.fenToYuan(0L)));
            mTvBasePrice.setText(getString(R.string.taxi_settlement_item_base_price, CPDUtil.fenToYuan(0L)));
            mTvAddPrice.setText(getString(R.string.taxi_settlement_item_add_price, CPDUtil.fenToYuan(0L)));
            mTvWaitPrice.setText(getString(R.string.taxi_settlement_item_wait_price, CPDUtil.fenToYuan(0L)));
            mTvSlowSpeedPrice.setText(getString(R.string.taxi_settlement_item_slow_speed_price, CPDUtil.fenToYuan(0L)));
        }

    }

    /**
     * Hides the zoom buttons and repositions the logo, then draws the route markers.
     */
    private void initMapOptions(AMap AMap, CityTaxiOrderList.CityTaxiOrder order) {
        UiSettings uiSettings = AMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoPosition(-50);

        addMapMarketAndLine(AMap, order);
    }

    private void addMapMarketAndLine(AMap aMap, CityTaxiOrderList.CityTaxiOrder order) {
        // Clearing first means the redraw triggered by the geocode replaces both bubbles instead
        // of stacking duplicates on top of them.
        aMap.clear();
        // LatLng takes latitude first. The real (recorded) start coordinates are used, not the
        // booked ones.
        LatLng startLatLng = new LatLng(order.realStartAddrLat, order.realStartAddrLng);

        // The start bubble is titled with startAddrName, falling back to startAddr when the name
        // is null or empty.
        BitmapDescriptor myMarket = BitmapDescriptorFactory.fromView(getMarketView(R.drawable.ic_navigate_bubble_start, TextUtils.isEmpty(order.startAddrName) ? order.startAddr : order.startAddrName, null));
        aMap.addMarker(new MarkerOptions()
                .icon(myMarket)
                .position(startLatLng));

        LatLng endLatLng = new LatLng(order.realEndAddrLat, order.realEndAddrLng);

        // An empty title leaves the layout's default title text in place, because getMarketView
        // skips empty strings.
        myMarket = BitmapDescriptorFactory.fromView(getMarketView(R.drawable.ic_navigate_bubble_end, TextUtils.isEmpty(mEndAddrName) ? "" : mEndAddrName, null));

        aMap.addMarker(new MarkerOptions()
                .icon(myMarket)
                .position(endLatLng));

        // Bounds built from both points frame the whole trip. The 150 passed to newLatLngBounds is
        // the padding in pixels between the bounds and the map edges.
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        b.include(startLatLng);
        b.include(endLatLng);

        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 150));
    }

    /**
     * Inflates a fresh marker layout on each call, with no parent, so that
     * BitmapDescriptorFactory.fromView can render it to a bitmap. The icon is always set; title
     * and snippet are only set when non-empty, so the layout defaults remain otherwise. Both
     * callers pass a null snippet.
     */
    private View getMarketView(int icon, String title, String snippet) {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.layout_marker_info_window, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
        imageView.setImageResource(icon);
        if (!TextUtils.isEmpty(title)) {
            TextView titleText = (TextView) view.findViewById(R.id.tv_title);
            titleText.setText(title);
        }

        if (!TextUtils.isEmpty(snippet)) {
            TextView snippetText = (TextView) view.findViewById(R.id.tv_snippet);
            snippetText.setText(snippet);
        }
        return view;
    }

    /**
     * Takes longitude before latitude, but LatLonPoint expects latitude first, so the order is
     * swapped when the point is built below.
     */
    private void getLocNameFromGaode(double longitude, double latitude) {
        final GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // 1000 is the AMap success code
                if (rCode == 1000) {
                    // Only a success code with a non-null formatted address updates the end name
                    // and redraws. Any other result is ignored, leaving the end bubble untitled.
                    if (result != null && result.getRegeocodeAddress() != null
                            && result.getRegeocodeAddress().getFormatAddress() != null) {
                        mEndAddrName = result.getRegeocodeAddress().getFormatAddress();
                        addMapMarketAndLine(aMap, mOrder);
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {

            }
        });

        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        // Searches within 500 metres of the point, treating the coordinates as AMap's own
        // coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
        // Returns immediately; the listener above runs later, when the lookup completes.
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * Sends the order id with its distance, wait time and slow-speed time, plus a fixed 1, and
     * lets the server compute the settlement.
     */
    private void getSettlementInfo(CityTaxiOrderList.CityTaxiOrder order) {
        WaitingTask.showWait(this);
        NetAdapter.getCityTaxiOrderPrice(this, order.id, order.distance, order.waitTime, order.slowSpeedTime, 1, new AsyncStringHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The dialog is closed on both paths, so a failure leaves the screen usable,
                // though with no fare data.
                WaitingTask.closeDialog();
                CPDUtil.toastUser(TaxiHistoryOrderDetailActivity.this, R.string.retry_network_connect);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                WaitingTask.closeDialog();
                // The response body is parsed into the settlement bean through the application's
                // shared JSON helper.
                CityTaxiSettlementInfo sInfo = App.getInstance().getBeanFromJson(responseString, CityTaxiSettlementInfo.class);
                // Only a successful result is kept and displayed.
                if(sInfo.isResultSuccess()) {
                    mSettlementInfo = sInfo;
                    refreshView();
                }else {
                    // On a failed result, the server's tip text is shown and the screen closes, so
                    // no partial fare view is left open.
                    CPDUtil.toastUser(TaxiHistoryOrderDetailActivity.this, sInfo.getShowTip(TaxiHistoryOrderDetailActivity.this));
                    TaxiHistoryOrderDetailActivity.this.finish();
                }
            }
        });
    }
}
