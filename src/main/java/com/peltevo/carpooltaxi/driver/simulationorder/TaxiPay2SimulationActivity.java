/*
 * Simulates the driver's payment-waiting screen for a practice order. On start it shows a waiting
 * state under a loading view, and about three seconds later it asks the server to finish the
 * simulated order. The driver can also send that request from the pay-type sheet by choosing cash;
 * the other option only shows a toast. The isSubmit flag keeps the timer and the sheet from
 * sending overlapping requests. A successful response switches the screen to the paid state and
 * reveals the slide button, which routes to the Task3 step and closes this screen.
 */
package com.peltevo.carpooltaxi.driver.simulationorder;

import android.view.View;
import android.widget.AdapterView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.widget.ImageDialog;
import com.widget.SlideButton;
import com.peltevo.carpooltaxi.driver.simulationorder.databinding.ModuleSimulationorderActivityTaxiPay2Binding;

import net.calronix.lazy.repository.adapter.NetCallBackAdapter;
import net.calronix.lazy.repository.net.NetRepository;
import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.utils.AppUtils;
import net.calronix.lazy.utils.StringUtils;
import net.calronix.lazy.utils.ToastUtils;
import net.calronix.lazy.view.RouteBuilder;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

/**
 * @description 车辆结算页面(微信支付)
 */
public class TaxiPay2SimulationActivity extends BaseActivity<ModuleSimulationorderActivityTaxiPay2Binding, NoneActivityViewModel> {
    @Override
    public int getRootViewLayoutId() {
        return R.layout.module_simulationorder_activity_taxi_pay2;
    }

    @Override
    public void init() {
        mBinding.loadingView.show();
        mBinding.ivPayStatus.setImageResource(R.drawable.ic_pay_status_wait);
        mBinding.tvPayStatusTitle.setText("等待乘客微信支付");
        mBinding.tvPayStatusDesc.setText("催乘客及时付款");
        mBinding.tvTaodanWarn.setVisibility(View.VISIBLE);
        mBinding.tvTaodanWarn.setText("逃单平台无责");
        // Posting on a view runs the finish on the main thread about 3000 ms after init. It goes
        // through simulationSheetFinish, so the isSubmit guard makes it a no-op if a cash choice
        // already sent a request that is still pending or has succeeded.
        mBinding.tvPayStatusTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                simulationSheetFinish();
            }
        }, 3000);

        mBinding.tvPayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectPayTypeDialog();
            }
        });

        mBinding.tvHowWithdrawCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityAction(new RouteBuilder().setActivityPath("/app/CommonProblem"));
            }
        });

        // Reads the stored "goneview" value, defaulting to false. Both branches keep the guide
        // hidden for now. When the value is false, a click listener is attached so that, once
        // onSuccess makes the layout visible, tapping it opens the guide image dialog.
        if (!AppUtils.getApp().getValue("goneview", false)) {
            mBinding.layoutNoviceGuide.setVisibility(View.GONE);
            mBinding.layoutNoviceGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //新手引导弹窗
                    ImageDialog imageDialog = new ImageDialog(TaxiPay2SimulationActivity.this).setImageRes(R.drawable.bg_novice_guide);
                    imageDialog.show();
                }
            });
        } else {
            mBinding.layoutNoviceGuide.setVisibility(View.GONE);
        }
        // slideOver opens the next simulation step and finishes this activity, so the paid screen
        // is not left on the back stack; slideRestart needs no action.
        mBinding.btnStartWork.setOnSlideListner(new SlideButton.SlideListener() {
            @Override
            public void slideOver() {
                startActivityAction(new RouteBuilder().setActivityPath("/simulationorder/Task3"));
                finishAction();
            }

            @Override
            public void slideRestart() {
            }
        });
    }

    /**
     * 是否绑定微信
     */
    private boolean isBindingWx(String openid, String unionid) {
        if (StringUtils.isEmpty(openid) || StringUtils.isEmpty(unionid)) {
            return false;
        }
        return true;
    }

    /**
     * description: 选择付款方式
     */
    private void showSelectPayTypeDialog() {
        String[] stringItems = new String[2];
        stringItems[0] = "收现金";
        stringItems[1] = "逃单";
        // Item order matters: positions 0 and 1 in the click switch below map to these two
        // strings. Position 0 (cash) runs the finish request, and position 1 only refuses with a
        // toast.
        ActionSheetDialog dialog = new ActionSheetDialog(TaxiPay2SimulationActivity.this, stringItems, null);
        dialog.title("以下方式不走平台结账，请确认后点击")
                .show();
        // The dialog is dismissed before the switch, so the sheet closes whichever item is tapped.
        // A position other than 0 or 1 would do nothing else.
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                switch (position) {
                    case 0:
                        simulationSheetFinish();
                        break;
                    case 1:
                        //模拟单要求乘客下车前付款
                        ToastUtils.showShort("模拟单不允许逃单，须让乘客下车前支付");
                        break;
                }
            }
        });
    }

    /**
     * Set to true before the request goes out and kept true after a successful finish, so any
     * later trigger from the timer or the cash option returns at once.
     */
    private boolean isSubmit = false;

    /**
     * define:结束模拟单
     */
    private void simulationSheetFinish() {
        if (isSubmit) {
            return;
        }
        isSubmit = true;
        NetRepository.simulationSheetFinish(this, new NetCallBackAdapter<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                super.onSuccess(data);
                // The flag is cleared when the order was not finished or the request failed,
                // so that a later attempt can submit again.
                isSubmit = data.isSuccess();
                // The success path hides the pay-type entry and shows the slide button, the
                // success icon and the success texts. It also hides the loading view twice: hide()
                // stops it and GONE removes it from layout. The guide is shown only when
                // "goneview" is false, matching where init attached its click listener.
                if (data.isSuccess()) {
                    mBinding.tvPayType.setVisibility(View.GONE);
                    if (!AppUtils.getApp().getValue("goneview", false)) {
                        mBinding.layoutNoviceGuide.setVisibility(View.VISIBLE);
                    }
                    mBinding.btnStartWork.setVisibility(View.VISIBLE);
                    mBinding.ivPayStatus.setVisibility(View.VISIBLE);
                    mBinding.ivPayStatus.setImageResource(R.drawable.ic_pay_status_success);
                    mBinding.tvPayStatusTitle.setText("乘客付款成功");
                    mBinding.tvPayStatusDesc.setText("本次车费已充值到账");
                    mBinding.tvTaodanWarn.setVisibility(View.GONE);
                    mBinding.tvHowWithdrawCash.setVisibility(View.VISIBLE);
                    mBinding.loadingView.hide();

                    mBinding.loadingView.setVisibility(View.GONE);
                    mBinding.tvTip.setVisibility(View.GONE);
                } else {
                    ToastUtils.showShort("乘客付款失败，点击屏幕下方按钮选择其他收款方式");
                }
            }

            @Override
            public void onFail(BaseBean data) {
                super.onFail(data);
                // Resetting the flag on failure lets the driver retry by choosing cash in the
                // pay-type sheet.
                isSubmit = false;
                ToastUtils.showShort("乘客付款失败，点击屏幕下方按钮选择其他收款方式");
            }
        });
    }
}
