/*
 * Training center screen with three tappable rows: back closes the screen, the problem row opens
 * CommonProblemActivity, and the simulation row shows an action sheet of three mock order kinds.
 * Picking an entry routes through ARouter to one simulation screen, passing the chosen kind as an
 * integer type inside a bundle.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;

/**
 * 描述: (培训中心)
 */

public class TrainingCenterActivity extends BaseActivity implements View.OnClickListener {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_center);
        initView();
    }

    private void initView() {
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.ll_problem).setOnClickListener(this);
        findViewById(R.id.ll_simulation_order).setOnClickListener(this);
    }

    /**
     * One listener serves all three views registered in initView and dispatches by view id.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_problem:
                startActivity(new Intent(TrainingCenterActivity.this, CommonProblemActivity.class));
                break;
            case R.id.ll_simulation_order:
                simulationOrder();
                break;
            default:
                break;
        }
    }

    /**
     * 模拟单
     */
    private void simulationOrder() {
        String[] stringsThum = { "模拟位置单", "模拟语音单", "模拟文字单" };
        ActionSheetDialog dialog = new ActionSheetDialog(this, stringsThum, null);
        dialog.title("模拟单分为位置单、语音单、文字单。\n" +
                "模拟单收入为虚拟收入，不计入账单。模拟接单开始后到结束前不可接真实单。")
                .titleTextSize_SP(14.5f).show();
        // The listener is attached right after show(), before the user can tap. Each pick starts
        // the simulation and then closes the sheet.
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                createSimulationOrder(position);
                dialog.dismiss();
            }
        });
    }

    /**
     * List position maps to type out of order: 0 (location) sends 1, 1 (voice) sends 3, and 2
     * (text) sends 2. The route and bundle key are the same each time, and any other position
     * starts nothing.
     */
    private void createSimulationOrder(int position) {
        Bundle bundle = new Bundle();
        switch (position) {
            case 0:
                bundle.putInt("type", 1);
                ARouter.getInstance().build("/simulationorder/TaxiGrabOrderSimulation")
                        .withBundle("bundle", bundle).navigation(this);
                break;
            case 1:
                bundle.putInt("type", 3);
                ARouter.getInstance().build("/simulationorder/TaxiGrabOrderSimulation")
                        .withBundle("bundle", bundle).navigation(this);
                break;
            case 2:
                bundle.putInt("type", 2);
                ARouter.getInstance().build("/simulationorder/TaxiGrabOrderSimulation")
                        .withBundle("bundle", bundle).navigation(this);
                break;
        }
    }
}
