package com.peltevo.carpooltaxi.driver.activity;

import android.content.Intent;
import android.os.Bundle;

import com.peltevo.carpooltaxi.driver.BaseActivity;

import net.calronix.lazy.repository.net.dto.UserBean;

/**
 * Second registration step, the driver's documents: hands the "user" extra from step 1 to the
 * documents screen, RegisterEditDriverIndoActivity, and closes.
 */
public class RegisterActivityStep2 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserBean user = (UserBean) getIntent().getSerializableExtra("user");
        if (user != null) {
            Intent intent = new Intent(this, RegisterEditDriverIndoActivity.class);
            intent.putExtra("passport", user.passport);
            intent.putExtra("userInfo", user);
            startActivity(intent);
        }
        finish();
    }
}
