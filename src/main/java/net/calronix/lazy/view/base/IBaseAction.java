package net.calronix.lazy.view.base;

import android.content.Intent;

import net.calronix.lazy.view.AI;

/**
 * 基类行为action
 */

public interface IBaseAction extends IInit {
    /**
     * 初始化action
     */
    void initAction();
    /**
     * 返回键按下
     */
    void backPressedAction();

    /**
     * 页面关闭
     */
    void finishAction();

    /**
     * 跳转页面
     * @param ai
     */
    void startActivityAction(AI ai);

    /**
     * 跳转页面
     * @param intent
     */
    void startActivityIntent(Intent intent);


    /**
     * 显示扩展布局
     */
    void showExtLayoutAction();

    /**
     * 关闭扩展布局
     */
    void closeExtLayoutAction();

}
