/*
 * Runs the driver registration screen: it collects a phone number, SMS code, password twice and an
 * optional invite code, and checks them locally before sending them to the server. Tapping the
 * send-code link posts the number to the server, and on success the handler runs a once-per-second
 * countdown that keeps the link disabled. After a successful registration the user bean goes to
 * the review-status screen. The countdown value is shared by getCode and the handler, and the two
 * visibility flags must stay in step with their icons and fields.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.WebViewActivity;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.UserBean;
import net.calronix.lazy.utils.ToastUtils;

import org.apache.http.Header;

/**
 * Listens for taps on its own views itself, so every clickable view is routed through the single
 * switch in onClick.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvLookPw;//可见
    private ImageView mIvLookPw2;//第二次输入可见
    /**
     * Starts false because both password fields open masked; each tap flips the flag and swaps the
     * icon and transformation together.
     */
    private boolean isLookPw = false;//是否显示密码
    private boolean isLookPw2 = false;//第二次输入是否显示密码
    private Button mBtnReg;
    private EditText mEditName, mEditPwd, mEditAgainPwd;//手机号码、密码、确认密码
    private EditText mEditMsgCode, mEditInviteCode;//短信验证码、 邀请码
    private View mPwdLayout;

    private ImageView mIvCheck;//是否勾选同意
    /**
     * Starts true, so the agreement is already ticked when the screen opens and register passes
     * that check unless the user unticks it.
     */
    private boolean isCheck = true;//是否勾选

    TitleView titleView;
    private static final int MSG_UPDATE_GET_MSG_CODE_STATE = 1;// 更新获取验证码的按钮状态
    private TextView mTvSendMsgCode;
    /**
     * Reset to 60 by every getCode call and decremented by the handler after each display, so the
     * link shows 60 down to 1 before it is enabled again.
     */
    private int currentSendMsgSecond = 60;// 倒计时
    String mPhoneSentCode;
    /**
     * Read from the "citytaxi" intent extra, defaulting to 0 when absent, and passed unchanged to
     * the registration request.
     */
    private int mCityTaxi;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.mainInverseTheme);
        setContentView(R.layout.activity_reg);
        // Read before initViews so the value is set before any click can reach register.
        mCityTaxi = getIntent().getIntExtra("citytaxi", 0);
        initViews();
    }

    private void initViews() {
        mIvLookPw = (ImageView) this.findViewById(R.id.iv_look_pw);
        mIvLookPw2 = (ImageView) this.findViewById(R.id.iv_look_pw2);
        mIvLookPw2.setOnClickListener(this);
        mIvLookPw.setOnClickListener(this);
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setTitle(R.string.title_regist);
        titleView.setTitleBackVisibility(View.VISIBLE);
        // The title bar's back view reports to this listener, which lets onClick handle title_back
        // like the activity's other views.
        titleView.setTitleBackOnClickListener(this);
        mEditName = (EditText) this.findViewById(R.id.edit_name);

        mEditPwd = (EditText) this.findViewById(R.id.edit_pwd);
        mEditAgainPwd = (EditText) this.findViewById(R.id.edit_pwd_again);
        mBtnReg = (Button) this.findViewById(R.id.btn_reg);
        mPwdLayout = this.findViewById(R.id.pwd_layout);
        this.findViewById(R.id.tv_check).setOnClickListener(this);

        mIvCheck = (ImageView) findViewById(R.id.iv_check);
        mIvCheck.setOnClickListener(this);

        mBtnReg.setOnClickListener(this);
        this.findViewById(R.id.tv_agreen_prot).setOnClickListener(this);
        this.findViewById(R.id.tv_to_login).setOnClickListener(this);
        mEditName.requestFocus();
        mTvSendMsgCode = (TextView) findViewById(R.id.tv_send_msg_code);
        mEditMsgCode = (EditText) findViewById(R.id.edit_msg_code);
        mEditInviteCode = (EditText) findViewById(R.id.edit_invite_code);
        mTvSendMsgCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // HideReturnsTransformationMethod shows the typed characters, while
            // PasswordTransformationMethod masks them again.
            case R.id.iv_look_pw:
                if (isLookPw) {
                    isLookPw = false;
                    mEditPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvLookPw.setImageResource(R.drawable.icon_look_pw2);
                } else {
                    isLookPw = true;
                    mIvLookPw.setImageResource(R.drawable.icon_look_pw);
                    mEditPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.iv_look_pw2:
                if (isLookPw2) {
                    isLookPw2 = false;
                    mEditAgainPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvLookPw2.setImageResource(R.drawable.icon_look_pw2);
                } else {
                    isLookPw2 = true;
                    mIvLookPw2.setImageResource(R.drawable.icon_look_pw);
                    mEditAgainPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.btn_reg:
                // The keyboard is hidden first so validation toasts and the waiting dialog are not
                // covered by it.
                hideInput();
                register();
                break;
            // Both the title back arrow and the to-login link just close this screen, returning to
            // whatever activity launched it.
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_to_login:
                finish();
                break;
            case R.id.iv_check:
                if (isCheck) {
                    isCheck = false;
                    mIvCheck.setImageResource(R.drawable.icon_checkbox_2);
                } else {
                    isCheck = true;
                    mIvCheck.setImageResource(R.drawable.icon_checked_h);
                }
                break;
            // Tapping the agreement text opens the policy page in the in-app web view; only the
            // check icon toggles isCheck.
            case R.id.tv_check:
                WebViewActivity.openWebViewActivityWithUrl(this, "http://privacy.example/privacyprotocol.html");
                break;

            case R.id.tv_send_msg_code://短信验证码 获取
                getCode();
                break;
        }
    }

    private void register() {
        // Null text becomes an empty string so the TextUtils.isEmpty checks below cover both
        // cases.
        String username = mEditName.getText() == null ? "" : mEditName.getText().toString();
        String password = (mEditPwd.getText() == null) ? "" : mEditPwd.getText().toString();
        String that_msgcode = mEditMsgCode.getText() == null ? "" : mEditMsgCode.getText().toString();
        String InvitationCode = mEditInviteCode.getText() == null ? "" : mEditInviteCode.getText().toString();
        String again_password = (mEditAgainPwd.getText() == null) ? "" : mEditAgainPwd.getText().toString();
        // Checks stop at the first failure and show one toast: name, SMS code, password length of
        // at least 6, checkPwdFormat, repeat password, match, agreement. For example "abc12" fails
        // the length check before the repeat field is read.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showShort(R.string.pls_input_name);
            return;
        } else if (TextUtils.isEmpty(that_msgcode)) { // 验证验证码投入
            ToastUtils.showShort(R.string.pls_input_msg_code);
            return;
        } else if (TextUtils.isEmpty(password) || password.length() < 6) { // 验证输入密码长度
            ToastUtils.showShort(R.string.edti_reg_pwd_hint);
            return;
        }
        // A true result from CPDUtil.checkPwdFormat rejects the password, even one that has
        // already passed the length check.
        if (CPDUtil.checkPwdFormat(password)) {
            ToastUtils.showShort(R.string.pwd_is_lianxu);
            return;
        } else if (TextUtils.isEmpty(again_password)) { // 再次输入密码
            ToastUtils.showShort(R.string.edti_findpwd_pwd_again_hint);
            return;
        }

        if (!password.equals(again_password)) { // 验证两次输入密码是否相同
            ToastUtils.showShort(R.string.pwd_is_not_same);
            return;
        }
        if (!isCheck) {
            ToastUtils.showShort("请勾选《隐私政策服务条款》");
            return;
        }

        // A final copy lets the anonymous handler capture the name for onRegisterSucc.
        final String uname = username;
        WaitingTask.showWait(mEditPwd.getContext());
        NetAdapter.reg(mEditPwd.getContext(), username, password, that_msgcode, InvitationCode, mCityTaxi, new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                WaitingTask.closeDialog();
                // A null body, a body that does not parse to a bean, and an HTTP failure all show
                // the same retry-network toast. A parsed bean that reports failure shows the tip
                // the bean supplies.
                if (response != null) {
                    UserBean bean = App.getInstance().getBeanFromJson(response, UserBean.class);
                    if (bean != null && bean.isResultSuccess()) {
                        onRegisterSucc(bean, uname);
                    } else {
                        if (bean != null && !bean.isResultSuccess()) {
                            ToastUtils.showShort(bean.getShowTip(RegisterActivity.this));
                        } else {
                            ToastUtils.showShort(getString(R.string.retry_network_connect));
                        }
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.retry_network_connect));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                WaitingTask.closeDialog();
                ToastUtils.showShort(getString(R.string.retry_network_connect));
            }
        });

    }

    private void getCode() {
        // Reset before the number is checked, so each new request restarts the countdown from 60
        // rather than continuing an earlier one.
        currentSendMsgSecond = 60;
        String username = mEditName.getText() == null ? "" : mEditName.getText().toString();
        if (isMobileNo(username)) {
            String credential = username;
            WaitingTask.showWait(mEditName.getContext());
            final String uname = username;
            // The "reg" purpose and "0" argument are passed as literals, and the typed number is
            // sent as the credential.
            NetAdapter.sendCode(this, "reg", credential, "0", new AsyncStringHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    if (response != null) {
                        WaitingTask.closeDialog();
                        BaseBean bean = App.getInstance().getBeanFromJson(response, BaseBean.class);
                        if (bean != null && bean.isResultSuccess()) {
                            // The number is stored and the countdown starts only after the server
                            // confirms the code was sent, so a rejected request leaves the link
                            // enabled.
                            mPhoneSentCode = uname;
                            mHandler.sendEmptyMessage(MSG_UPDATE_GET_MSG_CODE_STATE);
                        } else if (bean != null) {
                            ToastUtils.showShort(bean.getShowTip(RegisterActivity.this));
                        } else {
                            ToastUtils.showShort(getString(R.string.retry_network_connect));
                        }
                    } else {
                        ToastUtils.showShort(getString(R.string.retry_network_connect));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    WaitingTask.closeDialog();
                    ToastUtils.showShort(getString(R.string.retry_network_connect));
                }
            });
        } else {
            // An invalid number shows a hint and moves focus back to the phone field without
            // sending any request.
            CPDUtil.toastUser(this, R.string.edti_reg_uname_hint);
            mEditName.requestFocus();
        }
    }

    /**
     * Created on the UI thread and bound to its looper, so the callbacks that post to it and its
     * own delayed reposts all run on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_GET_MSG_CODE_STATE:
                    // When the activity is finishing, the link is re-enabled and nothing is
                    // reposted, which ends the countdown loop.
                    if (isFinishing()) {
                        // 设置获取验证码按钮可用
                        mTvSendMsgCode.setEnabled(true);
                        break;
                    }
                    if (currentSendMsgSecond > 0) {
                        // 循环发送
                        try {
                            mTvSendMsgCode.setEnabled(false);
                            // The current value is shown and then decremented: with 60 the text
                            // shows 60 and the field becomes 59, and the next tick comes 1000 ms
                            // later.
                            mTvSendMsgCode.setText(getString(R.string.get_msg_code_wait, currentSendMsgSecond--));
                            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_GET_MSG_CODE_STATE, 1000);
                        } catch (Exception ignore) {
                        }
                    } else {
                        // 设置获取验证码按钮可用
                        mTvSendMsgCode.setEnabled(true);
                        mTvSendMsgCode.setText(R.string.get_msg_code);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown messages are removed so no delayed tick reaches views of a destroyed
        // activity.
        if (mHandler != null && mHandler.hasMessages(MSG_UPDATE_GET_MSG_CODE_STATE)) {
            mHandler.removeMessages(MSG_UPDATE_GET_MSG_CODE_STATE);
        }
    }

    private boolean isMobileNo(String mobileNo) {
        // Only emptiness and length are checked, so any 11 characters pass: "13800000000" is
        // accepted, while "1380000" and "" are rejected.
        return !TextUtils.isEmpty(mobileNo) && mobileNo.length() == 11;
    }

    /**
     * The passport and the full bean go to the status screen together with status 2, and finish
     * removes this screen from the back stack.
     */
    private void onRegisterSucc(UserBean userBean, String uname) {
        Intent intent = new Intent(RegisterActivity.this, RegisterStateActivity.class);
        intent.putExtra("passport", userBean.passport);
        intent.putExtra("userInfo", userBean);
        intent.putExtra("status", 2);//审核状态
        startActivity(intent);
        finish();//关闭注册界面
    }

    private void hideInput() {
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus, and the resulting
            // NullPointerException is swallowed so the button tap still goes on to register.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ignore) {

        }
    }

}
