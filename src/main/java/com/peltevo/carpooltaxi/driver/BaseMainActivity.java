/*
 * Base activity for the driver's main screens. On creation it starts a polling service, and
 * subclasses can call checkUpdate and checkJmState. Each sends one request through NetAdapter and,
 * when the reply body is non-empty, parses its JSON with App.getBeanFromJson, then may show a
 * dialog. The callbacks build their dialogs with this activity as the context.
 */
package com.peltevo.carpooltaxi.driver;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.peltevo.carpooltaxi.driver.bean.JmStateBean;
import com.peltevo.carpooltaxi.driver.bean.UpdateVersionBean;
import com.peltevo.carpooltaxi.driver.net.AsyncNoHandleStateStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.service.PollingService;
import com.peltevo.carpooltaxi.driver.service.PollingUtils;
import com.peltevo.carpooltaxi.driver.util.UpdateUtil;

import org.apache.http.Header;

public class BaseMainActivity  extends ActivityForFragmentNormal {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Starts the polling service through PollingUtils with an interval argument of 10 and the
		// service's fully qualified class name. This runs on every onCreate, including recreation
		// after a configuration change.
		PollingUtils.startPollingService(this, 10, PollingService.class, "com.peltevo.carpooltaxi.driver.service.PollingService");
	}

	@Override
	protected void onStatePushed(int stateId) {
		
	}

    /**
     * 检查升级接口
     */
    protected void checkUpdate() {
        // Passes "0" as the second argument. A dialog follows only if the reply parses, reports
        // success and its isnew field equals exactly "1".
        NetAdapter.checkUpdate(this, "0", new AsyncNoHandleStateStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                UpdateVersionBean parseBean = App.getInstance().getBeanFromJson(content, UpdateVersionBean.class);
                if (parseBean != null && parseBean.isResultSuccess()) {
                    // Calling equals on the constant lets a null isnew simply fail the test
                    // instead of throwing.
                    if("1".equals(parseBean.isnew)){
                    	UpdateUtil updateUtil = UpdateUtil.getInstance(BaseMainActivity.this);
                    	updateUtil.showUpgradeDialog(BaseMainActivity.this, parseBean);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {

            }
        });
    }

    /**
     * 检查极目  是否提示司机
     */
    protected void checkJmState() {
        NetAdapter.getJmState(this, new AsyncNoHandleStateStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                JmStateBean parseBean = App.getInstance().getBeanFromJson(content, JmStateBean.class);
                // All four conditions must hold: a parsed bean, a success result, showTip()
                // returning true and a non-empty tip. If any one is missing, the method ends
                // without a dialog.
                if (parseBean != null && parseBean.isResultSuccess() && parseBean.showTip() && !TextUtils.isEmpty(parseBean.tip)) {
                    // The OK button has a null listener, so tapping it only dismisses the dialog.
                    new AlertDialog.Builder(BaseMainActivity.this).setMessage(parseBean.tip).setPositiveButton(android.R.string.ok, null).create().show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {

            }
        });
    }

}
