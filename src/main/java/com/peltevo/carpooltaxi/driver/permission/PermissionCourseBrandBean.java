/*
 * Holds one brand's guide in final fields set once by the constructor; each step is a nested
 * image-address and caption pair.
 */
package com.peltevo.carpooltaxi.driver.permission;

import java.util.List;

/**
 * A phone brand's guide for keeping the app running: its steps, each a screenshot and a caption.
 */
public class PermissionCourseBrandBean {
    private final String brand;
    private final String desc;
    private final List<CourseBean> list;

    public PermissionCourseBrandBean(String brand, String desc, List<CourseBean> list) {
        this.brand = brand;
        this.desc = desc;
        // The list is kept as passed, not copied, so getList hands back the caller's own list and
        // later changes to it show through.
        this.list = list;
    }

    public List<CourseBean> getList() {
        return list;
    }

    public static class CourseBean {
        private final String imageUrl;
        private final String imageDesc;

        public CourseBean(String imageUrl, String imageDesc) {
            this.imageUrl = imageUrl;
            this.imageDesc = imageDesc;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getImageDesc() {
            return imageDesc;
        }
    }
}
