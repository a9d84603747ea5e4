package net.calronix.lazy.view.base;

/**
 * ViewModel 行为action
 */
public interface IBaseViewModelAction extends IBaseAction {

    /**
     * ui 动作改变
     * @param <T>
     * @return
     */
    <T extends BaseUIChangeAction> T getUIChangeAction();
}
