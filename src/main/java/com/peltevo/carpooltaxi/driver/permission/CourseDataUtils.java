/*
 * Picks the illustrated setup course that matches the running phone's maker, where each step pairs
 * an image address with a caption. getData asks SystemUtils about the device maker in a fixed
 * order and calls the matching private builder. It keeps the result in a static field, so later
 * calls return the same object. Each builder creates a fresh list, adds steps in display order and
 * wraps it in a PermissionCourseBrandBean with a lowercase brand key and an empty second argument.
 * Devices that match no check, or match the branch that assigns nothing, get null.
 */
package com.peltevo.carpooltaxi.driver.permission;

import java.util.ArrayList;
import java.util.List;

import net.calronix.lazy.utils.SystemUtils;

public class CourseDataUtils {
    /**
     * Cache shared by every call to getData. It stays null until a maker check succeeds and its
     * builder runs, and nothing here clears it afterwards.
     */
    private static PermissionCourseBrandBean data;

    public static PermissionCourseBrandBean getData() {
        // Building only while the cache is null means a successful match runs the maker checks
        // once. When nothing matches, data stays null, so every later call repeats the whole chain
        // and again returns null.
        if (data == null) {
            // The checks run in this order and the first true one wins. A device for which two
            // checks return true gets the course of the earlier one, so reordering the branches
            // changes which course such a device sees.
            if (SystemUtils.isHuawei()) {
                data = getHuawei();
            } else if (SystemUtils.isXiaomi()) {
                data = getXiaomi();
            } else if (SystemUtils.isOppo()) {
                data = getOppo();
            } else if (SystemUtils.isVivo()) {
                data = getVivo();
            } else if (SystemUtils.isMeizu()) {
                data = getMeizu();
            } else if (SystemUtils.isOneplus()) {
                data = getOneplus();
            } else if (SystemUtils.isSamsung()) {
                // The builder for this branch is named isSamsung, though it returns a course just
                // like the get methods do.
                data = isSamsung();
            } else if (SystemUtils.isLetv()) {
                // Letv devices get no course
            } else if (SystemUtils.isGoogle()) {
                data = getGoogle();
            } else if (SystemUtils.isSmartisan()) {
                data = getSmartisan();
            }
        }
        // Callers must handle null here. It comes back for unmatched devices and for the branch
        // above that assigns nothing.
        return data;
    }

    /**
     * Each builder returns a new bean on every call. Every builder returns non-null, so getData
     * runs at most one of them, and only while data is still null.
     */
    private static PermissionCourseBrandBean getHuawei() {
        List<PermissionCourseBrandBean.CourseBean> course = new ArrayList<>();
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/huawei/huawei1.jpg", "应用权限管理"));
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/huawei/huawei2-20191121.jpg", "关闭小城车主开关"));
        // The caption joins two lines with a newline, so this one step shows two instructions
        // under a single image while the list stays three entries long.
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/huawei/huawei3.jpg", "打开允许自启动\n" + "打开允许后台活动"));
        // The second constructor argument is an empty string here and in every other builder. The
        // list is passed exactly as built, in the order the steps were added.
        return new PermissionCourseBrandBean("huawei", "", course);
    }

    /**
     * Same three-step shape as getOppo and getVivo; only the image addresses and some captions
     * differ.
     */
    private static PermissionCourseBrandBean getXiaomi() {
        List<PermissionCourseBrandBean.CourseBean> course = new ArrayList<>();
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/xiaomi/xiaomi1.jpg", "授权管理"));
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/xiaomi/xiaomi2.jpg", "自启动管理"));
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/xiaomi/xiaomi3.jpg", "允许小城车主自启动"));
        return new PermissionCourseBrandBean("xiaomi", "", course);
    }

    private static PermissionCourseBrandBean getOppo() {
        List<PermissionCourseBrandBean.CourseBean> course = new ArrayList<>();
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/oppo/oppo1.jpg", "权限隐私"));
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/oppo/oppo2.jpg", "自启动管理"));
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/oppo/oppo3.jpg", "允许小城车主自启动"));
        return new PermissionCourseBrandBean("oppo", "", course);
    }

    private static PermissionCourseBrandBean getVivo() {
        List<PermissionCourseBrandBean.CourseBean> course = new ArrayList<>();
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/vivo/vivo1.jpg", "权限管理"));
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/vivo/vivo2.jpg", "自启动"));
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/vivo/vivo3.jpg", "允许小城车主自启动"));
        return new PermissionCourseBrandBean("vivo", "", course);
    }

    /**
     * This course has four steps rather than three. Step counts range from two to five across the
     * builders, so callers should read the list size instead of assuming a fixed count.
     */
    private static PermissionCourseBrandBean getMeizu() {
        List<PermissionCourseBrandBean.CourseBean> course = new ArrayList<>();
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/meizu/meizu1.jpg", "权限管理"));
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/meizu/meizu2.jpg", "后台管理"));
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/meizu/meizu3.jpg", "点击小城车主"));
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/meizu/meizu4.jpg", "允许后台运行"));
        return new PermissionCourseBrandBean("meizu", "", course);
    }

    /**
     * Two steps. The same two captions appear in getGoogle, and only the image folder differs.
     */
    private static PermissionCourseBrandBean getOneplus() {
        List<PermissionCourseBrandBean.CourseBean> course = new ArrayList<>();
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/oneplus/oneplus1.jpg", "电池"));
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/oneplus/oneplus2.jpg", "允许后台活动"));
        return new PermissionCourseBrandBean("oneplus", "", course);
    }

    /**
     * The longest course, with five steps whose image numbers one to five follow list order.
     */
    private static PermissionCourseBrandBean isSamsung() {
        List<PermissionCourseBrandBean.CourseBean> course = new ArrayList<>();
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/samsung/samsung1.jpg", "自动运行应用程序"));
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/samsung/samsung2.jpg", "打开小城车主开关"));
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/samsung/samsung3.jpg", "电池管理"));
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/samsung/samsung4.jpg", "未监视的应用程序"));
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/samsung/samsung5.jpg", "添加小城车主"));
        return new PermissionCourseBrandBean("samsung", "", course);
    }

    private static PermissionCourseBrandBean getLetv() {
        List<PermissionCourseBrandBean.CourseBean> course = new ArrayList<>();
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/letv1.jpg", "自启动管理"));
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/letv2.jpg", "允许小城车主自启动"));
        return new PermissionCourseBrandBean("letv", "", course);
    }

    /**
     * Reached only when every earlier maker check in getData returned false and the isGoogle check
     * returns true.
     */
    private static PermissionCourseBrandBean getGoogle() {
        List<PermissionCourseBrandBean.CourseBean> course = new ArrayList<>();
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/google/google1.jpg", "电池"));
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/google/google2.jpg", "允许后台活动"));
        return new PermissionCourseBrandBean("google", "", course);
    }

    /**
     * Last branch in getData, so it is chosen only when every other maker check is false. It has
     * four steps whose image suffixes one to four follow list order.
     */
    private static PermissionCourseBrandBean getSmartisan() {
        List<PermissionCourseBrandBean.CourseBean> course = new ArrayList<>();
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/samrtisan/smartisan1.jpg", "权限管理"));
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/samrtisan/smartisan2.jpg", "自启动权限管理"));
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/samrtisan/smartisan3.jpg", "小城车主"));
        course.add(new PermissionCourseBrandBean.CourseBean("http://img.rideshare.example/citytaxi/app/power/samrtisan/smartisan4.jpg", "允许被系统启动"));
        return new PermissionCourseBrandBean("smartisan", "", course);
    }

}
