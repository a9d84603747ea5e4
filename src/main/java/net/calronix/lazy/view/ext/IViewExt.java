package net.calronix.lazy.view.ext;

import android.view.ViewGroup;

import net.calronix.lazy.view.base.IExtLayout;

/**
 * 视图扩展布局接口
 */
public interface IViewExt {

    /**
     * 支持扩展布局
     * @return
     */
    boolean supportExtLayout();

    /**
     * 获取外部扩展布局
     * @return
     */
    ViewGroup getExtLayout();

    /**
     * 绑定 extlayout adapter
     * @param extLayoutAdapter
     */
    void bindExtLayoutAdapter(IExtLayout extLayoutAdapter);

    /**
     * 扩展布局外点击是否执行回退
     */
    boolean extLayoutOutCancel();

    /**
     * 获取绑定的baseviewlayout
     * @return
     */
    ViewGroup bindingBaseView();

    /**
     * 返回键按下后关闭 extlayout 是否阻断事件传递
     * @return
     */
    boolean backPressCloseExt();

    /**
     * 扩展布局是否显示
     * @return
     */
    boolean isExtLayoutShown();

}
