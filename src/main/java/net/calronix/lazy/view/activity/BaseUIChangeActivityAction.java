package net.calronix.lazy.view.activity;

import net.calronix.lazy.view.base.BaseUIChangeAction;

/**
 * UI change events of an activity view model.
 */
public class BaseUIChangeActivityAction extends BaseUIChangeAction {
}
