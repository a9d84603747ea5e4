package net.calronix.lazy.view.activity;

import net.calronix.lazy.view.base.IBaseAction;

/**
 * Actions a fragment may hand to its host activity.
 */
public interface IBaseActivityAction extends IBaseAction {
}
