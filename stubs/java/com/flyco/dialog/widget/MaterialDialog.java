// Stand-in for FlycoDialog (com.flyco.dialog:FlycoDialog_Lib): material style alert dialog.
package com.flyco.dialog.widget;

import android.content.Context;

import com.flyco.dialog.widget.base.BaseAlertDialog;

public class MaterialDialog extends BaseAlertDialog<MaterialDialog> {
    public MaterialDialog(Context context) {
        super(context);
    }
}
