/*
 * Fills one RecyclerView row of the driver's in-progress orders and routes its buttons to one
 * shared click listener. The constructor binds the view fields through ButterKnife and attaches
 * the listener once. onBindHolder then re-tags each clickable view with the row position, so the
 * listener can map a click back to its order. It derives visibility, text and colours from the
 * UserOrderBean, from a per-order call count kept in SPUtil, and from whether the fragment's
 * current order is this one. Because rows are recycled, views are put back to a default or set in
 * both directions instead of only being shown.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.util.SPUtil;
import com.peltevo.carpooltaxi.driver.util.YYUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class OrderMyDoingViewHolder  extends RecyclerView.ViewHolder{
    public TextView order_rmb;
    public TextView order_action;
    public ImageView order_phone;
    public TextView order_giveout;
    public TextView call_count;
    public TextView order_note;

    public TextView tvScity;
    public TextView tvSaddr;
    public TextView tvEcity;
    public TextView tvEaddr;
    public TextView tvOrderTime;

    public TextView addnoteBt;
    public TextView payscanBt;

    public TextView mTvCannotContactUser;
    public TextView mTvChangeTrainCode;
    public TextView mTvModifyAddr;
    public TextView btnSenderPhone;
    public TextView btnConsigneePhone;

    public TextView tvInputXc;
    public TextView tvPnum;
    public TextView tvPhone;
    public TextView tvSetFenliu;

    public TextView tvMore;
    public View layoutTop;
    public TextView tvTopCurrent;
    public TextView tvTopRight;

    /**
     * Supplies the activity, resources and strings, the current order and mCurrType that drive the
     * row's look.
     */
    RGPDMyDoingFrag mFrag;
    View.OnClickListener mViewClickListener;
    /**
     * Fields are null until ButterKnife.bind runs, so it must come before any listener is
     * attached.
     */
    public OrderMyDoingViewHolder(View v, RGPDMyDoingFrag mFrag, View.OnClickListener listener) {
        super(v);
        ButterKnife.bind(this, v);
        this.mViewClickListener = listener;
        this.mFrag = mFrag;

        // Listeners are set once per holder; later binds change only the tags, which tell the
        // listener which row was hit.
        order_action.setOnClickListener(listener);
        order_phone.setOnClickListener(listener);
        order_giveout.setOnClickListener(listener);
        tvSaddr.setOnClickListener(listener);
        tvEaddr.setOnClickListener(listener);
        addnoteBt.setOnClickListener(listener);
        payscanBt.setOnClickListener(listener);
        mTvCannotContactUser.setOnClickListener(listener);
        mTvChangeTrainCode.setOnClickListener(listener);
        mTvModifyAddr.setOnClickListener(listener);
        btnSenderPhone.setOnClickListener(listener);
        btnConsigneePhone.setOnClickListener(listener);
        tvInputXc.setOnClickListener(listener);
        layoutTop.setOnClickListener(listener);
        tvSetFenliu.setOnClickListener(listener);
        tvMore.setOnClickListener(listener);
    }

    public void onBindHolder(int position, UserOrderBean bean, boolean iscurrent) {
        // Tag types differ by view: these get an OrderHolderTagBean with isfromlock false, while
        // tvSaddr, tvEaddr, tvInputXc, layoutTop, tvSetFenliu and tvMore get a bare Integer, so
        // the listener must read each accordingly.
        order_action.setTag(new OrderHolderTagBean(position,false));
        order_phone.setTag(new OrderHolderTagBean(position, false));
        order_giveout.setTag( new OrderHolderTagBean(position, false));
        tvSaddr.setTag( position);
        tvEaddr.setTag( position);
        addnoteBt.setTag( new OrderHolderTagBean(position, false));
        payscanBt.setTag( new OrderHolderTagBean(position, false));
        mTvCannotContactUser.setTag( new OrderHolderTagBean(position, false));
        mTvChangeTrainCode.setTag( new OrderHolderTagBean(position, false));
        mTvModifyAddr.setTag( new OrderHolderTagBean(position, false));
        btnSenderPhone.setTag( new OrderHolderTagBean(position, false));
        btnConsigneePhone.setTag( new OrderHolderTagBean(position, false));
        tvInputXc.setTag( position);
        layoutTop.setTag( position);
        tvSetFenliu.setTag( position);
        tvMore.setTag( position);

        // Tags are set before this check, so a null bean still leaves them on the new position
        // while the rest of the row keeps its last contents.
        if(bean==null){
            YYUtil.err("user order bean is null");
            return;
        }




        // The count is stored under "callcount" plus the order id, for example "callcountA1" for
        // order A1, with 0 when absent; it feeds the badge and the cannot-contact button.
        int call_ccc = (Integer)SPUtil.getInstant(mFrag.getActivity()).get("callcount"+bean.orderid,0);
        // Defaults for a recycled row; the branches below may hide the action button or show the
        // scan button.
        order_action.setVisibility(View.VISIBLE);
        addnoteBt.setVisibility(View.VISIBLE);
        payscanBt.setVisibility(View.GONE);

        // Only rgpdType 3 gets the action and contact buttons; every other type hides them in the
        // else branch.
        if(bean.rgpdType==3) {
            // Sender and consignee phone buttons need a mailing order in status 3 or 4.
            if(bean.ismailing>0&&(bean.status == 3 || bean.status == 4)){
                btnSenderPhone.setVisibility(View.VISIBLE);
                btnConsigneePhone.setVisibility(View.VISIBLE);
            }else {
                btnSenderPhone.setVisibility(View.GONE);
                btnConsigneePhone.setVisibility(View.GONE);
            }

            if (bean.needShowScan()) {
                payscanBt.setVisibility(View.VISIBLE);
            }
            order_action.setText(bean.mainbttext);

            // mainbt 0 shows a fixed red label for status 3 or 4 and hides the button otherwise;
            // 1, 4 and 6 hide it; 5 shows it with the server label and leaves its background as it
            // was; any other value shows it with mainbtbg as colour or the red drawable.
            if(bean.mainbt == 0){
                if (bean.status == 3) {
                    order_action.setText("接上乘客");
                    order_action.setBackground(mFrag.getResources().getDrawable(R.drawable.order_main_bt_red_bg));
                } else if (bean.status == 4) {
                    order_action.setText("送达乘客");
                    order_action.setBackground(mFrag.getResources().getDrawable(R.drawable.order_main_bt_red_bg));
                }else {
                    order_action.setVisibility(View.GONE);
                }
            }else if(bean.mainbt == 1){
                order_action.setVisibility(View.GONE);
            }else if(bean.mainbt != 4&&bean.mainbt!=6){
                if(bean.mainbt==5){
                    order_action.setVisibility(View.VISIBLE);
                }else {
                    // in the doing fragment with type 6 the button is always shown
                    if(mFrag instanceof RGPDMyDoingFrag&&mFrag.mCurrType ==6){
                        order_action.setVisibility(View.VISIBLE);
                    }else if(bean.mainbt==5){
                        order_action.setVisibility(View.GONE);
                    }else {
                        order_action.setVisibility(View.VISIBLE);
                    }
                    if(TextUtils.isEmpty(bean.mainbtbg)){
                        order_action.setBackground(mFrag.getResources().getDrawable(R.drawable.order_main_bt_red_bg));
                    }else{
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // read, so mainbtbg must be a colour such as "#FF0000".
                        order_action.setBackgroundColor(Color.parseColor(bean.mainbtbg));
                    }
                }
            }else {
                order_action.setVisibility(View.GONE);
            }

            // Each status branch below sets order_giveout again, so in the end it shows only for
            // status 3.
            order_giveout.setVisibility(View.VISIBLE);
            mTvCannotContactUser.setVisibility(View.GONE);
            mTvChangeTrainCode.setVisibility(View.GONE);
            if (bean.status == 3) {
                order_giveout.setVisibility(View.VISIBLE);
                mTvModifyAddr.setVisibility(View.VISIBLE);
                // The cannot-contact button needs at least two recorded calls: a count of 2 shows
                // it, 1 does not.
                if(call_ccc>1){
                    mTvCannotContactUser.setVisibility(View.VISIBLE);
                }
                if(bean.isstation == 1){
                    mTvChangeTrainCode.setVisibility(View.VISIBLE);
                }

            } else if (bean.status == 4) {
                order_giveout.setVisibility(View.GONE);
                mTvModifyAddr.setVisibility(View.GONE);
            }else {
                order_giveout.setVisibility(View.GONE);
                mTvModifyAddr.setVisibility(View.GONE);
            }
        }else{
            order_action.setVisibility(View.GONE);
            btnSenderPhone.setVisibility(View.GONE);
            btnConsigneePhone.setVisibility(View.GONE);
            order_giveout.setVisibility(View.GONE);
            mTvModifyAddr.setVisibility(View.GONE);
            mTvCannotContactUser.setVisibility(View.GONE);
            mTvChangeTrainCode.setVisibility(View.GONE);
        }

        String sss = bean.showgotime;
        // gotime is in seconds; multiplying by 1000L in long arithmetic avoids int overflow, since
        // 1,700,000,000 × 1000 is far above the int limit of about 2.1 billion. The text uses the
        // device's default time zone.
        if(bean.gosoon==1) {
            Calendar newc = Calendar.getInstance();
            newc.setTimeInMillis(bean.gotime * 1000L);
            sss = new SimpleDateFormat("MM月dd日 HH:mm").format(newc.getTime())+"下单 尽快出发";
        }
        tvOrderTime.setText(sss);

        String sss2 = String.format(mFrag.getString(R.string.pay_status_rmb_format), bean.getPayStatusStr(mFrag.getActivity()), bean.getTotalPrice());
        order_rmb.setText(sss2);

        // paystatus 2 prints the price line in the main colour; every other status prints it in
        // red.
        if(bean.paystatus ==2 ){
            order_rmb.setTextColor(mFrag.getResources().getColor(R.color.color_main));
        }else{
            order_rmb.setTextColor(mFrag.getResources().getColor(R.color.red));
        }
        tvScity.setText("从" + bean.linesaddr + " • ");
        tvEcity.setText("到" + bean.lineeaddr+" • ");
        tvSaddr.setText(bean.saddrname);
        tvEaddr.setText(bean.eaddrname);
        tvPnum.setText(bean.pnum + "人");
        tvPhone.setText("乘客：" + bean.phonepart);
        // The badge hides for zero or negative counts and otherwise shows the number.
        if(call_ccc <=0){
            call_count.setVisibility(View.GONE);
        }else{
            call_count.setText(String.valueOf(call_ccc));
            call_count.setVisibility(View.VISIBLE);
        }

        // Builds HTML for order_note: offer driver, confirm driver and transid on one line, then
        // the note and xcinfo each on a new line. A break is added only after earlier text, so the
        // note never starts with an empty line.
        String alerts = "";
        if(bean.offerdriver!=null){
            alerts += "交单:<font color='#00C08E'>"+bean.offerdriver.name +"</font>";
        }
        if(bean.cfmdriver!=null){
            alerts += "  核单:<font color='#00C08E'>"+bean.cfmdriver.name + "</font>";
        }
        if(!TextUtils.isEmpty(bean.transid)){
            alerts += "  <font color='red'>微信体验ID:"+bean.transid+"</font>";
        }
        String noteDetail = bean.getNoteDetail(mFrag.getContext());
        if (!TextUtils.isEmpty(noteDetail)) {
            if (!TextUtils.isEmpty(alerts)) {
                alerts += "<br/>";
            }
            alerts += mFrag.getString(R.string.note) + "：";
            alerts += noteDetail;
        }
        if(!TextUtils.isEmpty(bean.xcinfo)){
            if(!TextUtils.isEmpty(alerts)){
                alerts += "<br/>";
            }
            alerts+=bean.xcinfo;
        }
        // An empty result hides the note view, so rows without notes leave no gap.
        if(TextUtils.isEmpty(alerts)){
            order_note.setVisibility(View.GONE);
        }else {
            order_note.setVisibility(View.VISIBLE);
            order_note.setText(Html.fromHtml(alerts));
        }
        String szBtText="规划行程";
        // The second line with the planned time span appears only when both xcstime and xcetime
        // are set.
        if(!TextUtils.isEmpty(bean.xcstime) && !TextUtils.isEmpty(bean.xcetime)){
            szBtText+="<br/><font color='#00C08E'>"+bean.xcstime +"-"+bean.xcetime+"</font>";
        }

        tvInputXc.setText(Html.fromHtml(szBtText));
        // The flag view appears only when isSetFenLiuPoint is positive, with its second line
        // chosen by isFenLiuGiveout.
        if(bean.isSetFenLiuPoint>0){
            String szSetFenliuText = "分流外派";
            if(bean.isFenLiuGiveout>0){
                szSetFenliuText+="<br/><font color='#00C08E'>是</font>";
            }else {
                szSetFenliuText += "<br/><font color='#00C08E'>否</font>";
            }
            tvSetFenliu.setVisibility(View.VISIBLE);
            tvSetFenliu.setText(Html.fromHtml(szSetFenliuText));
        }else{
            tvSetFenliu.setVisibility(View.GONE);
        }

        // if current order
        UserOrderBean currCruuent = mFrag.getCurrentOrder();
        // Orders are matched by orderid; a match colours the top area and its texts, and the else
        // branch restores the colours a recycled row may still carry.
        if (currCruuent != null && TextUtils.equals(currCruuent.orderid, bean.orderid)) {
            tvTopCurrent.setVisibility(View.VISIBLE);
            layoutTop.setBackgroundColor(mFrag.getResources().getColor(R.color.color_main));
            tvOrderTime.setTextColor(mFrag.getResources().getColor(R.color.white));
            tvTopRight.setTextColor(mFrag.getResources().getColor(R.color.white));
        } else {
            tvTopCurrent.setVisibility(View.GONE);
            layoutTop.setBackgroundColor(mFrag.getResources().getColor(R.color.none));
            tvOrderTime.setTextColor(mFrag.getResources().getColor(R.color.text_color_primary));
            tvTopRight.setTextColor(mFrag.getResources().getColor(R.color.text_color_primary));
        }
    }
}
