/*
 * Shows chat messages. The multi-item base adapter picks one of three row layouts from each
 * message's item type, and convert then fills the row according to that type.
 */
package com.peltevo.carpooltaxi.driver.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltevo.carpooltaxi.driver.R;

import java.util.List;

import net.calronix.lazy.repository.net.dto.ChatBean;

public class ChatAdapter<T extends ChatBean> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    public ChatAdapter(List<T> data) {
        super(data);
        // Registers layouts for driver (0), passenger (1) and platform (2) messages.
        addItemType(0, R.layout.activity_chat_adapter_msg_d);
        addItemType(1, R.layout.activity_chat_adapter_msg_p);
        addItemType(2, R.layout.activity_chat_adapter_msg_platform);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // Switches on the holder's view type, which is the type registered for the layout the item
        // was given.
        switch (helper.getItemViewType()) {
            case 0:
                initDriver(helper, item);
                break;
            case 1:
                initPassenger(helper, item);
                break;
            case 2:
                initPlatform(helper, item);
                break;
        }

    }

    /**
     * Driver and passenger rows are filled the same way: the message content goes into tv_content
     * and its ctime string goes into tv_time.
     */
    private void initDriver(BaseViewHolder helper, T item) {
        TextView tvContent = (TextView) helper.getView(R.id.tv_content);
        tvContent.setText(item.getContent());

        TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        tvTime.setText(item.getCtime());
    }

    private void initPlatform(BaseViewHolder helper, T item) {

    }

    private void initPassenger(BaseViewHolder helper, T item) {
        TextView tvContent = (TextView) helper.getView(R.id.tv_content);
        tvContent.setText(item.getContent());

        TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        tvTime.setText(item.getCtime());
    }

}
