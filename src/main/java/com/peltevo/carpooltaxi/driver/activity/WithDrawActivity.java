/*
 * Screen where a driver withdraws balance to a linked WeChat account. On creation, if the stored
 * user has no WeChat openid, it registers with the WeChat SDK and sends an authorization request;
 * the reply reaches onAuthResult, which exchanges the code for an openid. Meanwhile it loads the
 * balance, and requesting an SMS code starts a 60-second resend lockout driven by an Rx interval.
 * Submitting validates the amount, password and code, scales the amount by 100 and sends the
 * request; a result dialog or an RxBus finish event closes the screen, and onDestroy releases the
 * timer, bus subscription, auth observer and receiver.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.rxbus.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wx.AuthNotifyCenter;
import com.wx.AuthObserve;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.CommonTipsDialog;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.bean.BalanceBean;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.YYUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.UserBean;
import net.calronix.lazy.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现
 */
public class WithDrawActivity extends BaseActivity implements View.OnClickListener, AuthObserve {

  private TextView mTvBalance;
  private TextView mTvSendSmsCode;
  private EditText mEtWithdrawMoney;
  private EditText mEtPassword;
  private EditText mEtSmsCode;
  private Button mBtnWithDraw;
  private ImageView mIvLookPw;

  /**
   * True while the password field shows plain text; toggled by the eye icon in onClick.
   */
  private boolean isLookPw = false;

  /**
   * Handle of the running SMS countdown; it is non-null only while a countdown is active, which is
   * how countDown avoids starting a second timer.
   */
  private Disposable disposable;

  /**
   * Last result dialog, kept so the RxBus finish event can dismiss it before the activity closes.
   */
  private AlertDialog dialog;

  private int currentCountDownTime;//当前倒计时

  /**
   * User loaded in onCreate; onAuthResult fills its WeChat openid, and createOut requires it.
   */
  private UserBean myInfoBean;

