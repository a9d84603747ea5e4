/*
 * Base for the driver's main-screen fragments, offering navigation to the profile screen, the
 * statistics list and the finished-order history. Subclasses must implement updateUi to redraw
 * themselves.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.content.Intent;

import com.peltevo.carpooltaxi.driver.ActivityForFragmentNormal;
import com.peltevo.carpooltaxi.driver.ActivityMy;
import com.peltevo.carpooltaxi.driver.CallHistoryActivity;
import com.peltevo.carpooltaxi.driver.util.PushUtil;

/**
 * 主页面
 */
public abstract class MainBaseFrag extends BaseOrderFragment implements PushUtil.PushObserve {

    /**
     * 跳转到我的页面
     */
    protected void gotoMyActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ActivityMy.class);
        getActivity().startActivity(intent);
    }

    /**
     * 跳转到统计
     */
    protected void gotoTongji() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ActivityForFragmentNormal.class);
        // ActivityForFragmentNormal receives the fragment's fully qualified class name under
        // "frag", so moving or renaming JDTongjiFrag breaks this screen unless the string changes
        // too.
        intent.putExtra("frag", "com.peltevo.carpooltaxi.driver.frag.JDTongjiFrag");
        // Asks the host activity to use its "main" theme.
        intent.putExtra("ext_theme", "main");
        startActivity(intent);
    }

    /**
     * 进入已完成订单
     */
    protected void gotoCommitOrderActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CallHistoryActivity.class);
        startActivity(intent);
    }
    
    /**
     * 更新UI
     */
    public abstract void updateUi();

}
