/*
 * Creates fragments reflectively through their public no-argument constructor, optionally storing
 * extras via setArgs.
 */
package net.calronix.lazy.view.fragment;

import android.os.Bundle;

public class FragmentFactory{


    public static <F extends BaseFragment> F getInstance(Class<F>clazz)
    {
        return getInstance(clazz,null);
    }

    public static <F extends BaseFragment> F getInstance(Class<F>clazz,Bundle mArgs)
    {
        try {
            // Any failure, such as a missing public no-argument constructor, is printed and null
            // is returned.
            F obj =  clazz.getConstructor().newInstance();
            // With null extras the fragment keeps its default empty Bundle.
            if (mArgs != null)
            {
                ((BaseFragment)obj).setArgs(mArgs);
            }
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
