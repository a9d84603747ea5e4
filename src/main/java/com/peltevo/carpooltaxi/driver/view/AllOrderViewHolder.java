/*
 * Turns a list of route groups into one TableLayout inside a RecyclerView row. setAllOrderInfo
 * clears the bound table. Then, for each group, it adds a title row spanning all four columns, a
 * gray header row, and one row per order built by getOrderTableRow. Consecutive orders with an
 * equal gotime share one merged-looking time cell, made by swapping the border drawables. Each
 * order's driver cell carries an HTML summary as its tag, and onClick shows that summary in a
 * CommonTipsDialog. ButterKnife.bind in the constructor must set tableLayout before any of this
 * can draw.
 */
package com.peltevo.carpooltaxi.driver.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.CommonTipsDialog;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.bean.TokenDoingOrderList;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;

import java.util.ArrayList;

public class AllOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	       /* 线路标题行跨越的列数 */
        private final static int LINE_COLUMN_SPAN = 4;

        /**
         * Filled by the binder during construction; setAllOrderInfo and onClick do nothing while
         * it is null.
         */
        public TableLayout tableLayout;

        /**
         * Returns a new object on each call because getLineTableRow changes span on the one it
         * gets; a shared instance would widen every cell. A span of 1 puts each cell in a single
         * column.
         */
        public TableRow.LayoutParams getCommTableRowParam() {
            TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams();

            tableRowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            tableRowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            tableRowParams.span = 1;

            return tableRowParams;
        }

        public TextView getTableRowTextView(Context context) {
            TextView textView = new TextView(context);

            return textView;
        }

        /**
         * Wraps a cell's text in a vertical, centred LinearLayout whose default background draws a
         * full black border. getOrderTableRow swaps that background on time cells to merge them.
         */
        public LinearLayout getTableRowLinearLayout(Context context, TextView contentTextView) {
            LinearLayout linearLayout = new LinearLayout(context);

            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setBackgroundResource(R.drawable.border_black_rect);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.addView(contentTextView, params);

            return linearLayout;
        }

        TableLayout.LayoutParams getCommTableLayoutParam() {
            TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams();

            return tableLayoutParams;
        }

        /**
         * The captions are gray and come in the same column order in which getOrderTableRow fills
         * its cells.
         */
        public TableRow getHeaderTableRow(Context context) {
            TableRow tableRow = new TableRow(context);

            TextView textView = getTableRowTextView(context);
            textView.setTextColor(Color.GRAY);
            textView.setText("出行时间");
            tableRow.addView(getTableRowLinearLayout(context, textView), getCommTableRowParam());

            textView = getTableRowTextView(context);
            textView.setTextColor(Color.GRAY);
            textView.setText("人数");
            tableRow.addView(getTableRowLinearLayout(context, textView), getCommTableRowParam());

            textView = getTableRowTextView(context);
            textView.setTextColor(Color.GRAY);
            textView.setText("状态");
            tableRow.addView(getTableRowLinearLayout(context, textView), getCommTableRowParam());

            textView = getTableRowTextView(context);
            textView.setTextColor(Color.GRAY);
            textView.setText("相关司机");
            tableRow.addView(getTableRowLinearLayout(context, textView), getCommTableRowParam());

            return tableRow;
        }

        /**
         * 输出一个订单记录
         *
         * @param line_orderinfo TokenDoingOrderList.LineOrderInfo
         * @param order_index    UserOrderBean的索引(Line_orderinfo.orders)
         * @param context        Context
         * @return TableRow
         */
        public TableRow getOrderTableRow(TokenDoingOrderList.LineOrderInfo line_orderinfo, int
                order_index, Context context) {
            // Besides the four cells, this builds all_order_info, an HTML summary of the order
            // that is attached to the driver cell and shown by onClick.
            TableRow tableRow = new TableRow(context);
            UserOrderBean one_order = line_orderinfo.orders.get(order_index);
            int span_gotime_count = 1;
            boolean show_gotime = true;
            String info_str = "";

            //构造所有订单信息
            String all_order_info = "";
            // The trailing dash separates the time from the passenger part in the summary.
            String goime_str = one_order.showgotime + "-";

            /**
             * 1.print出行时间列(相同出行时间的连续订单合并显示)
             */
            if (order_index > 0 && line_orderinfo.orders.get(order_index - 1).gotime ==
                    one_order
                    .gotime) {
                // The previous order already shows this time, so this row only continues its
                // merged cell.
                show_gotime = false;
            }

            // Only the first order of a run draws the time and counts the run. For gotimes 8,8,8,9
            // at index 0, the loop counts indices 1 and 2, giving 3, and stops at 9.
            if (show_gotime) {
                //计算相同出行时间的订单个数
                for (int l_i = order_index + 1; l_i < line_orderinfo.orders.size(); l_i++) {
                    // Counts only the adjacent later orders with the same gotime.
                    if (line_orderinfo.orders.get(l_i).gotime == one_order.gotime) {
                        span_gotime_count++;
                    } else {
                        break;
                    }
                }

                //显示时间
                TextView text_gotime = getTableRowTextView(context);
                text_gotime.setText(one_order.showgotime);
                LinearLayout goTimeLinearLayout = getTableRowLinearLayout(context,
                        text_gotime);
                TableRow.LayoutParams gotime_param = getCommTableRowParam();

                // A run longer than one leaves the bottom edge open, so the blank cells below
                // continue the same frame.
                if (span_gotime_count > 1) {
                    goTimeLinearLayout.setBackgroundResource(R.drawable
                            .border_topleftright_black_rect);
                }

                tableRow.addView(goTimeLinearLayout, gotime_param);
            } else {
                //显示时间空白，只为合并框
                TextView text_gotime_blank = getTableRowTextView(context);
                text_gotime_blank.setText("");
                LinearLayout goTimeLinearLayout = getTableRowLinearLayout(context,
                        text_gotime_blank);

                //设置合并后的背景
                if (order_index == line_orderinfo.orders.size() - 1) {
                    // The last order closes the frame. Testing for the end first keeps
                    // get(order_index + 1) below from running past the list. With gotimes 8,8,8,9,
                    // index 1 gets left and right edges only, and index 2, followed by 9, gets the
                    // bottom edge.
                    goTimeLinearLayout.setBackgroundResource(R.drawable
                            .border_bottomleftright_black_rect);
                } else if (line_orderinfo.orders.get(order_index + 1).gotime == one_order
                        .gotime) {
                    goTimeLinearLayout.setBackgroundResource(R.drawable.border_leftright_black_rect);
                } else {
                    goTimeLinearLayout.setBackgroundResource(R.drawable
                            .border_bottomleftright_black_rect);
                }

                tableRow.addView(goTimeLinearLayout, getCommTableRowParam());
            }

            /**
             * 2.输出人数及区域信息
             */
            TextView text_PassengerInfo = getTableRowTextView(context);
            String seatNumberStr = "";

            // The passenger count and area text go through Html.fromHtml, so markup in
            // allOrderAreaInfo is rendered; the same string feeds the summary.
            seatNumberStr += one_order.pnum + "人" + one_order.allOrderAreaInfo();
            text_PassengerInfo.setText(Html.fromHtml(seatNumberStr));

            //构造所有订单信息
            all_order_info = goime_str + seatNumberStr + "-";

            text_PassengerInfo.setGravity(Gravity.CENTER_HORIZONTAL);
            tableRow.addView(getTableRowLinearLayout(context, text_PassengerInfo),
                    getCommTableRowParam());

            /**
             * 3.printf出行状态列
             */
            seatNumberStr = "";

            // Status 1 and status 5 each get their own colour; every other status keeps the
            // default.
            String back_color = "#333333";
            if (one_order.status == 1) {
                back_color = "#0DC36B";
            } else if (one_order.status == 5) {
                back_color = "#999999";
            }

            // seatNumberStr was reset above and now holds the coloured status markup, used both
            // for the cell and for the summary.
            seatNumberStr += "<font color='" + back_color + "'>" + one_order.getStatusStr
                    (context) + "</font>";

            TextView text_Driver = getTableRowTextView(context);
            text_Driver.setText(Html.fromHtml(seatNumberStr));

            //构造所有订单信息
            all_order_info += seatNumberStr + "-";

            tableRow.addView(getTableRowLinearLayout(context, text_Driver),
                    getCommTableRowParam());

            /**
             * 4.printf相关司机信息
             */
            info_str = "";

            //交单司机
            if (one_order.offerdriver != null) {
                if (!TextUtils.isEmpty(info_str)) {
                    info_str += "<br/>";
                }

                info_str += "交单:" + one_order.offerdriver.name;
            }

            //派发司机
            if (one_order.driverinfo != null) {
                // The line break is added only when the offerdriver line already exists. So a
                // single driver shows on one line, and having neither leaves the cell empty.
                if (!TextUtils.isEmpty(info_str)) {
                    info_str += "<br/>";
                }

                info_str += "派给:" + one_order.driverinfo.name;
            }

            Spanned span = Html.fromHtml(info_str);
            TextView text_Install = getTableRowTextView(context);
            text_Install.setText(span);

            //构造所有订单信息
            all_order_info += info_str + "订单更多信息: <br />";
            tableRow.addView(getTableRowLinearLayout(context, text_Install),
                    getCommTableRowParam());
            // An empty or null note puts a fixed placeholder after the label instead of the note
            // text.
            if (TextUtils.isEmpty(one_order.note)) {
                all_order_info += "，备注:<font color='#E0504B'>无</font>。";
            } else {
                all_order_info += "，备注:<font color='#E0504B'>" + one_order.note + "</font>。";
            }
            // The tag carries the summary to onClick, which treats any String tag as dialog
            // content.
            text_Install.setTag(all_order_info);
            // Only this driver cell gets the listener, so tapping it is the one way to open the
            // summary.
            text_Install.setOnClickListener(this);
            return tableRow;
        }

        /**
         * 线路标题行
         */
        public TableRow getLineTableRow(TokenDoingOrderList.LineOrderInfo line_orderinfo, Context
                context) {
            TableRow tableRow = new TableRow(context);

            //线路(xx-xx)
            TextView text_line = getTableRowTextView(context);
            text_line.setText(line_orderinfo.getLineStartEndString());
            text_line.setTextColor(Color.RED);
            // getDimension already returns pixels, hence the pixel unit here; any other unit would
            // scale the size twice.
            text_line.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                    .getDimension(R.dimen.allorder_line_title_size));

            LinearLayout linearLayout = getTableRowLinearLayout(context, text_line);
            TableRow.LayoutParams tableRowParsm = getCommTableRowParam();

            // Widens only this title cell, since the params came fresh from getCommTableRowParam.
            tableRowParsm.span = LINE_COLUMN_SPAN;
            tableRow.addView(linearLayout, tableRowParsm);

            return tableRow;
        }

        public void setAllOrderInfo(Context context,
                                    ArrayList<TokenDoingOrderList.LineOrderInfo>
                                            doing_orderinfoList) {
            // There is nothing to draw into until the binder has set the table.
            if (tableLayout == null) {
                return;
            }

            // Clearing before the null check means a recycled holder given a null list ends up
            // empty instead of still showing the previous rows.
            tableLayout.removeAllViews();//clear all first

            if (doing_orderinfoList == null) {
                return;
            }

            // Each group adds a title row and a header row, then its orders in list order; a group
            // with null orders still gets both rows.
            for (int i = 0; i < doing_orderinfoList.size(); i++) {
                TokenDoingOrderList.LineOrderInfo line_orderinfo = doing_orderinfoList.get(i);
                TableRow trow = getLineTableRow(line_orderinfo, context);

                tableLayout.addView(trow);

                trow = getHeaderTableRow(context);
                tableLayout.addView(trow);

                if (line_orderinfo.orders != null) {
                    for (int j = 0; j < line_orderinfo.orders.size(); j++) {
                        trow = getOrderTableRow(line_orderinfo, j, context);
                        tableLayout.addView(trow);
                    }
                }
            }
        }

        public AllOrderViewHolder(View itemView) {
            super(itemView);

            // Fills tableLayout, which every drawing method and onClick depend on.
            ButterKnife.bind(this, itemView);
        }

    @Override
    public void onClick(View v) {
        // Only views tagged with a String, the driver cells, react; an empty string opens nothing.
        if (v.getTag() instanceof String) {
            String info_str = (String) v.getTag();
            if (TextUtils.isEmpty(info_str)) {
                return;
            }
            if (tableLayout != null && tableLayout.getContext() != null) {
                Context context = tableLayout.getContext();
                // Title and button text come from string resources, and the message is the tag's
                // HTML.
                String title_str = context.getString(R.string
                        .dialog_title_order_info);
                String bottom_text_str = context.getString(R.string
                        .btn_known);
                CommonTipsDialog myLocationInvalidTipsDialog = new CommonTipsDialog(context);
                myLocationInvalidTipsDialog.showTipsDilaog(title_str,
                        Html.fromHtml(info_str), bottom_text_str);
            }
        }
    }
}
