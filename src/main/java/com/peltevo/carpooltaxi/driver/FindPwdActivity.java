/*
 * Builds the reset-password screen in code: a title bar whose back arrow closes it, a phone field,
 * a row with the SMS-code field and a send-code text, two password fields and a confirm button.
 * Tapping the send-code text runs sendCode, which checks the phone length and requests a code; on
 * success it disables the text for a countdown. The confirm button runs resetPwd, which validates
 * every field locally before sending the phone, new password and code, and success closes the
 * screen. Both requests show the waiting dialog and close it in each callback, and server errors
 * go through showFailure.
 */
package com.peltevo.carpooltaxi.driver;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.utils.ToastUtils;

import org.apache.http.Header;

/**
 * Password reset: the account's phone number gets an SMS code, and the code with the new password
 * (typed twice, checked as on registration) sets the new password.
 */
public class FindPwdActivity extends BaseActivity {
    private EditText mEditPhone;
    private EditText mEditCode;
    private EditText mEditPwd;
    private EditText mEditPwdAgain;
    private TextView mTvSendCode;
    /**
     * Null until the first successful code request; held so onDestroy can cancel a countdown that
     * is still running.
     */
    private CountDownTimer mCountDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any view is built, since each view takes its styling from the activity's
        // theme when it is constructed.
        setTheme(R.style.mainInverseTheme);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleView titleView = new TitleView(this);
        titleView.setTitle("找回密码");
        titleView.setTitleBackVisibility(View.VISIBLE);
        titleView.setTitleBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mEditPhone = addEdit(root, R.string.edti_reg_uname_hint, InputType.TYPE_CLASS_PHONE);
        LinearLayout codeRow = new LinearLayout(this);
        root.addView(codeRow);
        mEditCode = addEdit(codeRow, R.string.pls_input_msg_code, InputType.TYPE_CLASS_NUMBER);
        // Replaces the full-width parameters that addEdit gave the field: zero width with weight 1
        // lets it take whatever room the send-code text leaves in the row.
        mEditCode.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mTvSendCode = new TextView(this);
        mTvSendCode.setText(R.string.get_msg_code);
        mTvSendCode.setPadding(30, 30, 30, 30);
        mTvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        codeRow.addView(mTvSendCode);
        // The password variation masks the typed characters in both password fields.
        int password = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        mEditPwd = addEdit(root, R.string.edti_reg_pwd_hint, password);
        mEditPwdAgain = addEdit(root, R.string.edti_findpwd_pwd_again_hint, password);
        Button btnOk = new Button(this);
        btnOk.setText(R.string.confirm);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPwd();
            }
        });
        root.addView(btnOk);
        setContentView(root);
    }

    /**
     * Each field is added to the given parent at full width and returned, so the caller keeps the
     * reference it needs for reading the text.
     */
    private EditText addEdit(LinearLayout parent, int hint, int inputType) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        edit.setInputType(inputType);
        parent.addView(edit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return edit;
    }

    /**
     * Trimmed and never null, so callers can check lengths directly; an entry of only spaces
     * becomes empty.
     */
    private static String text(EditText edit) {
        return edit.getText() == null ? "" : edit.getText().toString().trim();
    }

    private void sendCode() {
        String phone = text(mEditPhone);
        // Only the length of the trimmed text is checked: exactly 11 characters passes, so a
        // 10-digit entry is refused here and focus moves back to the field.
        if (phone.length() != 11) {
            CPDUtil.toastUser(this, R.string.edti_reg_uname_hint);
            mEditPhone.requestFocus();
            return;
        }
        WaitingTask.showWait(this);
        NetAdapter.sendCode(this, "findpwd", phone, "0", new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                WaitingTask.closeDialog();
                // A response that cannot be parsed gives a null bean, which falls through to
                // showFailure and its network message.
                BaseBean bean = App.getInstance().getBeanFromJson(response, BaseBean.class);
                if (bean != null && bean.isResultSuccess()) {
                    // The countdown starts only after the server accepts the request, so a failed
                    // send leaves the text tappable for a retry.
                    startCountDown();
                } else {
                    showFailure(bean);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                WaitingTask.closeDialog();
                ToastUtils.showShort(R.string.retry_network_connect);
            }
        });
    }

    /** The code button stays disabled for 60 s, showing the seconds left. */
    private void startCountDown() {
        mTvSendCode.setEnabled(false);
        mCountDown = new CountDownTimer(60 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59,001 ms left gives (59,001 + 999) / 1000 = 60, and
                // 58,999 ms gives 59, so the shown number drops only after a full second has
                // passed.
                mTvSendCode.setText(getString(R.string.get_msg_code_wait, (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                mTvSendCode.setEnabled(true);
                mTvSendCode.setText(R.string.get_msg_code);
            }
        }.start();
    }

    private void resetPwd() {
        String phone = text(mEditPhone);
        String code = text(mEditCode);
        String pwd = text(mEditPwd);
        // Checks run in order and only the first failing one is reported; for example, a valid
        // phone with an empty code shows just the code prompt, whatever the passwords hold.
        if (phone.length() != 11) {
            ToastUtils.showShort(R.string.edti_reg_uname_hint);
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(R.string.pls_input_msg_code);
        } else if (pwd.length() < 6) {
            ToastUtils.showShort(R.string.edti_reg_pwd_hint);
        } else if (CPDUtil.checkPwdFormat(pwd)) {
            ToastUtils.showShort(R.string.pwd_is_lianxu);
        } else if (!pwd.equals(text(mEditPwdAgain))) {
            ToastUtils.showShort(R.string.pwd_is_not_same);
        } else {
            WaitingTask.showWait(this);
            // The arguments go in the order phone, new password, then code.
            NetAdapter.findPwd(this, phone, pwd, code, new AsyncStringHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    WaitingTask.closeDialog();
                    BaseBean bean = App.getInstance().getBeanFromJson(response, BaseBean.class);
                    if (bean != null && bean.isResultSuccess()) {
                        ToastUtils.showShort(R.string.modify_succ);
                        finish();
                    } else {
                        showFailure(bean);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                    WaitingTask.closeDialog();
                    ToastUtils.showShort(R.string.retry_network_connect);
                }
            });
        }
    }

    /**
     * A parsed failure shows the message that the bean gives for this context; a null bean means
     * the reply was unreadable, so the network message is shown instead.
     */
    private void showFailure(BaseBean bean) {
        if (bean != null) {
            ToastUtils.showShort(bean.getShowTip(this));
        } else {
            ToastUtils.showShort(R.string.retry_network_connect);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so that no tick or finish callback updates the text of
        // a destroyed screen.
        if (mCountDown != null) {
            mCountDown.cancel();
        }
        super.onDestroy();
    }
}
