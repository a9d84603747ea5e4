/*
 * Binds integers to square text cells sized from the width given to the constructor.
 */
package com.peltevo.carpooltaxi.driver.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltevo.carpooltaxi.driver.R;

import java.util.List;

public class ChangeIndexDialogAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {


    private int margin;
    private int viewWidth;

    public ChangeIndexDialogAdapter(List<Integer> data,int screenWidth) {
        super(R.layout.item_change_index_dialog_adapter, data);
        // Margin is a tenth of the width, truncated, and the cell side is the rest: a width of
        // 1080 gives margin 108 and side 972.
        this.margin= (int) (0.1f*screenWidth);
        this.viewWidth= (screenWidth-margin);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer data) {
        TextView textView = (TextView) helper.getView(R.id.tv_index);
        textView.setText(""+data);

        // The cast needs the text view's parent in the item layout to be a RelativeLayout, or it
        // throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.setMargins(margin,margin,margin,margin);
        layoutParams.width=layoutParams.height=viewWidth;

        textView.setLayoutParams(layoutParams);
    }
}
