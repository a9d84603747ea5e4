// Stand-in for AndroidAutoSize (me.jessyan:autosize): per-activity design size marker.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
