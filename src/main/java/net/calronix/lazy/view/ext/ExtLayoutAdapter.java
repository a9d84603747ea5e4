/*
 * Default extra layout that inflates a layout resource once at construction and exposes it as the
 * root view. Show and close do nothing and clicks are never intercepted, so subclasses override
 * these.
 */
package net.calronix.lazy.view.ext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.calronix.lazy.view.base.IExtLayout;

/**
 * [extliuout adapter]
 */

public class ExtLayoutAdapter implements IExtLayout {
    /**
     * rootview
     */
    private ViewGroup viewGroup;


    public ExtLayoutAdapter(Context context, int layoutId){
       // Inflated with a null parent, so the XML root's layout params are not applied until it is
       // added to a parent.
       this.viewGroup = (ViewGroup)LayoutInflater.from(context).inflate(layoutId,null);
    }

    @Override
    public ViewGroup getExtLayoutRootView() {
        return viewGroup;
    }

    @Override
    public void show() {

    }

    @Override
    public void close() {

    }

    public <T extends View> T getView(int id) {
        return viewGroup.findViewById(id);
    }

    @Override
    public boolean interceptExtlayoutClick(ViewGroup rootView) {
        return false;
    }
}
