/*
 * Wraps ARouter navigation in static helpers that build a route from a path and start it, with an
 * optional bundle, transition, request code, callback or interceptor bypass. mEnterAnim and
 * mExitAnim are shared defaults: they are set by init and applied by the overloads that carry a
 * bundle, and they start at -1 until init runs. Most overloads simply forward to
 * ARouter.getInstance().build(path).
 */
package net.calronix.lazy.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import net.calronix.lazy.view.AI;
import net.calronix.lazy.view.fragment.BaseFragment;

/**
 * <pre>
 *     desc   : ARouter路由
 * </pre>
 */

public class ARouterUtils {

    /**
     * These are read on every bundle-based navigation, so a later init changes the transition for
     * all calls that follow it.
     */
    public static int mEnterAnim = -1;
    public static int mExitAnim = -1;

    public static void init(int enterAnim, int exitAnim) {
     ARouterUtils.mEnterAnim = enterAnim;
     ARouterUtils.mExitAnim = exitAnim;
    }

    /**
     * Resets both defaults to -1.
     */
    public static void init() {
      init(-1,-1);
    }


      /**
       * Passes a null context into the three-argument overload.
       */
      public static void navigation(String path, Bundle b) {
       navigation(path, null , b);
    }

  /**
   * Takes rb.getAP() as the path and rb.getB() as the bundle, and uses the activity as the
   * context.
   */
  public static void navigation(Activity context, AI rb) {
    navigation(rb.getAP() , context , rb.getB());
  }

    public static BaseFragment getFragment(String path) {
       // Casts whatever the route resolves to, so a path that is not bound to a BaseFragment
       // subclass throws ClassCastException.
       return  (BaseFragment)ARouter.getInstance().build(path).navigation();
    }

    public static void navigation(String path, Context context, Bundle b) {
        ARouter.getInstance().build(path)
                .with(b)
                .withTransition(mEnterAnim, mExitAnim)
                .navigation(context);
    }


    public static void navigation(String path, Context context, Bundle b , int enterAnim , int exitAnim) {

        // A zero for either animation makes both fall back to the shared defaults. For example,
        // (someAnim, 0) ends up using mEnterAnim and mExitAnim.
        if(enterAnim == 0 || exitAnim == 0) {
            ARouter.getInstance().build(path)
                    .with(b)
                    .withTransition(mEnterAnim, mExitAnim)
                    .navigation(context);
        } else {
            ARouter.getInstance().build(path)
                    .with(b)
                    .withTransition(enterAnim, exitAnim)
                    .navigation(context);
        }
    }


    public static void navigation(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    public static void navigationGreenChannel(String path) {
        // greenChannel makes ARouter skip its registered interceptors for this jump.
        ARouter.getInstance().build(path).greenChannel().navigation();
    }

    public static void navigationGreenChannel(String path, Activity activity) {
        ARouter.getInstance().build(path).greenChannel().navigation(activity);
    }

    /**
     * 路由跳转
     *
     * @param path     路由地址
     * @param activity
     */
    public static void navigation(String path, Activity activity) {
        ARouter.getInstance().build(path).navigation(activity);
    }

    public static void navigation(String path, Activity activity, int requestCode) {
        // Starts the target for a result, which is delivered back to the activity under
        // requestCode.
        ARouter.getInstance().build(path).navigation(activity, requestCode);
    }

    public static void navigationGreenChannel(String path, Activity activity, int requestCode) {
        ARouter.getInstance().build(path).greenChannel().navigation(activity, requestCode);
    }

    public static void navigation(String path, Activity activity, NavigationCallback callback) {
        ARouter.getInstance().build(path).navigation(activity, callback);
    }

    public static void navigationGreenChannel(String path, Activity activity, NavigationCallback callback) {
        ARouter.getInstance().build(path).greenChannel().navigation(activity, callback);
    }

    public static void navigation(String path, Activity activity, int requestCode, NavigationCallback callback) {
        ARouter.getInstance().build(path).navigation(activity, requestCode, callback);
    }

    public static void navigationGreenChannel(String path, Activity activity, int requestCode, NavigationCallback callback) {
        ARouter.getInstance().build(path).greenChannel().navigation(activity, requestCode, callback);
    }

}
