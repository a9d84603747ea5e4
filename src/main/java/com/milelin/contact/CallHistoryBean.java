/*
 * Holds one call-log entry and turns it into display text: the name or else the number, a label
 * for the incoming, outgoing and missed types, a relative or dated time, and a duration shown as
 * mm:ss or hh:mm:ss.
 */
package com.milelin.contact;

import android.provider.CallLog;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 历史记录的Bean
 *
 */
public class CallHistoryBean {
	public String number;
	public String name;
	public long calltime;// 毫秒数
	public int type;
	/**
	 * Counted in seconds, as the formatting divides by 3600 and 60.
	 */
	public int duration;

	public String getShowName(){
			if(TextUtils.isEmpty(name))
				return number;
			else
				return name;
	}

	public String getShowType(){
		// Any type other than the three matched falls back to this unknown-type label.
		String typeshow="未知类型";
		switch (this.type) {
			case CallLog.Calls.INCOMING_TYPE:
				typeshow="呼入电话";
				break;
			case CallLog.Calls.OUTGOING_TYPE:
				typeshow="呼出电话";
				break;
			case CallLog.Calls.MISSED_TYPE:
				typeshow="未接来电";
				break;
			default:
				break;
		}
		return typeshow;
	}
	/**
	 * 返回一个人性化的显示时间消息
	 */
	public static String humanshowTime(long timemillis){
		Calendar ca=Calendar.getInstance();
		long nowms=ca.getTimeInMillis();
		// A time in the future gives a negative interval, which passes the first test and shows as
		// within a minute.
		long interval=nowms-timemillis;
		if(interval<1000*60){
			return "1分钟内";
		}
		if(interval<1000*60*60){
			// Integer division truncates, so 150,000 ms shows as 2 minutes ago.
			return (interval/(1000*60))+"分钟前";
		}
		if(interval<1000*60*60*24){
			return (interval/(1000*60*60))+"小时前";
		}
		// From 24 hours on, an absolute month-day and clock time is shown without the year.
		SimpleDateFormat sdf=new SimpleDateFormat("MM-dd HH:mm:ss");
		ca.setTimeInMillis(timemillis);
		return sdf.format(ca.getTime());
	}
	/**
	 * 得到一个用户看起来好的时间显示，如 5分钟前、x小时前 或 月-日 时间
	 */
	public String getCallShowTime(){
		return humanshowTime(this.calltime);
	}

	/**
	 * 展示通话时间
	 */
	public String getShowCallDurationText(){
		int dur=this.duration;
		String hourText="";
		String minsText="";
		String secText="";
			int hour=0;
			int mins=0;
			// For 3725 s, hour is 1 and the rest is 125, then mins is 2 and the rest is 5, giving
			// "01:02:05". For 75 s the result is "01:15". Minutes always appear, and hours only
			// when nonzero.
			if(this.duration>=3600){
				hour=dur/3600;
				dur=dur%3600;
			}
			if(this.duration>=60){
				mins=dur/60;
				dur=dur%60;
			}
			if(hour>0){
				if(hour<=9){
					hourText=hourText+"0";
				}
				hourText=hourText+hour+":";
			}
			if(mins<=9){
				minsText=minsText+"0";
			}
			minsText=minsText+mins+":";

			if(dur<=9){
				secText=secText+"0";
			}
			secText=secText+dur;
		return hourText+minsText+secText;
	}
}
