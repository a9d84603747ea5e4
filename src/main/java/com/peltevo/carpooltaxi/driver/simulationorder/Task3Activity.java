/*
 * Holds the driver on this step until a WeChat account is bound. init registers this activity with
 * AuthNotifyCenter for SDK auth results and subscribes to the bind tag on RxBus; onDestroy removes
 * both. Tapping next posts 1 on that same tag. A MyInfoBean arriving there with a WeChat nickname
 * and openid opens the /simulationorder/Task4 route and closes this screen. onAuthResult sorts SDK
 * responses by error code and passes a successful auth code to NetRepository.getWXOpenId.
 */
package com.peltevo.carpooltaxi.driver.simulationorder;

import android.text.TextUtils;
import android.view.View;

import com.blankj.rxbus.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wx.AuthNotifyCenter;
import com.wx.AuthObserve;
import com.peltevo.carpooltaxi.driver.simulationorder.databinding.ModuleSimulationorderActivityTask3Binding;

import net.calronix.lazy.repository.adapter.NetCallBackAdapter;
import net.calronix.lazy.repository.net.NetRepository;
import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.MyInfoBean;
import net.calronix.lazy.utils.StringUtils;
import net.calronix.lazy.utils.ToastUtils;
import net.calronix.lazy.view.AI;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

public class Task3Activity extends BaseActivity<ModuleSimulationorderActivityTask3Binding, NoneActivityViewModel> implements AuthObserve {

    @Override
    public int getRootViewLayoutId() {
        return R.layout.module_simulationorder_activity_task_3;
    }

    @Override
    public void init() {
        // Registering as an observer lets onAuthResult receive responses. The matching
        // removeObserve in onDestroy drops this reference once the activity is destroyed.
        AuthNotifyCenter.getAuthNotifyCenter().addObserve(this);

        mBinding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getDefault().post(1, "RX_TAG_SIMULATION_GET_BIND_WX");
            }
        });

        RxBus.getDefault().subscribe(this, "RX_TAG_SIMULATION_GET_BIND_WX", new RxBus.Callback<MyInfoBean>() {
            @Override
            public void onEvent(MyInfoBean data) {
                // A null bean, or an empty nickname or openid, counts as a failed bind and leaves
                // the driver on this screen with a toast.
                if (data != null && !StringUtils.isEmpty(data.getWxNickname()) && !StringUtils.isEmpty(data.getWxOpenid())) {
                    startActivityAction(new AI().ap("/simulationorder/Task4"));
                    // Finishing right after the start keeps this step off the back stack once
                    // binding succeeds.
                    finishAction();
                } else {
                    ToastUtils.showShort("微信授权失败请重试");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        AuthNotifyCenter.getAuthNotifyCenter().removeObserve(this);
    }

    private void wxAuth() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        boolean isRegWx = api.registerApp("YOUR_WX_APP_ID");
        if (!isRegWx) {
            ToastUtils.showShort("请检查手机上是否安装了微信！");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "code";
        api.sendReq(req);
    }

    @Override
    public void onAuthResult(BaseResp resp) {
        // Only ERR_OK responses are cast to SendAuth.Resp. The other branches read nothing but
        // errCode.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            if (TextUtils.equals(authResp.state, "code")) {
                String url = "https://api.weixin.qq.com/sns/oauth2/access_token" +
                        "?appid=" + "YOUR_WX_APP_ID" +
                        "&secret=" + "YOUR_WX_APP_SECRET" +
                        "&code=" + authResp.code +
                        "&grant_type=authorization_code";

                // Sends the auth code from the response. Both callbacks only defer to
                // NetCallBackAdapter, so this screen does not change on either result.
                NetRepository.getWXOpenId(Task3Activity.this, authResp.code, new NetCallBackAdapter<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data) {
                        super.onSuccess(data);
                    }

                    @Override
                    public void onFail(BaseBean data) {
                        super.onFail(data);
                    }
                });

            } else if (TextUtils.equals(authResp.state, "access_token")) {
            }
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            // Cancel, denial and any other error code each show their own toast and leave the
            // screen as it is.
            ToastUtils.showShort("用户取消授权，请重新授权");
        } else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            ToastUtils.showShort("用户拒绝授权，请重新授权");
        } else {
            ToastUtils.showShort("微信登陆失败");
        }
    }
}
