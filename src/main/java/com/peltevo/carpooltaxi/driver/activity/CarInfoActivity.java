/*
 * Displays the car's plate, model and colour from the MyInfoBean passed as the "carInfo" extra,
 * plus the driver id read through NetAdapter. The title bar's back arrow is the only click
 * handled, and it closes the screen.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import net.calronix.lazy.repository.net.dto.MyInfoBean;

public class CarInfoActivity extends BaseActivity implements View.OnClickListener {
    private MyInfoBean myInfoBean;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info);
        // The bean is required, because the lines below read its fields without a null check.
        myInfoBean = (MyInfoBean)getIntent().getSerializableExtra("carInfo");
        TitleView titleView = (TitleView)findViewById(R.id.title_view);
        titleView.setTitle(R.string.my_car_info);
        titleView.setTitleBackVisibility(View.VISIBLE);
        titleView.setTitleBackOnClickListener(this);

        TextView tv;

        tv = (TextView)findViewById(R.id.tv_carnum);
        tv.setText(myInfoBean.carnum);

        tv = (TextView)findViewById(R.id.tv_carmodel);
        tv.setText(myInfoBean.carmodel);

        tv = (TextView)findViewById(R.id.tv_carcolor);
        tv.setText(myInfoBean.carcolor);

        tv = (TextView)findViewById(R.id.tv_driverid);
        // The driver id comes from NetAdapter rather than from the passed bean.
        tv.setText(NetAdapter.getDriverId(this));
    }

    @Override public void onClick(View v) {
        // Only the title back view has this listener, so other ids never arrive here.
        switch (v.getId()) {
        case R.id.title_back: {
            finish();
            break;
        }
        }
    }
}
