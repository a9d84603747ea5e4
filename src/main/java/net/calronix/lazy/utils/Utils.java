/*
 * Sets up shared helpers in order: the application into AppUtils, routing defaults into
 * ARouterUtils, then SPUtils with the given name.
 */
package net.calronix.lazy.utils;

import net.calronix.lazy.view.BaseApplication;

public final class Utils {

    public static void init(BaseApplication app, String name) {
        init(app, name, -1, -1);
    }

    public static void init(BaseApplication app, String name, int defaultAnim, int hideTime) {
        AppUtils.init(app);
        ARouterUtils.init(defaultAnim, hideTime);
        SPUtils.init(name);
    }
}
