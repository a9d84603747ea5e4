/*
 * Wraps a trip-history response: a price-type code and a list of trip items. Each item turns its
 * raw fields into display text: a formatted time, a payment label and an HTML summary.
 */
package com.peltevo.carpooltaxi.driver.bean;

import android.text.Html;

import com.peltevo.carpooltaxi.driver.util.CPDUtil;

import java.util.ArrayList;
import java.util.Calendar;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class ChnTripHistoryBean extends BaseBean {
    private static final long serialVersionUID = 5117522159662331220L;

    public int chnpricetype;
    public ArrayList<ChnTripHistoryItemBean> data;

  /**
   * Non-static inner class, so each item belongs to an outer ChnTripHistoryBean instance.
   */
  public class ChnTripHistoryItemBean extends BaseBean {
      private static final long serialVersionUID = -8312197654019263947L;
      public long ctime;
      public String saddr;
      public String saddrname;
      public int paytype;
      public int prmb;

      public String getPtrmb(){
          return CPDUtil.fenToYuan(prmb);
      }

      /**
       * ctime is in seconds and is multiplied by 1000 in long arithmetic, so ctime 1700 becomes
       * 1700000 ms. The result is formatted as month, day, hour and minute.
       */
      public String getShowTime() {
          Calendar c = null;
          try {
              c = Calendar.getInstance();
              c.setTimeInMillis(ctime * 1000);
          } catch (Exception e) {
          }
          if (c == null) {
              return "时间未知";
          }
          return CPDUtil.getTimeString(c, "MM月dd日 HH:mm");
      }

      /**
       * Maps paytype 1 and 2 to fixed labels; any other code gives an empty string.
       */
      public String getPayType() {
          if (1 == paytype) {
              return "现金支付";
          } else if (2 == paytype) {
              return "微信支付";
          }
          return "";
      }

      /**
       * Builds HTML with a grey label before each value. The payment-method and amount lines are
       * added only when prmb is above 0. Html.fromHtml turns the markup into a styled
       * CharSequence.
       */
      public CharSequence getInfo() {
            StringBuilder s = new StringBuilder();
            s.append("<font color='#a9a9a9'>出发地点：</font>");
            s.append(saddrname);
            s.append("<br/><font color='#a9a9a9'>约车时间：</font>");
            s.append(getShowTime());
            if (prmb > 0) {
                s.append("<br/><font color='#a9a9a9'>支付方式：</font>");
                s.append(getPayType());
                s.append("<br/><font color='#a9a9a9'>支付金额：</font>");
                s.append(getPtrmb());
                s.append("元");
            }

          return Html.fromHtml(s.toString());
      }
  }

}
