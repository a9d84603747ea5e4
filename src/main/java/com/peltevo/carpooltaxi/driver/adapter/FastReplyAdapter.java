/*
 * Shows canned reply messages as a list, reusing the platform chat message layout and filling only
 * its content text.
 */
package com.peltevo.carpooltaxi.driver.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltevo.carpooltaxi.driver.R;

import java.util.List;

import net.calronix.lazy.repository.net.dto.FastReplyMsgBean;

public class FastReplyAdapter extends BaseQuickAdapter<FastReplyMsgBean,BaseViewHolder> {

    private int type;

    public FastReplyAdapter(List<FastReplyMsgBean> data) {
        // The layout must contain tv_content, which convert fills with the reply text.
        super(R.layout.activity_chat_adapter_msg_platform, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FastReplyMsgBean item) {
        ((TextView) helper.getView(R.id.tv_content)).setText(item.getContent());
    }
}
