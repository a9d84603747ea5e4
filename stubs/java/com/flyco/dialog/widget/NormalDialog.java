// Stand-in for FlycoDialog (com.flyco.dialog:FlycoDialog_Lib): normal style alert dialog.
package com.flyco.dialog.widget;

import android.content.Context;

import com.flyco.dialog.widget.base.BaseAlertDialog;

public class NormalDialog extends BaseAlertDialog<NormalDialog> {
    public NormalDialog(Context context) {
        super(context);
    }
}