  /**
   * Created only when authorization is started, so onDestroy unregisters it only in that case.
   */
  private BroadcastReceiver mBroadcastReceiver;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_with_draw);

    myInfoBean = NetAdapter.getUserBean(this);

    // An empty openid means WeChat is not yet linked, so authorization starts here; otherwise this
    // block is skipped.
    if (TextUtils.isEmpty(myInfoBean.getWxOpenid())) {
      // Registering as observer before sending the request lets onAuthResult receive the reply.
      AuthNotifyCenter.getAuthNotifyCenter().addObserve(this);
      final IWXAPI msgApi =
          WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
      boolean isRegiesterSuccess = msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
      //将该app注册到微信
      mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        }
      };
      // Re-registers the app whenever WeChat broadcasts its refresh action, keeping the SDK
      // registration current.
      registerReceiver(mBroadcastReceiver, new IntentFilter(
          "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));// 将该app注册到微信

      // A failed registration is treated as WeChat being absent, and the screen closes.
      if (isRegiesterSuccess) {
        SendAuth.Req req = new SendAuth.Req();

        req.scope = "snsapi_userinfo";
        // This state is echoed back in the reply, and onAuthResult matches it to choose the token
        // exchange.
        req.state = "code";
        msgApi.sendReq(req);
      } else {
        CPDUtil.toastUser(this, "请检查手机上是否安装了微信！");
        WithDrawActivity.this.finish();
      }
    }

    mTvBalance = findViewById(R.id.tv_balance);
    mTvSendSmsCode = findViewById(R.id.tv_send_sms_code);
    mEtWithdrawMoney = findViewById(R.id.et_withdraw_money);
    mEtPassword = findViewById(R.id.et_password);
    mEtSmsCode = findViewById(R.id.et_sms_code);
    mBtnWithDraw = findViewById(R.id.btn_withdraw);
    mIvLookPw = findViewById(R.id.iv_look_pw);


    mIvLookPw.setOnClickListener(this);
    findViewById(R.id.title_back).setOnClickListener(this);
    mTvSendSmsCode.setOnClickListener(this);
    mBtnWithDraw.setOnClickListener(this);

    // The balance is fetched on every creation, whatever the outcome of WeChat authorization.
    getBalance();

    // Posting this tag from elsewhere closes the screen; an open result dialog is dismissed first.
    RxBus.getDefault().subscribe(this, "RX_TAG_TAXK_FINISH", new RxBus.Callback<Boolean>() {
      @Override
      public void onEvent(Boolean aBoolean) {
        if (dialog != null) {
          dialog.dismiss();
        }

        WithDrawActivity.this.finish();
      }
    });
  }

  private void getBalance() {
    WaitingTask.showWait(this);
    // The user id is derived from the stored passport; the wait dialog is closed on both outcomes.
    NetAdapter.getBalance(this, CPDUtil.getUidFromPassPort(NetAdapter.getPassport(this)), new AsyncStringHandler() {
      @Override
      public void onSuccess(int statusCode, Header[] headers, String responseString) {
        WaitingTask.closeDialog();
        BalanceBean bean = App.getInstance().getBeanFromJson(
              responseString, BalanceBean.class);

        // The string resource takes the balance as a format argument and may hold HTML markup,
        // which Html.fromHtml renders.
        mTvBalance.setText(Html.fromHtml(getString(R.string.my_balance_append, bean.getBalance())));
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        WaitingTask.closeDialog();
        CPDUtil.toastUser(WithDrawActivity.this, R.string.network_err);
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Stops a countdown still running, so its callback no longer touches views of the destroyed
    // screen.
    if (disposable != null && !disposable.isDisposed() ) {
      disposable.dispose();
      disposable = null;
    }

    RxBus.getDefault().unregister(this);

    AuthNotifyCenter.getAuthNotifyCenter().removeObserve(this);

    if (mBroadcastReceiver != null) {
      unregisterReceiver(mBroadcastReceiver);
    }
  }

  @Override
  public void onAuthResult(BaseResp resp) {
    // Every outcome except a successful exchange closes the screen, since withdrawal cannot
    // proceed without the openid.
    int code = resp.errCode;
    if (code == BaseResp.ErrCode.ERR_OK) {
      final SendAuth.Resp reqResp = (SendAuth.Resp) resp;
      if (TextUtils.equals(reqResp.state, "code")) {//获取微信token
        // The authorization code from the reply is exchanged over HTTP for a token response that
        // carries the openid.
        NetAdapter.doGet(WithDrawActivity.this,
          "https://api.weixin.qq.com/sns/oauth2/access_token?appid=WX_APP_ID_PLACEHOLDER&secret=WX_APP_SECRET_PLACEHOLDER&code="
          + reqResp.code + "&grant_type=authorization_code",
          new AsyncStringHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
              CPDUtil.toastUser(WithDrawActivity.this, "微信授权失败，请稍后再试");
              WithDrawActivity.this.finish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

              JSONObject obj;
              try {
                obj = new JSONObject(responseString);

                // An error body carries errcode and errmsg even when the request itself succeeded;
                // it is shown and the screen closes.
                if (obj.has("errcode")) {
                  String msg = "错误码：" + obj.getString("errcode") + "，错误信息："
                    + obj.getString("errmsg");
                  CPDUtil.toastUser(WithDrawActivity.this, msg);
                  WithDrawActivity.this.finish();
                } else {
                  // Only the openid is kept from the response; createOut sends it with the
                  // withdrawal.
                  myInfoBean.setWxOpenid(obj.getString("openid"));
                }
              } catch (JSONException e) {
                CPDUtil.toastUser(WithDrawActivity.this, "微信授权失败，请稍后再试");
                e.printStackTrace();
                WithDrawActivity.this.finish();
              }

            }
          });
      } else if (TextUtils.equals(reqResp.state, "access_token")) {//更新微信token

      }
    } else if (code == BaseResp.ErrCode.ERR_USER_CANCEL) {
      YYUtil.toastUser(this, "用户取消授权，请重新授权");
      finish();
    } else if (code == BaseResp.ErrCode.ERR_AUTH_DENIED) {
      YYUtil.toastUser(this, "用户拒绝授权，请重新授权");
      finish();
    } else {
      YYUtil.toastUser(this, "微信登陆失败");
      finish();
    }
  }

  @Override
  protected void onStop() {
    // Closing the wait dialog here keeps it from outliving the visible screen while a request is
    // pending.
    WaitingTask.closeDialog();

    super.onStop();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_look_pw:
        // Switching the transformation method shows or hides the password, and the icon is swapped
        // to match.
        if (isLookPw) {
          isLookPw = false;
          mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
          mIvLookPw.setImageResource(R.drawable.icon_look_pw2);
        } else {
          isLookPw = true;
          mIvLookPw.setImageResource(R.drawable.icon_look_pw);
          mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        break;
      case R.id.title_back://返回
        finish();
        break;
      case R.id.tv_send_sms_code://获取验证码
        sendSmsCodeForWithdraw();
        break;
      case R.id.btn_withdraw://提现申请
        createOut();
        break;
    }
  }

  private void sendSmsCodeForWithdraw() {
    // While the countdown runs a new request is refused with the seconds left, e.g. 42 remaining
    // gives a retry-in-42s message.
    if (currentCountDownTime > 0) {
      ToastUtils.showShort("验证码已发送，请" + currentCountDownTime + "s后重试");
      return;
    }

    WaitingTask.showWait(this);

    NetAdapter.sendSmsCodeForWithdraw(this, new AsyncStringHandler() {
      @Override
      public void onSuccess(int statusCode, Header[] headers, String responseString) {
        WaitingTask.closeDialog();
        BaseBean bean = App.getInstance().getBeanFromJson(
            responseString, BaseBean.class);

        // The countdown starts only when the server reports success; on a failure its tip is shown
        // and an immediate retry is allowed.
        if (bean.isResultSuccess()) {
          countDown();

          CPDUtil.toastUser(WithDrawActivity.this, "验证码发送成功");

        } else {
          CPDUtil.toastUser(WithDrawActivity.this, bean.getShowTip(WithDrawActivity.this));
        }
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        WaitingTask.closeDialog();
        CPDUtil.toastUser(WithDrawActivity.this, R.string.retry_network_connect);
      }
    });
  }

  private void countDown() {
    if (disposable == null) {

      currentCountDownTime = 60;

      // The first tick fires at once, so the label shows 59 immediately; 59 ticks later the value
      // reaches 0, the label resets and the timer is disposed and cleared, letting a new code be
      // requested.
      disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
              currentCountDownTime--;

              if (currentCountDownTime <= 0) {
                mTvSendSmsCode.setText("获取验证码");
                disposable.dispose();
                disposable = null;

              } else {
                mTvSendSmsCode.setText(currentCountDownTime + "s后重试");
              }
            }
          });
    }

  }

  private void createOut() {

    // Without an openid there is no account to pay into, so the screen closes and authorization
    // runs again when it is next opened.
    if (TextUtils.isEmpty(myInfoBean.getWxOpenid())) {
      CPDUtil.toastUser(this, "请重新微信授权");
      finish();
      return;
    }


    String s = mEtWithdrawMoney.getText().toString().trim();
    if (TextUtils.isEmpty(s)) {
      CPDUtil.toastUser(this, "请输入提现金额");
      return;
    }

    int price;
    try {
      // The amount is multiplied by 100 and rounded: "12.5" gives 1250, while "0.004" gives 0.4,
      // rounds to 0 and is rejected below.
      price = (int) Math.round(Double.parseDouble(s) * 100);
    } catch (NumberFormatException e) {
      CPDUtil.toastUser(this, "请输入正确的提现金额");
      return;
    }

    if (price <= 0) {
      CPDUtil.toastUser(this, "提现金额必须大于0");
      return;
    }

    String password = mEtPassword.getText().toString().trim();

    if (TextUtils.isEmpty(password)) {
      CPDUtil.toastUser(this, "请输入登陆密码");
      return;
    }

    String smsCode = mEtSmsCode.getText().toString().trim();
    if (TextUtils.isEmpty(smsCode)) {
      CPDUtil.toastUser(this, "请输入手机验证码");
      return;
    }

    // Checks run in order of openid, amount, password and SMS code; the request is sent only after
    // all pass.
    WaitingTask.showWait(this);


    NetAdapter.createOut(this, myInfoBean.getWxOpenid(), price, password, smsCode, new AsyncStringHandler() {
      @Override
      public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        WaitingTask.closeDialog();

        CPDUtil.toastUser(WithDrawActivity.this, R.string.retry_network_connect);
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, String responseString) {
        WaitingTask.closeDialog();
        BaseBean result = App.getInstance().getBeanFromJson(responseString, BaseBean.class);

        if (result.isResultSuccess()) {
          // Listeners on this tag learn of the success before the dialog is shown.
          RxBus.getDefault().post(true, "RX_TAG_SIMULATION_WITHDRAW_SUCCESS");

          withdrawSuccess();
        } else {
          withdrawFail(result.getShowTip(WithDrawActivity.this));
        }
      }
    });
  }

  /**
   * The dialog is stored so the RxBus finish event can dismiss it; confirming closes the screen.
   */
  private void withdrawSuccess() {
    dialog = new CommonTipsDialog(this).showTipsDilaog(getString(R.string.dialog_title), "提现申请成功",
        "确定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        });
  }

  /**
   * Shows the server's tip; confirming also closes the screen, so retrying means reopening it.
   */
  private void withdrawFail(String msg) {
    dialog = new CommonTipsDialog(this).showTipsDilaog(getString(R.string.dialog_title), msg,
        "确定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        });
  }



}
