/*
 * Collects a user name and password, checks that both are non-empty, and sends a login request
 * while a wait dialog is shown. On a successful result, the user's auth flag picks a status screen
 * to open with the passport and user bean. For any other flag value, the user is stored and a main
 * screen opens while the task is cleared. A failed result with auth error 90 opens a
 * device-unbinding screen that carries the typed credentials; other failures show the server's tip
 * or a network retry message as a toast. An RxBus event tagged for login success finishes this
 * screen, and onDestroy removes that subscription.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.rxbus.RxBus;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.FindPwdActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.RGPDActivity;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import net.calronix.lazy.repository.net.dto.UserBean;
import net.calronix.lazy.utils.ToastUtils;

import org.apache.http.Header;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEditName;
    private EditText mEditPwd;
    private Button mBtnLogin;
    private TitleView mTitleView;
    private ImageView mIvLookPw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.mainInverseTheme);
        setContentView(R.layout.activity_login);
        initViews();
    }

    private void initViews() {
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setTitle(R.string.login);
        // The back arrow is hidden, so its listener only matters if the title view shows it.
        mTitleView.setTitleBackVisibility(View.GONE);
        mTitleView.setTitleBackOnClickListener(this);
        mEditName = (EditText) findViewById(R.id.edit_name);
        mEditPwd = (EditText) findViewById(R.id.edit_pwd);
        mBtnLogin = (Button) findViewById(R.id.btn_login);

        //关闭看密码
        mIvLookPw = (ImageView) findViewById(R.id.iv_look_pw);
        mIvLookPw.setOnClickListener(this);

        mBtnLogin.setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        findViewById(R.id.tv_to_reg).setOnClickListener(this);

        // Lets another screen close this one once login completes; the Boolean payload is ignored.
        RxBus.getDefault().subscribe(this, "RX_TAG_LOGIN_SUCCESS", new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean aBoolean) {
                finish();
            }
        });
    }

    /**
     * Tracks whether the password is shown as plain text; it starts hidden.
     */
    boolean isLookPw = false;

    String[] testPhone = new String[]{
            "10000000001",
            "10000000002",
            "10000000003",
            "10000000004",
            "10000000005",
    };

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Hides the keyboard before the fields are read and the request starts.
                hideInput();
                startLogin();
                break;

            case R.id.tv_forget_pwd:
                Intent intent = new Intent();
                intent.setClass(this, FindPwdActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_to_reg:
                Intent intent1 = new Intent(this, RegisterActivity.class);
                // The registration screen receives citytaxi set to 1.
                intent1.putExtra("citytaxi", 1);
                startActivity(intent1);
                break;


            case R.id.iv_look_pw:
                // If the password is shown, it goes back to masked characters and the other icon.
                // If it is hidden, HideReturnsTransformationMethod shows the characters as typed.
                if (isLookPw) {
                    isLookPw = false;//变为不可看
                    mEditPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvLookPw.setImageResource(R.drawable.icon_look_pw2);
                } else {
                    isLookPw = true;
                    mIvLookPw.setImageResource(R.drawable.icon_look_pw);
                    mEditPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

                break;

            case R.id.title_back:
                finish();
                break;
        }
    }

    private void startLogin() {
        // A null Editable is read as an empty string, which the checks below reject with a toast.
        final String uname = mEditName.getText() != null ? mEditName.getText().toString() : "";
        final String pwd = mEditPwd.getText() != null ? mEditPwd.getText().toString() : "";
        if (TextUtils.isEmpty(uname)) {
            ToastUtils.showShort(R.string.pls_input_name);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShort(R.string.pls_input_pwd);
            return;
        }

        // Both callbacks close the wait dialog first, before any branch runs.
        WaitingTask.showWait(this);
        NetAdapter.login(this, uname, pwd, "0", "", new AsyncStringHandler(LoginActivity.this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The raw response body is logged before the network retry toast.
                CPDUtil.err("content" + responseString);
                WaitingTask.closeDialog();
                ToastUtils.showShort(R.string.retry_network_connect);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                WaitingTask.closeDialog();
                // Parsing can yield null, which falls through to the last branch and shows the
                // network retry message.
                final UserBean u = App.getInstance().getBeanFromJson(responseString,
                        UserBean.class);
                if (u != null && u.isResultSuccess()) {
                    hideInput();
                    //判断用户当前的登录状态

                    Intent intent = new Intent(LoginActivity.this, RegisterStateActivity.class);
                    intent.putExtra("passport", u.passport);
                    intent.putExtra("userInfo", u);
                    // Flag 0 sends status 2, flag 1 sends status 0, and flag 3 sends status -1
                    // plus the server's tip. For example, authflg 1 opens the status screen with
                    // status 0, and any other value skips that screen.
                    if (u.authflg == 0) {
                        intent.putExtra("status", 2);
                    } else if (u.authflg == 1) {
                        intent.putExtra("status", 0);
                    } else if (u.authflg == 3) {
                        intent.putExtra("status", -1);
                        intent.putExtra("tip", u.tip);

                    } else {
                        // The user is stored before leaving, and the return means the
                        // status-screen intent built above is never started.
                        NetAdapter.setUserBean(LoginActivity.this, u, true, uname);
                        gotoMain(u);
                        return;
                    }

                    startActivity(intent);

                } else if (u != null && !u.isResultSuccess()) {
                    // Error 90 carries the typed name and password to the unbinding screen; any
                    // other error code shows the server's tip.
                    if (u.getAutherr() == 90) {
                        Intent intent = new Intent(LoginActivity.this, UntyingDeviceTipActivity.class);
                        intent.putExtra("uname", uname);
                        intent.putExtra("pwd", pwd);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort(u.tip);
                    }
                } else {
                    ToastUtils.showShort(R.string.retry_network_connect);
                }
            }
        });
    }

    private void hideInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus; the exception that follows is
            // caught and ignored, and the keyboard stays as it is.
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    private void startDriverAuth(UserBean u) {
        hideInput();
        final Intent intent = new Intent();
        intent.setClass(this, RegisterActivityStep1.class);
        intent.putExtra("uname", u.account);
        intent.putExtra("user", u);
        startActivity(intent);
        finish();
    }

    private void gotoMain(UserBean u) {
        final Intent intent;
        // jobflg 1 opens the taxi main screen and any other value opens the other main screen.
        // Both clear the task so that back does not return to login, and finish closes this screen
        // as well.
        if (u.jobflg == 1) {
            intent = new Intent();
            intent.setClass(this, TaxiMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent = new Intent();
            intent.setClass(this, RGPDActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        finish();
    }

    private void gotoAuthStatus(UserBean u) {
        final Intent intent = new Intent();
        intent.putExtra("authFlag", u.authflg);
        intent.putExtra("user", u);
        intent.setClass(this, AuthStatusActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subscription made in initViews so that the bus no longer holds this
        // activity.
        RxBus.getDefault().unregister(this);
    }
}
