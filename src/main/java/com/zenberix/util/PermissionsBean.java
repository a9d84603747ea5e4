/*
 * Describes one permission to request: the platform permission string, used both for the request
 * and as the lookup key, plus a display name, a description and whether it is necessary.
 * PermissionUtil copies refusals of beans with the necessary flag into extra lists.
 */
package com.zenberix.util;

public class PermissionsBean {
    private String permission;//权限
    private String permissionName;//权限名
    private boolean isNecessary;//是否是必要工作权限
    private String des;//描述

    public PermissionsBean() {
    }

    /**
     * The argument order puts the description before the necessity flag.
     */
    public PermissionsBean(String permission, String permissionName, String des, boolean isNecessary) {
        this.permission = permission;
        this.permissionName = permissionName;
        this.des = des;
        this.isNecessary = isNecessary;
    }
    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public boolean isNecessary() {
        return isNecessary;
    }

    public void setNecessary(boolean necessary) {
        isNecessary = necessary;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
