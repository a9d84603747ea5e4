// Stand-in for NiceDialog (com.github.Othershe:NiceDialog): the concrete dialog; subclasses give layout and binding.
package com.shehuan.nicedialog;

public class NiceDialog extends BaseNiceDialog {

    @Override
    public int intLayoutId() {
        return 0;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
    }
}
