package com.peltevo.carpooltaxi.driver.promotioncenter.vm;

import android.app.Application;

import net.calronix.lazy.view.activity.BaseActivityViewModel;

/**
 * View model of the promotion center screens, bound as "vm" in their layouts.
 */
public class PromotionCenterActivityVM extends BaseActivityViewModel {
    public PromotionCenterActivityVM(Application application) {
        super(application);
    }
}
