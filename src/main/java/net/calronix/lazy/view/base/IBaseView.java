package net.calronix.lazy.view.base;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基础视图接口
 */
public interface  IBaseView<V extends ViewDataBinding, VM extends BaseViewModel> extends IInit{

    /** get this fragment layout id*/
    int getRootViewLayoutId();

    /**
     * V extends ViewDataBinding; this id names the binding variable to set.
     */
    int getVariableId();

    /**
     * 获取databinding
     * @return
     */
    V getBinding();

    /**binding view*/
    ViewGroup bindingView(int layoutId);

    /**
     * 绑定ViewModel
     * @return
     */
    VM getViewModel(Class<VM> vmClaz);

    /**
     * Container that getView looks ids up under.
     */
    ViewGroup getRootView();

    /**
     * 获取 view
     * @param <T>
     * @return
     */
   <T extends View> T getView(int resVId);

    /**
     * 绑定lifecycle
     */
    void bindingLifecycle();

    /**
     * Counterpart to bindingLifecycle and bindingView at tear-down.
     */
    void destroy();


    /**
     * 获取其他viewmodel
     * @return
     */
    <OVM extends BaseViewModel> OVM getOtherViewModel(Class<OVM> ovmClass);
}
