/*
 * Carries a list of message items; each item extends TtsItemBean with a title, a deletion flag and
 * a creation time in seconds, and formats that time for display through CPDUtil.
 */
package com.peltevo.carpooltaxi.driver.bean;

import android.content.Context;

import com.peltevo.carpooltaxi.driver.util.CPDUtil;

import java.util.ArrayList;
import java.util.Calendar;

import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.TtsItemBean;

public class MsgBean extends BaseBean {
    private static final long serialVersionUID = 6959007003184439036L;

    public ArrayList<MsgItemBean> data;

    public static class MsgItemBean extends TtsItemBean {
        private static final long serialVersionUID = 4949750790022877753L;

        public String title;

        /**
         * Returns the content field inherited from TtsItemBean unchanged.
         */
        public String getShowContent() {
            return content;
        }

        public long ctime;
        public int isdel;

        public String getShowDate(Context ctx) {
            Calendar ca = Calendar.getInstance();
            // ctime is in seconds and Calendar takes milliseconds, hence the factor of 1000.
            ca.setTimeInMillis(ctime * 1000L);
            return CPDUtil.getTimeString(ca, "MM-dd");
        }

        /**
         * Uses the same conversion as getShowDate but a pattern that adds the hour and minute.
         */
        public String getShowTime(Context ctx) {
            Calendar ca = Calendar.getInstance();
            ca.setTimeInMillis(ctime * 1000L);
            return CPDUtil.getTimeString(ca, "MM/dd HH:mm");
        }
    }

}
