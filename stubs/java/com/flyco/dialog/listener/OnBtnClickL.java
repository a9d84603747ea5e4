// Stand-in for FlycoDialog (com.flyco.dialog:FlycoDialog_Lib): button click callback.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
