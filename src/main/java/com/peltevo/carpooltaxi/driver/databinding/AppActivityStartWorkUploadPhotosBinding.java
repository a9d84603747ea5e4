/*
 * Declares the view handles for the start-of-work photo upload layout: four images, a back image,
 * four numbered buttons and an upload button. It also provides static methods that inflate
 * R.layout.app_activity_start_work_upload_photos or wrap an existing view of that layout.
 * Overloads without a component pass the default component to their deprecated counterparts, which
 * call ViewDataBinding with the layout id.
 */
package com.peltevo.carpooltaxi.driver.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;

public abstract class AppActivityStartWorkUploadPhotosBinding extends ViewDataBinding {
    /**
     * image1 to image4 pair by number with tvButton1 to tvButton4. The subclass fills the images
     * from slots 1 to 4 and the buttons from slots 6 to 9.
     */
    @NonNull
    public final ImageView image1;

    @NonNull
    public final ImageView image2;

    @NonNull
    public final ImageView image3;

    @NonNull
    public final ImageView image4;

    @NonNull
    public final ImageView titleBack;

    @NonNull
    public final TextView tvButton1;

    @NonNull
    public final TextView tvButton2;

    @NonNull
    public final TextView tvButton3;

    @NonNull
    public final TextView tvButton4;

    /**
     * Taken from slot 10, the last id slot in the subclass.
     */
    @NonNull
    public final TextView tvButtonUpload;

    protected AppActivityStartWorkUploadPhotosBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView image1, ImageView image2, ImageView image3, ImageView image4, ImageView titleBack,
            TextView tvButton1, TextView tvButton2, TextView tvButton3, TextView tvButton4,
            TextView tvButtonUpload) {
        // _localFieldCount tells the parent how many observable fields to track; the subclass
        // passes 0, so none are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.titleBack = titleBack;
        this.tvButton1 = tvButton1;
        this.tvButton2 = tvButton2;
        this.tvButton3 = tvButton3;
        this.tvButton4 = tvButton4;
        this.tvButtonUpload = tvButtonUpload;
    }

    @NonNull
    public static AppActivityStartWorkUploadPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The attachToRoot flag decides whether root becomes the parent of the inflated layout or
        // only supplies its layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityStartWorkUploadPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // All inflate paths end here, with the layout id fixed and the resulting binding cast to
        // this type.
        return ViewDataBinding.<AppActivityStartWorkUploadPhotosBinding>inflateInternal(inflater, R.layout.app_activity_start_work_upload_photos, root, attachToRoot, component);
    }

    @NonNull
    public static AppActivityStartWorkUploadPhotosBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must place the returned root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityStartWorkUploadPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AppActivityStartWorkUploadPhotosBinding>inflateInternal(inflater, R.layout.app_activity_start_work_upload_photos, null, false, component);
    }

    @NonNull
    public static AppActivityStartWorkUploadPhotosBinding bind(@NonNull View view) {
        // The default component is what each non-deprecated overload passes along.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityStartWorkUploadPhotosBinding bind(@NonNull View view, @Nullable Object component) {
        // The view should be the root of a photo upload layout, because the cast depends on the
        // layout id selecting this binding class.
        return (AppActivityStartWorkUploadPhotosBinding) bind(component, view, R.layout.app_activity_start_work_upload_photos);
    }
}
