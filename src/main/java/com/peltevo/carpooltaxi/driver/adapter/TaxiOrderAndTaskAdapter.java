/*
 * Binds a mixed list of taxi orders, reward tasks and messages into rows, choosing a layout from
 * each entity's item type: 1 for orders, 2 for tasks and 3 for messages. The adapter base calls
 * convert for each row. convert casts the entity to the bean for that type and passes it to one of
 * three bind methods. Click handling comes from outside through setters. Each bind attaches the
 * stored listener to a view and tags that view with the row's bean, so one shared listener can
 * tell which item was tapped. The setters should run before rows bind, because a row only picks up
 * the listeners present when it is bound.
 */
package com.peltevo.carpooltaxi.driver.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.onlyloveyd.slidetoggleview.SlideToggleView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList;

import java.util.List;

import net.calronix.lazy.repository.net.dto.MainFrgMessageItemBean;
import net.calronix.lazy.repository.net.dto.RewardCenterMainListBean;
import net.calronix.lazy.utils.AppUtils;
import net.calronix.lazy.utils.SpannableStringUtils;

public class TaxiOrderAndTaskAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    /**
     * Loaded once when the adapter is built; only its length is used, as the bound on order types
     * that have a tag label.
     */
    private String[] orderType = App.getInstance().getResources().getStringArray(R.array.city_taxi_order_type_tag);

    /**
     * All null until their setters run; when one is null, the bind step skips attaching it.
     */
    private View.OnClickListener playerListener, grabOrderListener, jumpAmountOnClickListener, receiveOnClickListener, closeOnClickListener;
    private SlideToggleView.SlideToggleListener mSlideToggleListener;

    public TaxiOrderAndTaskAdapter(List<T> data) {
        super(data);
        // A global app value chooses between the slide-to-grab order row and the tap-button order
        // row. initOrder reads the same value again and must agree with this choice, because only
        // the slide row is searched for the slide view.
        if ((Boolean) AppUtils.getApp().getValue("IS_SLIDETOGGLEVIEW_ORDER")) {
            addItemType(1, R.layout.list_item_taxi_order_new_slidebtn);
        } else {
            addItemType(1, R.layout.list_item_taxi_order_new);
        }
        addItemType(2, R.layout.fragment_taxi_main_item_task);
        addItemType(3, R.layout.app_item_main_frg_message);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity itemEntity) {
        // The view type is the entity's item type, so each cast relies on an entity reporting 1, 2
        // or 3 only for the matching bean class; any other type binds nothing.
        switch (holder.getItemViewType()) {
            case 1:
                initOrder(holder, (CityTaxiOrderList.CityTaxiOrder) itemEntity);
                break;
            case 2:
                initTask(holder, (RewardCenterMainListBean) itemEntity);
                break;
            case 3:
                initMsg(holder, (MainFrgMessageItemBean) itemEntity);
                break;
            default:
                break;
        }
    }

    private void initMsg(BaseViewHolder holder, MainFrgMessageItemBean msg) {

        ImageView ivClose = holder.getView(R.id.iv_close);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvContent = holder.getView(R.id.tv_content);
        tvTitle.setText(msg.getTitle());
        // Trims a timestamp shaped like yyyy-MM-dd HH:mm:ss to characters 5 to 15, giving MM-dd
        // HH:mm; values of 16 characters or fewer are shown as they are.
        if (!TextUtils.isEmpty(msg.getCreate_time()) && msg.getCreate_time().length() > 16) {
            tvTime.setText(msg.getCreate_time().substring(5, 16));
        } else {
            tvTime.setText(msg.getCreate_time());
        }
        // Every message type except 2 shows grey content followed by a green view-details suffix;
        // type 2 shows the plain content.
        if (msg.getMsg_type() != 2) {
            tvContent.setText(SpannableStringUtils.getBuilder(msg.getContent())
                    .setForegroundColor(Color.parseColor("#666666"))
                    .append("查看详情→")
                    .setForegroundColor(Color.parseColor("#5bac7b"))
                    .create());
        } else {
            tvContent.setText(msg.getContent());
        }

        if (closeOnClickListener != null) {
            // The close listener reads the message back from this tag.
            ivClose.setTag(msg);
            ivClose.setOnClickListener(closeOnClickListener);
        }
    }

    private void initTask(BaseViewHolder holder, RewardCenterMainListBean item) {
        TextView tvType = holder.getView(R.id.tv_type);
        TextView tvTime = holder.getView(R.id.tv_time);
        ImageView ivClose = holder.getView(R.id.iv_close);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvReceive = holder.getView(R.id.tv_receive);
        TextView tvRewardUnit = holder.getView(R.id.tv_reward_unit);
        TextView tvRewardStr = holder.getView(R.id.tv_reward_str);
        TextView tvRewardCount = holder.getView(R.id.tv_reward_count);
        TextView tvTargetNum = holder.getView(R.id.tv_target_num);
        TextView tvCompletedNum = holder.getView(R.id.tv_completed_num);
        View layout_progress = holder.getView(R.id.layout_progress);

        if (receiveOnClickListener != null) {
            // The receive listener gets the task bean from this tag.
            tvReceive.setTag(item);
            tvReceive.setOnClickListener(receiveOnClickListener);
        }

        // Rows are recycled, so the progress block's background, click handler and text colours
        // are reset to their defaults here, and only status 5 overrides them below. Without this
        // reset, a reused row from a settled task would keep its green look and its bill click.
        layout_progress.setBackgroundResource(R.drawable.bg_btn_fdebd4_r5);
        layout_progress.setOnClickListener(null);
        // setOnClickListener makes the view clickable; a row tap must still reach the row.
        layout_progress.setClickable(false);
        tvTargetNum.setTextColor(mContext.getResources().getColor(R.color.color_eb3f28));
        tvCompletedNum.setTextColor(mContext.getResources().getColor(R.color.color_eb3f28));

        // The close icon is also hidden and unhooked on each bind; only settled tasks show it.
        ivClose.setVisibility(View.INVISIBLE);
        ivClose.setOnClickListener(null);
        // The date is a fallback, because statuses 1 to 5 all replace it with the end time.
        tvTime.setText(item.getDate());
        tvTitle.setText(item.getTitle());
        tvRewardUnit.setText(item.getUnit());
        // Statuses 2 and 5 overwrite this with the final reward amount.
        tvRewardCount.setText(item.getTask_reward());

        switch (item.getStatus()) {
            case 1: // 待领取
                tvType.setText("【待领取】");
                tvRewardStr.setText("奖");
                tvTime.setText(item.getEnd_time());
                tvReceive.setVisibility(View.VISIBLE);
                layout_progress.setVisibility(View.INVISIBLE);
                break;
            case 2: // 已完成待结算
                tvRewardStr.setText("待结算");
                tvType.setText("【已完成待结算】");
                tvRewardCount.setText(item.getReward());
                tvTime.setText(item.getEnd_time());
                tvReceive.setVisibility(View.INVISIBLE);
                layout_progress.setVisibility(View.VISIBLE);
                // For this status the target and completed fields are reused as a settlement label
                // and the settlement date.
                tvTargetNum.setText("待结算时间");
                tvCompletedNum.setText(item.getSettlement_date());
                break;
            case 3: // 已参与进行中
                tvRewardStr.setText("奖");
                tvType.setText("【已参与进行中】");
                tvTime.setText(item.getEnd_time());
                tvReceive.setVisibility(View.INVISIBLE);
                layout_progress.setVisibility(View.VISIBLE);
                // In progress, the two fields show the target count and the completed count.
                tvTargetNum.setText(item.getTarget_num());
                tvCompletedNum.setText(item.getCompleted_num());
                break;
            case 4: // 已过期
                tvRewardStr.setText("奖");
                tvType.setText("【已过期】");
                tvTime.setText(item.getEnd_time());
                tvReceive.setVisibility(View.INVISIBLE);
                layout_progress.setVisibility(View.INVISIBLE);
                break;
            // Settled tasks turn the progress area into a green bill link and are the only tasks
            // that can be closed.
            case 5: // 已结算
                tvRewardStr.setText("已结算");
                tvType.setText("【已结算】");
                tvRewardCount.setText(item.getReward());
                tvTime.setText(item.getEnd_time());
                tvReceive.setVisibility(View.INVISIBLE);
                layout_progress.setVisibility(View.VISIBLE);
                tvTargetNum.setText("  已结算");
                tvCompletedNum.setText("查看账单");
                ivClose.setVisibility(View.VISIBLE);
                if (closeOnClickListener != null) {
                    ivClose.setTag(item);
                    ivClose.setOnClickListener(closeOnClickListener);
                }

                if (jumpAmountOnClickListener != null) {
                    layout_progress.setOnClickListener(jumpAmountOnClickListener);
                }

                tvTargetNum.setTextColor(mContext.getResources().getColor(R.color.white));
                tvCompletedNum.setTextColor(mContext.getResources().getColor(R.color.white));
                layout_progress.setBackgroundResource(R.drawable.bg_btn_55a977_r5);
                break;
            default:
                break;
        }

    }

    /**
     * Rows already bound keep the listener they had when they were bound; only later binds use the
     * new one.
     */
    public void setReceiveOnClickListener(View.OnClickListener receiveOnClickListener) {
        this.receiveOnClickListener = receiveOnClickListener;
    }

    public void setJumpAmountOnClickListener(View.OnClickListener jumpAmountOnClickListener) {
        this.jumpAmountOnClickListener = jumpAmountOnClickListener;
    }

    public void setCloseOnClickListener(View.OnClickListener closeOnClickListener) {
        this.closeOnClickListener = closeOnClickListener;
    }

    private void initOrder(BaseViewHolder holder, CityTaxiOrderList.CityTaxiOrder item) {
        TextView tvTag = holder.getView(R.id.tv_tag);
        TextView tvCreateTime = holder.getView(R.id.tv_create_time);
        TextView tvDistance = holder.getView(R.id.tv_distance);
        TextView tvStartAddress = holder.getView(R.id.tv_address_start);
        TextView tvEndAddress = holder.getView(R.id.tv_address_end);
        View layoutVoice = holder.getView(R.id.ll_play_voice);
        TextView tvReward = holder.getView(R.id.tv_reward);
        TextView tvCountDown = holder.getView(R.id.tv_count_down);
        View layout = holder.getView(R.id.ll_btn);

        // Order types at or past the label count show an unknown tag. The label itself is read
        // from a fresh copy of the same array resource.
        if (item.orderType < orderType.length) {
            tvTag.setText(mContext.getResources().getStringArray(R.array.city_taxi_order_type_tag)[item.orderType]);
        } else {
            tvTag.setText("未知");
        }
        // In slide mode the slide view carries the order as its tag for the slide listener, and
        // the countdown adds a slide-right-to-grab hint.
        if ((Boolean) AppUtils.getApp().getValue("IS_SLIDETOGGLEVIEW_ORDER")) {
            SlideToggleView slideToggleView = holder.getView(R.id.slideToggleView);
            slideToggleView.setTag(item);
            if (mSlideToggleListener != null)
                slideToggleView.setSlideToggleListener(mSlideToggleListener);

            // Remaining time is in seconds and switches to whole minutes once it reaches 60. For
            // example, 125 gives 2 minutes because 125/60 truncates, and 45 gives 45 seconds.
            if (item.getRemainingTime()/60>0){
                tvCountDown.setText(item.getRemainingTime()/60+"分 右滑抢单");
            }else {
                tvCountDown.setText(item.getRemainingTime()+"秒 右滑抢单");
            }

        } else {
            // In tap mode the button block carries the order as its tag for the grab listener.
            if (grabOrderListener != null) {
                layout.setTag(item);
                layout.setOnClickListener(grabOrderListener);
            }
            if (item.getRemainingTime()/60>0){
                tvCountDown.setText(item.getRemainingTime()/60+"分");
            }else {
                tvCountDown.setText(item.getRemainingTime()+"秒");
            }
        }

        // A createTime shaped like yyyy-MM-dd HH:mm:ss is cut to HH:mm:ss by dropping its first 11
        // characters; shorter values are shown whole.
        if (!TextUtils.isEmpty(item.createTime) && item.createTime.length() > 11) {
            tvCreateTime.setText(item.createTime.substring(11));
        } else {
            tvCreateTime.setText(item.createTime);
        }

        // The bonus is divided by 100 and shown with one decimal, so 250 becomes +2.5; zero or
        // less hides the label.
        if (item.getBonus() > 0) {
            tvReward.setVisibility(View.VISIBLE);
            tvReward.setText(String.format("+%.1f元", item.getBonus() / 100.0));
        } else {
            tvReward.setVisibility(View.GONE);
        }

        // Type 1 shows distance and addresses. Types 3 and 4 show only the voice control, which
        // gets the play listener. Any other type shows its info text in the start line.
        switch (item.orderType) {
            case 1:
                layoutVoice.setVisibility(View.GONE);
                tvDistance.setVisibility(View.VISIBLE);
                tvStartAddress.setVisibility(View.VISIBLE);
                // The distance is truncated to a whole number before formatting.
                tvDistance.setText(getOnDistance(item.getDistance().intValue()));
                tvStartAddress.setText("从：" + item.startAddrName);
                if (!TextUtils.isEmpty(item.endAddrName)) {
                    tvEndAddress.setText("到：" + item.endAddrName);
                    tvEndAddress.setVisibility(View.VISIBLE);
                } else {
                    tvEndAddress.setVisibility(View.GONE);
                }
                layoutVoice.setTag(item);
                if (playerListener != null)
                    layoutVoice.setOnClickListener(null);
                break;
            case 3:
            case 4:
                layoutVoice.setVisibility(View.VISIBLE);
                tvEndAddress.setVisibility(View.GONE);
                tvStartAddress.setVisibility(View.GONE);
                tvDistance.setVisibility(View.GONE);
                layoutVoice.setTag(item);
                if (playerListener != null)
                    layoutVoice.setOnClickListener(playerListener);
                break;
            default:
                layoutVoice.setVisibility(View.GONE);
                tvDistance.setVisibility(View.GONE);
                tvStartAddress.setVisibility(View.VISIBLE);
                tvEndAddress.setVisibility(View.GONE);
                tvStartAddress.setText("从：" + item.info);
                layoutVoice.setTag(item);
                if (playerListener != null)
                    layoutVoice.setOnClickListener(null);
                break;
        }
    }

    /**
     * Values below 1000 are shown in metres. From 1000 up, the value is divided by 1000 and shown
     * with one decimal, so 1500 gives 1.5 km and 999 gives 999 m.
     */
    private String getOnDistance(int distance) {
        if (distance >= 1000) {
            return String.format("距您%s公里", String.format("%.1f", distance / 1000.0));
        } else {
            return String.format("距您%s米", String.valueOf(distance));
        }
    }

    public void setGrabOrderListener(View.OnClickListener grabOrderListener) {
        this.grabOrderListener = grabOrderListener;
    }

    public void setPlayerListener(View.OnClickListener playerListener) {
        this.playerListener = playerListener;
    }

    public SlideToggleView.SlideToggleListener getSlideToggleListener() {
        return mSlideToggleListener;
    }

    /**
     * This listener is attached to the slide view only when order rows bind in slide mode.
     */
    public void setSlideToggleListener(SlideToggleView.SlideToggleListener slideToggleListener) {
        this.mSlideToggleListener = slideToggleListener;
    }

}
