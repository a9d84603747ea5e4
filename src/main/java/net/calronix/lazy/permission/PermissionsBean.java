/*
 * Describes one permission to request: its platform permission string, a display name, a
 * description, and whether it is necessary.
 */
package net.calronix.lazy.permission;

/**
 * 封装的权限集合bean，供外界封装所需执行的permission
 */

public class PermissionsBean {

    /**
     * PermissionUtil passes this to RxPermissions and uses it as its map key, so it must hold a
     * real permission string.
     */
    private String permission;//执行所要拥有的权限
    private String permissionName;//权限名称
    private String des;//权限描述
    /**
     * When true, a refusal is also added to the necessary lists passed to the listener.
     */
    private boolean isNecessary;//是否是必要权限

    public PermissionsBean() {
    }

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
