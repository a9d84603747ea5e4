/*
 * Shows the driver's registration review state and sets what the bottom button does. The status,
 * passport, optional user and tip come from the launching intent. onCreate builds the views once,
 * and both onCreate and onNewIntent call initData to repaint the texts from status, so a new
 * intent updates the same screen. initView must run before initData, because initData writes to
 * the views that initView looks up. The common-problem groups are fetched once in onCreate,
 * flattened into one list and handed to the adapter.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.adapter.CommonProblemAdapter;
import com.peltevo.carpooltaxi.driver.bean.CommonProblemBean;
import com.peltevo.carpooltaxi.driver.bean.CommonProblemGroupBean;
import com.peltevo.carpooltaxi.driver.bean.CommonProblemResultBean;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;

import java.util.ArrayList;

import net.calronix.lazy.repository.net.dto.UserBean;

import org.apache.http.Header;

public class RegisterStateActivity extends BaseActivity implements View.OnClickListener {
	private View btnService;
	private TextView tvTip, tvErrTip, tvNext;
	/**
	 * Review state read from the intent, defaulting to 0; the values -1 to 3 each get their own
	 * texts in initData and their own branch in onClick.
	 */
	private int status;
	private String passport;
	private UserBean user;
	/**
	 * Rejection reason, shown only for status -1; it stays an empty string unless an intent
	 * carries a tip extra.
	 */
	private String tip = "";
	private ListView mListView;
    private CommonProblemAdapter adapter;
    /**
     * Collects the items of every problem group; it is only appended to, and this same list
     * instance is handed to the adapter.
     */
    private ArrayList<CommonProblemBean> list = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_state);
		status = getIntent().getIntExtra("status", 0);
		passport = getIntent().getStringExtra("passport");
		if (getIntent().hasExtra("userInfo")) {
			user = (UserBean) getIntent().getSerializableExtra("userInfo");
		}
		if (getIntent().hasExtra("tip")) {
			tip = (String) getIntent().getStringExtra("tip");
		}
		// Any status outside -1..3 finishes the activity, for example status 4 or -2.
		if (status < -1 || status > 3) {
			finish();
		}
		initView();
		initData();
        getProblemList();
	}

	/**
	 * Reuses this instance for a fresh intent. Status and passport are always overwritten, and
	 * status falls back to 0 when absent. Tip and user keep their old values unless the new intent
	 * carries them. Views are not rebuilt and the problem list is not fetched again.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			status = intent.getIntExtra("status", 0);
			passport = intent.getStringExtra("passport");
			if (intent.hasExtra("tip")) {
				tip = intent.getStringExtra("tip");
			}
			if (intent.hasExtra("userInfo")) {
				user = (UserBean) intent.getSerializableExtra("userInfo");
			}
			initData();
		}
	}

	private void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		btnService = findViewById(R.id.btn_service);
		btnService.setOnClickListener(this);
		tvNext = (TextView) findViewById(R.id.tv_next);
		tvNext.setOnClickListener(this);
        findViewById(R.id.ll_common_problem).setOnClickListener(this);

		tvTip = (TextView) findViewById(R.id.tv_tip);
		tvErrTip = (TextView) findViewById(R.id.tv_err_tip);

        mListView = (ListView)findViewById(R.id.listview);
        adapter = new CommonProblemAdapter(this);
        mListView.setAdapter(adapter);
	}

	/**
	 * Each case sets the visibility of tvErrTip and btnService itself, because onNewIntent can
	 * switch the status on views already painted for another case.
	 */
	private void initData() {
		switch (status) {
		case -1:
			tvTip.setText("您的申请信息已驳回，原因如下：");
			tvErrTip.setText(tip);
			tvErrTip.setVisibility(View.VISIBLE);
			tvNext.setText("重新提交信息");
			tvNext.setTextColor(Color.parseColor("#ffffff"));
			btnService.setVisibility(View.VISIBLE);
			break;

		case 0:// 信息已提交，请稍等待审核，审核结果将短信通知您
			tvTip.setText("申请信息已提交，请稍等待\n审核，审核结果将短信通知您");
			tvNext.setText("请耐心等待审核");
			tvNext.setTextColor(Color.parseColor("#1fb922"));
			tvNext.setBackgroundColor(getResources().getColor(R.color.none));
			tvErrTip.setVisibility(View.GONE);
			btnService.setVisibility(View.VISIBLE);
			break;

		case 1:// 审核通过
			tvTip.setText("您的信息资料已通过审核\n花五分钟时间完成上岗培训就可以接单了！");
			tvNext.setText("进行上岗培训领红包");
			tvNext.setTextColor(Color.parseColor("#ffffff"));
			tvErrTip.setVisibility(View.GONE);
			btnService.setVisibility(View.GONE);
			break;

		case 2:// 注册成功
			tvTip.setText("您已注册成功！\n继续完善以下信息");
			tvErrTip.setVisibility(View.GONE);
			tvNext.setTextColor(Color.parseColor("#ffffff"));
			btnService.setVisibility(View.VISIBLE);
			break;

		case 3:// 信息审核中
			tvTip.setText("申请信息已提交，请稍等待\n审核，审核结果将短信通知您");
			tvNext.setText("重新修改信息");
			tvNext.setTextColor(Color.parseColor("#ffffff"));
			tvErrTip.setVisibility(View.GONE);
            btnService.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

    /**
     * Fetches the problem groups and fills the list on success; onFailure does nothing, so the
     * list simply stays empty.
     */
    private void getProblemList(){
        NetAdapter.getProblemList(this, false, new AsyncStringHandler(){
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String content) {
                        CommonProblemResultBean bean = App.getInstance().getBeanFromJson(content, CommonProblemResultBean.class);
                        // Items are added only when the result reports success and carries data;
                        // groups whose item list is null are skipped.
                        if (bean.isResultSuccess() && bean.getData() != null) {
                            for (CommonProblemGroupBean data : bean.getData()) {
                                if (data.getItems() != null) {
                                    list.addAll(data.getItems());
                                }
                            }
                            adapter.setmData(list);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                    }
                });
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;

		case R.id.btn_service:// 拨打客服电话
			callPhone("12345678900");
			break;

		case R.id.tv_next:// 下一步
			// The next button's action follows the status on screen. Status 1 opens the simulation
			// task page and closes this screen. Status 0 does nothing while review is pending.
			// Status -1, 2, 3 or any other value opens the driver info editor.
			switch (status) {
			case 1: {// 跳到模拟接单页面
				if (user != null) {
					// The user travels inside a bundle under bundle_key only when one was
					// supplied; otherwise the route is opened with no extras.
					Bundle bundle = new Bundle();
					bundle.putSerializable("userInfo", user);
					ARouter.getInstance().build("/simulationorder/TaskHome").withBundle("bundle_key", bundle).navigation(this);
				} else {
					ARouter.getInstance().build("/simulationorder/TaskHome").navigation(this);
				}
				finish();
				break;
			}

			case 0:// 信息已提交，请稍等待审核，审核结果将短信通知您
				break;

			case -1:
			case 2:
			case 3:
			default: {// 进行信息编辑
				// Passes the passport and, when present, the user on to the editor; this screen
				// stays open underneath it.
				Intent intent = new Intent(this, RegisterEditDriverIndoActivity.class);
				intent.putExtra("passport", passport);
				if (user != null) {
					intent.putExtra("userInfo", user);
				}
				startActivity(intent);
				break;
			}
			}
			break;

        case R.id.ll_common_problem: {
            Intent intent = new Intent(this, CommonProblemActivity.class);
            startActivity(intent);
        }
		default:
			break;
		}
	}
	
    /**
     * ACTION_DIAL opens the dialer with the number filled in rather than placing the call, so no
     * call permission is needed. An empty or null number returns without doing anything.
     */
    public void callPhone(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }
}
