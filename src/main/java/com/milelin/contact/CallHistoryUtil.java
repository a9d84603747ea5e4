package com.milelin.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.TextUtils;

import java.util.ArrayList;

public class CallHistoryUtil {
    /**
     * Joins unique numbers of at least 7 characters with commas, keeping the first occurrence in
     * list order. For example, "1234567", "123", "1234567" and "7654321" give "1234567,7654321". A
     * null list gives "".
     */
    public static String historyListString(ArrayList<CallHistoryBean> callHistoryBeanList) {
        if (callHistoryBeanList == null) {
            return "";
        }
        StringBuilder s = new StringBuilder();
        ArrayList<String> numberList = new ArrayList<>();
        for (int i = 0; i < callHistoryBeanList.size(); i++) {
            CallHistoryBean bean = callHistoryBeanList.get(i);
            // Null or empty numbers are dropped. The contains check is linear, so long lists cost
            // quadratic time.
            if (!TextUtils.isEmpty(bean.number) && bean.number.length() >= 7 && !numberList.contains(bean.number)) {
                numberList.add(bean.number);
                // The comma goes only between entries, so there is no leading or trailing
                // separator.
                if (s.length() > 0) {
                    s.append(",");
                }
                s.append(bean.number);
            }
        }
        return s.toString();
    }

    /**
     * Only checks whether this app's own package holds READ_CALL_LOG; it never requests it.
     */
    public static boolean checkCallHistoryReadPermissionGranted(Context context) {
        String pkg = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        int result = pm.checkPermission("android.permission.READ_CALL_LOG", pkg);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Null in gives null out. Otherwise this returns a new list without null or empty numbers and
     * leaves the input unchanged.
     */
    public static ArrayList<CallHistoryBean> filterCallHistoryEmptyNumber(ArrayList<CallHistoryBean> callHistoryBeanList) {
        if (callHistoryBeanList == null) {
            return callHistoryBeanList;
        }
        ArrayList<CallHistoryBean> result = new ArrayList<>();
        for (int i = 0; i < callHistoryBeanList.size(); i++) {
            CallHistoryBean bean = callHistoryBeanList.get(i);
            if (!TextUtils.isEmpty(bean.number)) {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * Type 0 means no filtering and returns the same list instance, not a copy. Other types give a
     * new list holding only exact matches.
     */
    public static ArrayList<CallHistoryBean> filterCallHistoryList(ArrayList<CallHistoryBean> callHistoryBeanList, int type) {
        if (callHistoryBeanList == null) {
            return callHistoryBeanList;
        }
        if (type == 0) {
            return callHistoryBeanList;
        }
        ArrayList<CallHistoryBean> result = new ArrayList<>();
        for (int i = 0; i < callHistoryBeanList.size(); i++) {
            CallHistoryBean bean = callHistoryBeanList.get(i);
            if (bean.type == type) {
                result.add(bean);
            }
        }
        return result;
    }

    public static ArrayList<CallHistoryBean> getCallHistoryList(Context context, ContentResolver cr) {
        // The indexes 0 to 4 read below follow this projection order, so reorder both together.
        Cursor cursor = cr.query(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls.CACHED_NAME,// 姓名
                CallLog.Calls.NUMBER,// 号码
                CallLog.Calls.TYPE,// 呼叫类型
                CallLog.Calls.DATE,// 拨打时间
                CallLog.Calls.DURATION,}, null, null, //whereClause, selectionArgs,
                CallLog.Calls.DEFAULT_SORT_ORDER); // date DESC
        ArrayList<CallHistoryBean> callHistoryBeans = new ArrayList<>();
        // A null or empty cursor yields an empty list, never null.
        if (null != cursor) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    CallHistoryBean bean = new CallHistoryBean();
                    bean.name = cursor.getString(0); // name
                    bean.number = cursor.getString(1); // number
                    bean.type = Integer.parseInt(cursor.getString(2)); // type
                    // The call log date is in epoch milliseconds.
                    bean.calltime = Long.parseLong(cursor.getString(3)); // date
                    bean.duration = Integer.parseInt(cursor.getString(4)); // duration
                    callHistoryBeans.add(bean);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return callHistoryBeans;
    }
}
