/*
 * Fills one row of a driver's order list from a UserOrderBean and routes the row's clicks to a
 * shared listener. The constructor binds the widget fields and gives every actionable view the
 * same listener. That listener tells buttons apart by view and finds the row through the
 * OrderHolderTagBean tag that onBindHolder puts on each view. onBindHolder first resets
 * visibilities to defaults, because a recycled holder still carries the previous order's state. It
 * then branches on rgpdType, status and mainbt to choose buttons, builds HTML title, description
 * and note strings, and reads a per-order call count from SPUtil. The owning fragment supplies
 * resources, strings and the media playback state shown on the play button.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.SPUtil;
import com.peltevo.carpooltaxi.driver.util.YYUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class RGPDOrderViewHolder extends RecyclerView.ViewHolder  {
    public TextView order_title;
    public TextView order_rmb;
    public TextView order_action;
    public ImageView order_phone;
    public TextView order_giveout;
    public TextView order_desc;
    public TextView lefttimeView;
    /**
     * This view is only ever hidden in onBindHolder and never made visible there. The setLeftTime
     * methods switch its background.
     */
    public CountdownView countdownView;
    public TextView call_count;

    public TextView order_play;
    public TextView order_note;
    //start addr
    public View saddrLayout;
    public TextView saddrTv;
    public TextView saddrNav;
    //end addr
    public View eaddrLayout;
    public TextView eaddrTv;
    public TextView eaddrNav;

    //addnote
    public TextView addnoteBt;
    //change pick time
    public TextView changetimeBt;
    //cfm order
    public TextView cfmorderBt;
    //pay qrcode
    public TextView payscanBt;
    //set xc
    public TextView setxcBt;
    /**
     * Shown only for rgpdType 2 orders, and reset to GONE on every bind.
     */
    public View hedanFooter;
    //巡游出城订单
    public CheckBox chuchengCheckbox;
    public TextView chuchengTipTv;
    //取消行程
    public TextView mCancelOrder;
    //未联系到乘客
    public TextView mTvCannotContactUser;
    public TextView mTvChangeTrainCode;
    public TextView mTvModifyAddr;
    //寄件人和收件人手机号
    public TextView btnSenderPhone;
    public TextView btnConsigneePhone;
    View.OnClickListener mViewClickListener;
    /**
     * The owning fragment. It provides resources, strings, the activity used by SPUtil and
     * NetAdapter, and the mediaPlayingIndex and mediaPlaying fields. onBindHolder also checks
     * whether it is an RGPDMyDoingFrag.
     */
    RGPDBaseFrag mFrag;
    public RGPDOrderViewHolder(View itemView, RGPDBaseFrag frag, View.OnClickListener listener) {
        super(itemView);
        // Must run before any listener is attached, because it assigns the widget fields used on
        // the following lines.
        ButterKnife.bind(this, itemView);
        this.mViewClickListener = listener;
        mFrag = frag;
        // One listener is shared by all these views. order_title and chuchengCheckbox get position
        // tags in onBindHolder but no listener here.
        order_action.setOnClickListener(listener);
        order_phone.setOnClickListener(listener);
        order_giveout.setOnClickListener(listener);
        order_play.setOnClickListener(listener);
        order_desc.setOnClickListener(listener);
        saddrNav.setOnClickListener(listener);
        eaddrNav.setOnClickListener(listener);
        addnoteBt.setOnClickListener(listener);
        changetimeBt.setOnClickListener(listener);
        cfmorderBt.setOnClickListener(listener);
        payscanBt.setOnClickListener(listener);
        setxcBt.setOnClickListener(listener);
        mCancelOrder.setOnClickListener(listener);
        mTvCannotContactUser.setOnClickListener(listener);
        mTvChangeTrainCode.setOnClickListener(listener);
        mTvModifyAddr.setOnClickListener(listener);
        btnSenderPhone.setOnClickListener(listener);
        btnConsigneePhone.setOnClickListener(listener);
    }

    /**
     * Reads the row position from the tag that onBindHolder sets on order_action. Before the first
     * bind the tag is null, and this call throws a NullPointerException. Tags are refreshed on
     * every bind, so the value is the position passed to the latest onBindHolder.
     */
    public int getSelectedPosition(){
        return ((OrderHolderTagBean) order_action.getTag()).position;
    }

    /**
     * Each of the three setLeftTime styles pairs a countdown background drawable with a matching
     * text colour for lefttimeView: green here, black with the normal colour next, red last.
     */
    public void setLeftTimeQuick() {
        countdownView.setBackgroundResource(R.drawable.green_bg_btn);
        lefttimeView.setTextColor(mFrag.getResources().getColor(R.color.counttimer_green));
    }


    public void setLeftTimeNormal() {
        countdownView.setBackgroundResource(R.drawable.black_bg_btn);
        lefttimeView.setTextColor(mFrag.getResources().getColor(R.color.counttimer_normal));
    }

    public void setLeftTimeSlow() {
        countdownView.setBackgroundResource(R.drawable.red_bg_btn);
        lefttimeView.setTextColor(mFrag.getResources().getColor(R.color.counttimer_red));
    }

    /**
     * adapterExistLocation matters only for rgpdType 1, where it decides whether the start and end
     * address rows are considered at all.
     */
    public void onBindHolder(int position, UserOrderBean order, boolean adapterExistLocation){
        // Tags are set before the null check, so clicks on a row whose order is null still report
        // the right position. Each view gets its own tag object, with the second flag false.
        order_action.setTag(new OrderHolderTagBean(position, false));
        order_phone.setTag(new OrderHolderTagBean(position, false));
        order_giveout.setTag(new OrderHolderTagBean(position, false));
        order_play.setTag(new OrderHolderTagBean(position, false));
        order_title.setTag(new OrderHolderTagBean(position, false));
        order_desc.setTag(new OrderHolderTagBean(position, false));
        saddrNav.setTag(new OrderHolderTagBean(position, false));
        eaddrNav.setTag(new OrderHolderTagBean(position, false));
        addnoteBt.setTag(new OrderHolderTagBean(position, false));
        changetimeBt.setTag(new OrderHolderTagBean(position, false));
        cfmorderBt.setTag(new OrderHolderTagBean(position, false));
        payscanBt.setTag(new OrderHolderTagBean(position, false));
        setxcBt.setTag(new OrderHolderTagBean(position, false));
        chuchengCheckbox.setTag(new OrderHolderTagBean(position, false));
        mCancelOrder.setTag(new OrderHolderTagBean(position, false));
        mTvCannotContactUser.setTag(new OrderHolderTagBean(position, false));
        mTvChangeTrainCode.setTag(new OrderHolderTagBean(position, false));
        mTvModifyAddr.setTag(new OrderHolderTagBean(position, false));
        btnSenderPhone.setTag(new OrderHolderTagBean(position, false));
        btnConsigneePhone.setTag(new OrderHolderTagBean(position, false));

        // With a null order the method returns right after tagging. Every other view keeps
        // whatever state the previous bind left on this recycled holder.
        if(order==null){
            YYUtil.err("user order bean is null");
            return;
        }
        // Reads the value stored under "callcount" plus the order id, passing 0 as the default.
        // This count drives the call badge, the cannot-contact button and the rgpdType 1 relabel
        // at the end of the method.
        int callcount = (int) SPUtil.getInstant(mFrag.getActivity()).get("callcount"+order.orderid, 0);
        // Resets defaults for a recycled holder: restores the change-time label, hides optional
        // buttons, and shows the main action and add-note. The branches below then switch on only
        // what applies to this order.
        changetimeBt.setText("修改订单");
        chuchengCheckbox.setVisibility(View.GONE);
        chuchengTipTv.setVisibility(View.GONE);
        order_action.setVisibility(View.VISIBLE);
        addnoteBt.setVisibility(View.VISIBLE);
        hedanFooter.setVisibility(View.GONE);
        setxcBt.setVisibility(View.GONE);
        payscanBt.setVisibility(View.GONE);
        mCancelOrder.setVisibility(View.GONE);
        btnSenderPhone.setVisibility(View.GONE);
        btnConsigneePhone.setVisibility(View.GONE);
        mTvModifyAddr.setVisibility(View.GONE);
        mTvCannotContactUser.setVisibility(View.GONE);
        mTvChangeTrainCode.setVisibility(View.GONE);
        // For rgpdType 1 the row has no main action, hand-over or add-note, only the change-time
        // button. That button's label and visibility are revised again at the end of the method.
        if (order.rgpdType == 1){
            //等待核单的订单
            order_action.setVisibility(View.GONE);
            order_giveout.setVisibility(View.GONE);

            addnoteBt.setVisibility(View.GONE);
            //可以修改出发时间
            cfmorderBt.setVisibility(View.GONE);
            changetimeBt.setVisibility(View.VISIBLE);

        }else if (order.rgpdType == 2){
            // Like type 1, but add-note stays visible and the confirmation footer is shown.
            order_action.setVisibility(View.GONE);
            //不允许自己交接订单
            order_giveout.setVisibility(View.GONE);
            cfmorderBt.setVisibility(View.GONE);
            //可以修改出发时间
            changetimeBt.setVisibility(View.VISIBLE);
            hedanFooter.setVisibility(View.VISIBLE);

        }else if (order.rgpdType == 3){
        //自己接了的订单
            if (order.status == 3){
                //状态为3时显示取消订单
                mCancelOrder.setVisibility(View.VISIBLE);
            }else{
                mCancelOrder.setVisibility(View.GONE);
            }
            // The sender and consignee phone buttons appear only for mail orders (ismailing above
            // 0) whose status is 3 or 4.
            if(order.ismailing>0&&(order.status==3||order.status==4)){
                btnSenderPhone.setVisibility(View.VISIBLE);
                btnConsigneePhone.setVisibility(View.VISIBLE);
            }else{
                btnSenderPhone.setVisibility(View.GONE);
                btnConsigneePhone.setVisibility(View.GONE);
            }
            //微信扫码

            if(order.needShowScan()){
                // The defaults hid the scan button, so it appears only when needShowScan returns
                // true.
                payscanBt.setVisibility(View.VISIBLE);
            }
            // The label from the order is applied first. For mainbt 0 in status 3 or 4 it is
            // replaced by a fixed label; every other case keeps it.
            order_action.setText(order.mainbttext);
            // The mainbt cases work as follows: 0 depends on status, 1, 4 and 6 hide the button,
            // and 5 shows it with a background taken from mainbtbg.
            if(order.mainbt == 0){
                if(order.status == 3){
                    order_action.setText("接上乘客");
                    order_action.setBackground(mFrag.getResources().getDrawable(R.drawable.order_main_bt_red_bg));
                }else if (order.status ==4){
                    order_action.setText("送达乘客");
                    order_action.setBackground(mFrag.getResources().getDrawable(R.drawable.order_main_bt_red_bg));
                }else {
                    order_action.setVisibility(View.GONE);
                }

            }else if(order.mainbt == 1){
                order_action.setVisibility(View.GONE);
            }else if(order.mainbt == 4 || order.mainbt==6){
                order_action.setVisibility(View.GONE);
            }else if (order.mainbt == 5){
                order_action.setVisibility(View.VISIBLE);
                // When mainbtbg is present it must be a colour string that Color.parseColor
                // accepts, such as #RRGGBB. Otherwise Color.parseColor throws
                // IllegalArgumentException and the bind stops.
                if(TextUtils.isEmpty(order.mainbtbg)){
                    order_action.setBackground(mFrag.getResources().getDrawable(R.drawable.order_main_bt_red_bg));
                }else {
                    order_action.setBackgroundColor(Color.parseColor(order.mainbtbg));
                }
            }
            else{
                // For any other mainbt value the button is shown: directly when the fragment is
                // the doing-tab fragment with mCurrType 6, and otherwise because mainbt cannot be
                // 5 in this branch.
                if ((mFrag instanceof RGPDMyDoingFrag)
                        && ((RGPDMyDoingFrag)mFrag).mCurrType==6){
                    order_action.setVisibility(View.VISIBLE);
                }else{
                    if(order.mainbt!=5) {
                        order_action.setVisibility(View.VISIBLE);
                    }else{
                        order_action.setVisibility(View.GONE);
                    }
                }
                if(TextUtils.isEmpty(order.mainbtbg)){
                    order_action.setBackground(mFrag.getResources().getDrawable(R.drawable.order_main_bt_red_bg));
                }else {
                    order_action.setBackgroundColor(Color.parseColor(order.mainbtbg));
                }
            }
            order_giveout.setVisibility(View.VISIBLE);
            mTvCannotContactUser.setVisibility(View.GONE);
            mTvChangeTrainCode.setVisibility(View.GONE);
            // In status 3, hand-over and modify-address are shown. Cannot-contact appears once at
            // least two calls are recorded (a callcount of 2 shows it, 1 does not), and
            // change-train-code appears for station orders. Any other status hides hand-over and
            // modify-address.
            if (order.status == 3){
                order_giveout.setVisibility(View.VISIBLE);
                mTvModifyAddr.setVisibility(View.VISIBLE);
                if (callcount>1){
                    //未联系到乘客按钮，在拨打2次之后才出现
                    mTvCannotContactUser.setVisibility(View.VISIBLE);
                }
                if (order.isstation==1){
                    mTvChangeTrainCode.setVisibility(View.VISIBLE);
                }
            }else if (order.status == 4){
                order_giveout.setVisibility(View.GONE);
                mTvModifyAddr.setVisibility(View.GONE);
            }
            else{
                order_giveout.setVisibility(View.GONE);
                mTvModifyAddr.setVisibility(View.GONE);
            }
            //确认订单隐藏
            cfmorderBt.setVisibility(View.GONE);
            //修改上车时间隐藏
            changetimeBt.setVisibility(View.GONE);
            int supportMail = NetAdapter.getUserBean(mFrag.getActivity()).enablecc;
        }
        else{
            // Any other rgpdType hides the main action.
            order_action.setVisibility(View.GONE);
        }
        // phonetag shows the user's nickname in grey. It is appended to the title or the
        // description in both branches below.
        final String phonetag = "<font color='#999999'>(用户:" + order.unick + ")</font>";
        //mp3
        if(order.playOrderInfoNeedComplete()) {
            String title = "";
            if(order.intype==5) {
                title = title + "<font color='#103D77'>司机交单</font>";
            } else if(order.intype==3) {
                title = title + "<font color='#103D77'>电话单</font>";
            }else if(order.intype==4) {
                title = title + "<font color='#103D77'>语音单</font>";
            }
            title = title+"  "+order.getCtimeShortStr(false)+"创建";
            String desc = "<u><font color='#3617F4'>"+mFrag.getString(R.string.phonesound_token_order_tip)+phonetag+"</font></u>";
            if(order.orderNeedPlay()) {
                order_title.setVisibility(View.VISIBLE);
                order_title.setText(Html.fromHtml(title));
            } else {
                order_title.setVisibility(View.INVISIBLE);
            }
            order_desc.setText(Html.fromHtml(desc));
            order_desc.setTextColor(Color.GRAY);
            order_desc.setVisibility(View.VISIBLE);
            order_rmb.setVisibility(View.INVISIBLE);
            //电话单隐藏确认订单
            cfmorderBt.setVisibility(View.GONE);
            //修改乘车时间隐藏
            changetimeBt.setVisibility(View.GONE);
            addnoteBt.setVisibility(View.GONE);
        } else {
            // For other orders the title is the route, then the type, passenger count, user and
            // optional location line.
            String title = "<font color='#000093'>"+order.linesaddr + " - " + order.lineeaddr+"</font> ";
            String desc = "<font color='#00C08E'>"+order.showgotime+"</font>";
            String datedesc = "";
            // For go-soon orders gotime, in seconds, becomes milliseconds. The cast to long
            // applies before the multiplication by 1000, so a seconds value around 1.7e9 does not
            // overflow int. The date prefix and the time then show when the order was placed,
            // instead of showgotime.
            if(order.gosoon==1) {//尽快出发
                Calendar goroom = Calendar.getInstance();
                goroom.setTimeInMillis((long)order.gotime * 1000);
                datedesc = new SimpleDateFormat("MM月dd日").format(goroom.getTime());
                desc = "<font color='#00C08E'>"+new SimpleDateFormat("HH:mm").format(goroom.getTime())+"</font>";
                desc = desc+"下单 <font color='#00C08E'>尽快出发</font>";

            } else {
                desc = desc+"出发";
            }
            // The order id is always appended in light grey after the time text.
            desc = desc+"&nbsp;&nbsp;<font color='#aaaaaa'>(ID:"+order.orderid+")</font>";
            String orderLocation = order.getOrderLocationInfo(8);
            // The location line, with its leading line break, is added only when
            // getOrderLocationInfo(8) returns text.
            if(!TextUtils.isEmpty(orderLocation)) {
                orderLocation = "<br />位置："+"<font color='#000093'>"+orderLocation+"</font>";
            }
            String type = order.getTypeStr(mFrag.getActivity());
            // Non-mail orders show the passenger count. Type 2 also shows a seat count one higher,
            // so pnum 3 gives "3 人 4 座".
            if(order.ismailing==0){
                type = type + " <font color='#00C08E'>" + order.pnum + "</font> 人";
                if(order.type == 2) {
                    type = type + " <font color='#00C08E'>"+(order.pnum+1)+"</font> 座";
                }
            }
            title = title + type + phonetag + orderLocation;
            order_title.setVisibility(View.VISIBLE);
            order_title.setText(Html.fromHtml(title));
            desc = datedesc + desc;
            order_desc.setVisibility(View.VISIBLE);
            order_desc.setText(Html.fromHtml(desc));
            order_rmb.setVisibility(View.VISIBLE);
            // The price line fills the format resource with the pay-status text and the total
            // price. It uses the main colour when paystatus is 2 and red otherwise.
            String rmb = String.format(mFrag.getString(R.string.pay_status_rmb_format), order.getPayStatusStr(mFrag.getActivity()), order.getTotalPrice());
            order_rmb.setText(rmb);
            if(order.paystatus==2) {//已付款
                order_rmb.setTextColor(mFrag.getResources().getColor(R.color.color_main));
            } else {//未付款
                order_rmb.setTextColor(mFrag.getResources().getColor(R.color.red));
            }
        }
        //mp3
        if(order.orderNeedPlay()) {
            // The row whose position equals mediaPlayingIndex shows the playing or stopped label,
            // depending on mediaPlaying. All other rows show the sound label.
            order_play.setVisibility(View.VISIBLE);
            if(mFrag.mediaPlayingIndex == position) {
                if (mFrag.mediaPlaying) {
                    order_play.setText(R.string.playing);
                } else {
                    order_play.setText(R.string.stop);
                }
            } else {
                order_play.setText(R.string.sound);
            }
        } else {
            order_play.setVisibility(View.GONE);
        }

        //是否需要添加起点和终点地址信息
        if((order.rgpdType==1 && adapterExistLocation)
                || order.rgpdType==2 || order.rgpdType==3){
            // Address rows are considered for type 1 only when adapterExistLocation is true, and
            // always for types 2 and 3. Each row is then hidden if its location is missing, and
            // names are cut by limitStr to 16.
            saddrLayout.setVisibility(View.VISIBLE);
            eaddrLayout.setVisibility(View.VISIBLE);
            if(order.sLocationExist()){
                saddrLayout.setVisibility(View.VISIBLE);
                String saddrStr = "起始地址:"+YYUtil.limitStr(order.saddrname,16);
                saddrTv.setText(saddrStr);
            }else{
                saddrLayout.setVisibility(View.GONE);
            }
            if(order.eLocationExist()){
                eaddrLayout.setVisibility(View.VISIBLE);
                String eaddrStr = "到达地址:"+YYUtil.limitStr(order.eaddrname,16);
                eaddrTv.setText(eaddrStr);
            }else{
                eaddrLayout.setVisibility(View.GONE);
            }
        }
        else
        {
            saddrLayout.setVisibility(View.GONE);
            eaddrLayout.setVisibility(View.GONE);
        }
        //设置联系次数
        if (callcount <= 0){
            // The call badge appears only when at least one call is recorded, and shows the count
            // itself.
            call_count.setVisibility(View.GONE);
        }else{
            call_count.setText(String.valueOf(callcount));
            call_count.setVisibility(View.VISIBLE);
        }
        // The note joins up to six parts: hand-over driver, confirming driver, transid, extra
        // info, note detail and xcinfo. The first three are separated by two spaces. Each later
        // part starts a new line only when something precedes it, so an order with only a note
        // gets no leading break. The note row is hidden when nothing was added.
        String desc = "";
        if(order.offerdriver!=null) {
            desc = "交单:<font color='#00C08E'>"+order.offerdriver.name+"</font>";
        }
        if(order.cfmdriver!=null) {
            desc = desc+"  核单:<font color='#00C08E'>"+order.cfmdriver.name+"</font>";
        }
        if(!TextUtils.isEmpty(order.transid)) {
            desc = desc+"  <font color='red'>微信体验ID:"+order.transid+"</font>";
        }
        final String orderExtra= order.getOrderExtraInfo();
        if(!TextUtils.isEmpty(orderExtra)) {
            if(!TextUtils.isEmpty(desc)) {
                desc = desc+"<br/>";
            }
            desc = desc+orderExtra;
        }
        final String note = order.getNoteDetail(mFrag.getContext());
        if(!TextUtils.isEmpty(note)) {
            if(!TextUtils.isEmpty(desc)) {
                desc = desc+"<br/>";
            }
            desc = desc+mFrag.getString(R.string.note)+"：";
            desc = desc+"<font color='#E0504B'>"+note+"</font>";
        }

        if(!TextUtils.isEmpty(order.xcinfo)) {
            if(!TextUtils.isEmpty(desc)) {
                desc = desc+"<br/>";
            }
            desc = desc+order.xcinfo;
        }
        if(TextUtils.isEmpty(desc)){
            order_note.setVisibility(View.GONE);
        }
        else
        {
            order_note.setVisibility(View.VISIBLE);
            order_note.setText(Html.fromHtml(desc));
        }
        // The countdown and left-time views are hidden unless the order is an unconfirmed rgpdType
        // 1. In that case their visibility is not set here and stays as it was.
        if(order.rgpdType!=1||order.isOrderHaveConfirmed()){
            countdownView.setVisibility(View.GONE);
            lefttimeView.setVisibility(View.GONE);
        }
        // This block runs last, so it overrides earlier change-time settings. Unconfirmed type 1
        // orders hide the button until a call is recorded; after that it is relabelled and keeps
        // the visibility set above. Confirmed ones show it, even for recording-based orders that
        // hid it earlier.
        if (order.rgpdType == 1){
            if (!order.isOrderHaveConfirmed()){
                if (callcount <= 0){
                    changetimeBt.setVisibility(View.GONE);
                }else{
                    changetimeBt.setText("确认订单信息");
                }

            }else{
                changetimeBt.setVisibility(View.VISIBLE);
            }

        }
    }
}
