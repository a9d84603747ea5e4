/*
 * Shows one order as a row of a RecyclerView list: the holder keeps references to the row's
 * widgets, attaches one click listener to its clickable views, and fills the row from a
 * UserOrderBean on each bind. The constructor runs ButterKnife.bind first, which fills every
 * widget field through MyOrderViewHolder$$ViewBinder, and only then registers the listener.
 * onBindHolder tags each clickable view with the row position, or with the bean itself for the
 * phone icon. It then sets texts, colours and visibilities from the bean's status fields, a stored
 * call count and the fragment's current order.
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

public class MyOrderViewHolder extends RecyclerView.ViewHolder {
    public TextView order_rmb;
    public TextView order_action;
    public ImageView order_phone;
    public TextView order_giveout;
    public TextView call_count;
    public TextView order_note;

    public TextView tvScity;//从
    public TextView tvSaddr;
    public TextView tvEcity;//到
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
     * Supplies the activity, resources, strings and current order that onBindHolder reads on every
     * call.
     */
    MyOrderFrag mFrag;
    /**
     * The same listener object is attached to every clickable view, so the handler has to tell the
     * views apart itself, for example by view id or by the tags set in onBindHolder.
     */
    View.OnClickListener mViewClickListener;

    /**
     * ButterKnife.bind must run before any setOnClickListener call, because the widget fields are
     * null until the binder fills them. order_rmb, call_count, order_note, tvScity, tvEcity,
     * tvOrderTime, tvPnum, tvPhone and the two top labels get no listener.
     */
    public MyOrderViewHolder(final View itemView, MyOrderFrag frag, View.OnClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mViewClickListener = listener;
        mFrag = frag;
        this.order_action.setOnClickListener(listener);
        this.order_phone.setOnClickListener(listener);
        this.order_giveout.setOnClickListener(listener);
        this.tvSaddr.setOnClickListener(listener);
        this.tvEaddr.setOnClickListener(listener);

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

    /**
     * Refreshes a possibly recycled row for the order at position. Tags are set first, so clicks
     * map to the current position even when bean is null. Visibilities are set explicitly in each
     * branch because a reused holder keeps whatever the previous order left on it.
     */
    public void onBindHolder(int position, UserOrderBean bean, boolean isCurrentOrder) {

        // Three tag types are used: OrderHolderTagBean(position, false) on the action buttons, the
        // bean itself on order_phone, and a boxed Integer position on the address, itinerary,
        // top-bar, split and more views. A handler must cast each tag to the type used for its
        // view.
        this.order_action.setTag(new OrderHolderTagBean(position, false));
        this.order_phone.setTag(bean);
        this.order_giveout.setTag(new OrderHolderTagBean(position, false));
        this.tvSaddr.setTag(Integer.valueOf(position));
        this.tvEaddr.setTag(Integer.valueOf(position));
        this.addnoteBt.setTag(new OrderHolderTagBean(position, false));
        this.payscanBt.setTag(new OrderHolderTagBean(position, false));
        mTvCannotContactUser.setTag(new OrderHolderTagBean(position, false));
        mTvChangeTrainCode.setTag(new OrderHolderTagBean(position, false));
        mTvModifyAddr.setTag(new OrderHolderTagBean(position, false));
        btnSenderPhone.setTag(new OrderHolderTagBean(position, false));
        btnConsigneePhone.setTag(new OrderHolderTagBean(position, false));
        tvInputXc.setTag(Integer.valueOf(position));

        layoutTop.setTag(Integer.valueOf(position));
        tvSetFenliu.setTag(Integer.valueOf(position));
        tvMore.setTag(Integer.valueOf(position));

        //初始化状态
        tvInputXc.setVisibility(View.GONE);
        // Hidden up front for every row; order_action is shown again only in the rgpdType 3
        // branch, and tvInputXc stays hidden in this method.
        order_action.setVisibility(View.GONE);

        // A null bean is logged and ends the bind after the tags and the two resets above, so the
        // rest of the row keeps its previous content.
        if (bean == null) {
            YYUtil.err("user order bean is null");
            return;
        }

        // Reads the stored call count from preferences under "callcount" plus the order id,
        // default 0; for orderid "123" the key is "callcount123". The value is cast to Integer, so
        // it must have been stored as one. It drives both the cannot-contact link and the count
        // badge below.
        int callcount = (Integer) SPUtil.getInstant(mFrag.getActivity()).get("callcount" + bean.orderid, 0);

        // addnoteBt is shown for every non-null bean; the scan button starts hidden and only
        // needShowScan() in the rgpdType 3 branch shows it.
        addnoteBt.setVisibility(View.VISIBLE);
        payscanBt.setVisibility(View.GONE);

        // Only rgpdType 3 orders get the main, phone, give-out and status buttons. Any other type
        // hides all of them in the else branch.
        if (bean.rgpdType == 3) {
            //邮寄订单只有在状态3/4时才显示寄件人、收件人电话按钮
            if (bean.ismailing > 0 && (bean.status == 3
                    || bean.status == 4)) {
                btnSenderPhone.setVisibility(View.VISIBLE);
                btnConsigneePhone.setVisibility(View.VISIBLE);
            } else {
                btnSenderPhone.setVisibility(View.GONE);
                btnConsigneePhone.setVisibility(View.GONE);
            }

            if (bean.needShowScan()) {
                payscanBt.setVisibility(View.VISIBLE);
            }
            //主按钮文字
            order_action.setVisibility(View.VISIBLE);
            // The bean's text is the default label; mainbt 0 may replace it with a status label,
            // and mainbt 1, 4 and 6 hide the button.
            order_action.setText(bean.mainbttext);

            // Example: mainbt 0 with status 4 shows 送达乘客 on the red drawable, while mainbt 0 with
            // status 5 hides the button.
            if (bean.mainbt == 0) {
                //由app根据订单状态控制按钮显示
                if (bean.status == 3) {
                    order_action.setText("接上乘客");
                    order_action.setBackground(mFrag.getResources().getDrawable(R.drawable.order_main_bt_red_bg));
                } else if (bean.status == 4) {
                    order_action.setText("送达乘客");
                    order_action.setBackground(mFrag.getResources().getDrawable(R.drawable.order_main_bt_red_bg));
                } else {
                    order_action.setVisibility(View.GONE);
                }
            } else if (bean.mainbt == 1) {
                order_action.setVisibility(View.GONE);
            } else if (bean.mainbt == 4 || bean.mainbt == 6) {
                //这个订单不显示主按钮
                order_action.setVisibility(View.GONE);
            } else if (bean.mainbt == 5) {
                //显示接单按钮
            } else {
                if ((!(mFrag instanceof MyOrderFrag) || mFrag.mCurrType != 6) && bean.mainbt == 5) {
                    order_action.setVisibility(View.GONE);
                }
                // For any other mainbt, an empty mainbtbg gives the red drawable. Otherwise
                // Color.parseColor reads it, which accepts forms such as #RRGGBB and throws
                // IllegalArgumentException on text it cannot parse.
                if (TextUtils.isEmpty(bean.mainbtbg)) {
                    order_action.setBackground(mFrag.getResources().getDrawable(R.drawable.order_main_bt_red_bg));
                } else {
                    order_action.setBackgroundColor(Color.parseColor(bean.mainbtbg));
                }
            }
            //外派
            order_giveout.setVisibility(View.VISIBLE);
            //无法联系用户
            mTvCannotContactUser.setVisibility(View.GONE);
            mTvChangeTrainCode.setVisibility(View.GONE);

            // Status then overrides the defaults above: status 3 shows give-out and
            // modify-address, while status 4 and every other status hide both.
            if (bean.status == 3) {
                //待上车
                order_giveout.setVisibility(View.VISIBLE);
                mTvModifyAddr.setVisibility(View.VISIBLE);
                // Needs at least two recorded calls: a callcount of 1 leaves the link hidden, and
                // 2 shows it.
                if (callcount > 1) {
                    mTvCannotContactUser.setVisibility(View.VISIBLE);
                }
                if (bean.isstation == 1) {
                    mTvChangeTrainCode.setVisibility(View.VISIBLE);
                }
            } else if (bean.status == 4) {
                order_giveout.setVisibility(View.GONE);
                mTvModifyAddr.setVisibility(View.GONE);

            } else {
                order_giveout.setVisibility(View.GONE);
                mTvModifyAddr.setVisibility(View.GONE);
            }


        } else {
            // Non-type-3 orders hide every status-driven button, so a recycled row from a type 3
            // order shows none of them.
            order_action.setVisibility(View.GONE);
            btnSenderPhone.setVisibility(View.GONE);
            btnConsigneePhone.setVisibility(View.GONE);
            order_giveout.setVisibility(View.GONE);
            mTvModifyAddr.setVisibility(View.GONE);
            mTvCannotContactUser.setVisibility(View.GONE);
            mTvChangeTrainCode.setVisibility(View.GONE);
        }


        String time = bean.showgotime;
        // When gosoon is 1, the bean's display time is replaced by the order time followed by the
        // start-soon note. gotime is in seconds, and multiplying by 1000L keeps the product a
        // long; any seconds value above about 2,147,483 would overflow int when multiplied by
        // 1000.
        if (bean.gosoon == 1) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(bean.gotime * 1000L);
            time = new SimpleDateFormat("MM月dd日 HH:mm").format(c.getTime()) + "下单 尽快出发";
        }
        this.tvOrderTime.setText(time);

        // Fills the pay_status_rmb_format resource with the pay status text and the total price.
        // The colour then follows paystatus: 2 gives color_main and every other value gives red.
        String info = String.format(mFrag.getString(R.string.pay_status_rmb_format),
                bean.getPayStatusStr(mFrag.getActivity()), bean.getTotalPrice());
        this.order_rmb.setText(info);
        if (bean.paystatus == 2) {
            order_rmb.setTextColor(mFrag.getResources().getColor(R.color.color_main));
        } else {
            order_rmb.setTextColor(mFrag.getResources().getColor(R.color.red));
        }

        this.tvScity.setText("从" + bean.linesaddr + " • ");
        this.tvEcity.setText("到" + bean.lineeaddr + " • ");

        this.tvSaddr.setText(bean.saddrname);
        this.tvEaddr.setText(bean.eaddrname);
        this.tvPnum.setText(bean.pnum + "人");
        this.tvPhone.setText("乘客：" + bean.phonepart);


        // A count of zero or below hides the badge; a count of 3 shows "3".
        if (callcount <= 0) {
            call_count.setVisibility(View.GONE);
        } else {
            call_count.setText(String.valueOf(callcount));
            call_count.setVisibility(View.VISIBLE);
        }

        // Builds the note as HTML: driver names and transid first, then the note detail and
        // xcinfo. Each of the last two is preceded by <br/> only when something is already in the
        // text. For example, offerdriver plus xcinfo alone gives the offer line, a <br/>, and then
        // xcinfo.
        String noteArr = "";
        if (bean.offerdriver != null) {
            noteArr += "交单:<font color='#00C08E'>" + bean.offerdriver.name + "</font>";
        }

        if (bean.cfmdriver != null) {
            noteArr += "  核单:<font color='#00C08E'>" + bean.cfmdriver.name + "</font>";
        }

        //订单信息
        if (!TextUtils.isEmpty(bean.transid)) {
            noteArr += "  <font color='red'>微信体验ID:" + bean.transid + "</font>";
        }
        String str = bean.getNoteDetail(mFrag.getContext());
        if (!TextUtils.isEmpty(str)) {
            if (!TextUtils.isEmpty(noteArr)) {
                noteArr += "<br/>";
            }
            noteArr += mFrag.getString(R.string.note) + "：";
            noteArr += str;
        }
        if (!TextUtils.isEmpty(bean.xcinfo)) {
            if (!TextUtils.isEmpty(noteArr)) {
                noteArr += "<br/>";
            }
            noteArr += bean.xcinfo;
        }
        // An empty result hides order_note instead of leaving a blank view in the row.
        if (TextUtils.isEmpty(noteArr)) {
            order_note.setVisibility(View.GONE);
        } else {
            order_note.setVisibility(View.VISIBLE);
            order_note.setText(Html.fromHtml(noteArr));
        }

        String xcInfo;
        // Both times must be non-empty to add the green time range; if either is missing, the view
        // shows only 规划行程.
        if (TextUtils.isEmpty(bean.xcstime) || TextUtils.isEmpty(bean.xcetime)) {
            xcInfo = "规划行程";
        } else {
            xcInfo = "规划行程" + "<br/>" + "<font color='#00C08E'>" + bean.xcstime + "-" + bean.xcetime + "</font>";
        }
        tvInputXc.setText(Html.fromHtml(xcInfo));


        // The split view appears only when isSetFenLiuPoint is positive; its second line reads 是
        // when isFenLiuGiveout is positive, else 否.
        if (bean.isSetFenLiuPoint > 0) {
            String fenliuInfo = "";
            if (bean.isFenLiuGiveout > 0) {
                fenliuInfo += "分流外派" + "<br/>" + "<font color='#00C08E'>是</font>";
            } else {
                fenliuInfo += "分流外派" + "<br/>" + "<font color='#00C08E'>否</font>";
            }
            tvSetFenliu.setVisibility(View.VISIBLE);
            tvSetFenliu.setText(Html.fromHtml(fenliuInfo));
        } else {
            tvSetFenliu.setVisibility(View.GONE);
        }


        //标记下当前订单
        UserOrderBean order = mFrag.getCurrentOrder();
        // TextUtils.equals compares the order ids without failing on null. The matching row gets
        // tvTopCurrent, a color_main top bar and white time and right labels. Every other row is
        // reset to the default colours, which a recycled holder needs.
        if (order != null && TextUtils.equals(order.orderid, bean.orderid)) {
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
