/*
 * Lets the driver enter a custom fare for a city taxi order on an on-screen keypad and confirm it
 * with a slide button. The text of mTvPrice is the only place the amount is stored: the keypad
 * handlers edit it, and slideOver reads it back. slideOver checks the amount against 5 to 500 and
 * sends it with the order id through NetAdapter.updateCityTaxiOrderPrice. A success result opens
 * TaxiPay2Activity with the order; a network failure or a non-success result shows a toast and
 * finishes.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.widget.SlideButton;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;

import net.calronix.lazy.repository.net.dto.BaseBean;

import org.apache.http.Header;

public class TaxiCustomSettlementActivity extends BaseActivity implements View.OnClickListener,
		SlideButton.SlideListener {

	private CityTaxiOrderList.CityTaxiOrder mOrder;

	private TextView mTvPrice;
	private SlideButton mSlideButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taxi_custom_settlement);

		// The order comes from the "order" extra; its id is what the price update sends.
		mOrder = (CityTaxiOrderList.CityTaxiOrder) getIntent()
				.getSerializableExtra("order");

		mTvPrice = (TextView) findViewById(R.id.tv_price);
		mSlideButton = (SlideButton) findViewById(R.id.btn_pay);
		mSlideButton.setOnSlideListner(this);

		findViewById(R.id.tv_keyboard_0).setOnClickListener(this);
		findViewById(R.id.tv_keyboard_1).setOnClickListener(this);
		findViewById(R.id.tv_keyboard_2).setOnClickListener(this);
		findViewById(R.id.tv_keyboard_3).setOnClickListener(this);
		findViewById(R.id.tv_keyboard_4).setOnClickListener(this);
		findViewById(R.id.tv_keyboard_5).setOnClickListener(this);
		findViewById(R.id.tv_keyboard_6).setOnClickListener(this);
		findViewById(R.id.tv_keyboard_7).setOnClickListener(this);
		findViewById(R.id.tv_keyboard_8).setOnClickListener(this);
		findViewById(R.id.tv_keyboard_9).setOnClickListener(this);
		findViewById(R.id.tv_keyboard_point).setOnClickListener(this);
		findViewById(R.id.tv_keyboard_delete).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Digit keys and the point key all go through onNumberKeyboardClick, so every input rule
		// lives in one place.
		switch (v.getId()) {
		case R.id.tv_keyboard_0:
			onNumberKeyboardClick("0");
			break;
		case R.id.tv_keyboard_1:
			onNumberKeyboardClick("1");
			break;
		case R.id.tv_keyboard_2:
			onNumberKeyboardClick("2");
			break;
		case R.id.tv_keyboard_3:
			onNumberKeyboardClick("3");
			break;
		case R.id.tv_keyboard_4:
			onNumberKeyboardClick("4");
			break;
		case R.id.tv_keyboard_5:
			onNumberKeyboardClick("5");
			break;
		case R.id.tv_keyboard_6:
			onNumberKeyboardClick("6");
			break;
		case R.id.tv_keyboard_7:
			onNumberKeyboardClick("7");
			break;
		case R.id.tv_keyboard_8:
			onNumberKeyboardClick("8");
			break;
		case R.id.tv_keyboard_9:
			onNumberKeyboardClick("9");
			break;
		case R.id.tv_keyboard_delete:
			onDeleteKeyboardClick();
			break;
		case R.id.tv_keyboard_point:
			onNumberKeyboardClick(".");
			break;

		default:
			break;
		}
	}

	private void onNumberKeyboardClick(String string) {
		String priceString = mTvPrice.getText().toString().trim();

		// When the field is empty, "." and "0" are rejected so the amount cannot start with a
		// point or a leading zero. "0" is still accepted after other characters, as in "10" or
		// "5.0".
		if (TextUtils.isEmpty(priceString)) { // 如果没有数字的话，则首位不能为"."/"0"
			if (TextUtils.equals(string, ".") || TextUtils.equals(string, "0")) {
				return;
			}
		} else {
			if (priceString.contains(".") && string.equals(".")) { // 已经有小数点，就不能再输入小数点了
				return;
			}
		}

		priceString += string;

		// The range check is skipped while the text ends in ".", so "12." is shown as it is.
		if (priceString.length() > 0 && !TextUtils.equals(string, ".")
				&& !priceString.endsWith(".")) {

			// For example, "50" plus "1" gives "501", which is over 500, so the field is set to
			// "500" and the key press is dropped.
			if (Float.parseFloat(priceString) > 500f) {

				CPDUtil.toastUser(TaxiCustomSettlementActivity.this, "金额不能大于500"
						+ "元");
				mTvPrice.setText("500");

				return;
			}

			if (priceString.contains(".")) {

				// Keeps at most two decimals. For example, "12.34" plus "5" gives "12.345"; 6 − 2
				// − 1 = 3 digits follow the point, so it is cut to "12.34" and the extra digit is
				// ignored.
				if (priceString.length() - priceString.indexOf(".") - 1 > 2) {

					priceString = priceString.substring(0,
							priceString.indexOf(".") + 3);
				}

			}
		}

		mTvPrice.setText(priceString);
	}

	private void onDeleteKeyboardClick() {
		String priceString = mTvPrice.getText().toString().trim();

		// Removes the last character; on an empty field nothing happens.
		if (priceString.length() > 0) {
			String newPrice = priceString.substring(0, priceString.length() - 1);
			mTvPrice.setText(newPrice);
		}
	}

	@Override
	public void slideOver() {
		// Runs when the slide finishes. Each rejected case puts a valid value back in the field
		// and resets the slider so the driver can slide again.
		String priceString = mTvPrice.getText().toString().trim();

		if (priceString.length() == 0) {
			CPDUtil.toastUser(TaxiCustomSettlementActivity.this, "请输入金额");
			mTvPrice.setText("5");

			mSlideButton.reset();

			return;
		} else {

			// Float.parseFloat accepts a trailing point, so "12." is sent as 12.
			float price = Float.parseFloat(priceString);

			// Amounts below 5 are replaced with 5 rather than rejected outright.
			if (price < 5f) {
				CPDUtil.toastUser(TaxiCustomSettlementActivity.this, "金额不能小于5"
						+ "元");
				mTvPrice.setText("5");

				mSlideButton.reset();

				return;
			}

			if (price > 500f) {
				CPDUtil.toastUser(TaxiCustomSettlementActivity.this, "金额不能大于500"
						+ "元");
				mTvPrice.setText("500");

				mSlideButton.reset();

				return;
			}

			upadteOrderPrice(mOrder, price);
		}
 
	}

	@Override
	public void slideRestart() {

	}

	private void upadteOrderPrice(final CityTaxiOrderList.CityTaxiOrder order,
			final float price) {
		// Both callbacks close this wait dialog before doing anything else.
		WaitingTask.showWait(TaxiCustomSettlementActivity.this);
		NetAdapter.updateCityTaxiOrderPrice(TaxiCustomSettlementActivity.this,
				order.id, price, new AsyncStringHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseBody, Throwable error) {
						WaitingTask.closeDialog();
						CPDUtil.toastUser(TaxiCustomSettlementActivity.this,
								R.string.retry_network_connect);

						finish();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseBody) {
						WaitingTask.closeDialog();

						// The reply body is parsed as JSON into a BaseBean, and only its result
						// flag decides the outcome.
						BaseBean baseBean = App.getInstance().getBeanFromJson(
								responseBody, BaseBean.class);

						if (baseBean.isResultSuccess()) {
							Intent intent = new Intent(TaxiCustomSettlementActivity.this,
									TaxiPay2Activity.class);
							// The flag tells TaxiPay2Activity that it was opened from the
							// custom-fare screen.
							intent.putExtra("order", mOrder);
							intent.putExtra("isTaxiCustomSettlementActivity", true);

							startActivity(intent);
							finish();
						} else {
							CPDUtil.toastUser(
									TaxiCustomSettlementActivity.this, baseBean
											.getShowTip(TaxiCustomSettlementActivity.this));

							finish();
						}
					}
				});
	}

	/**
	 * Opens TaxiSettlementActivity with the given order, then closes this screen.
	 */
	private void gotoSettlement(CityTaxiOrderList.CityTaxiOrder order) {
		Intent intent = new Intent(TaxiCustomSettlementActivity.this,
				TaxiSettlementActivity.class);
		intent.putExtra("order", order);

		startActivity(intent);
		finish();
	}
}
