package net.calronix.lazy.view.base;

/**
 * 提供 Fragment 共享的 ViewModel
 */
public interface IFragmentsShareVM {

    /**获取shareviewmodel*/
    <T extends BaseFragmentSharedVM> T getShareVM(Class<T> claz);
}
