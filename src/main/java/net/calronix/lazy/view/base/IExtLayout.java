/*
 * Contract for an extra layout: it supplies its root view, shows and closes itself, and decides
 * whether clicks are intercepted.
 */
package net.calronix.lazy.view.base;

import android.view.ViewGroup;

/**
 * [扩展布局接口]
 */

public interface IExtLayout {
    /**
     * 创建扩展布局根root view
     * @return
     */
    ViewGroup getExtLayoutRootView();

    void show();
    void close();

    /**
     * 是否阻断事件
     * @return
     */
    boolean interceptExtlayoutClick(ViewGroup rootView);
}
