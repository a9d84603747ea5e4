package net.calronix.lazy.repository;

/**
 * A permission with the text that explains why it is asked for and the text shown when it is
 * refused. A required permission keeps PermissionsDialog on its settings prompt.
 */
public class PE {

    private String permission;
    private String explain;
    private String influence;
    private boolean require;

    public PE(String permission, String explain, String influence) {
        this.permission = permission;
        this.explain = explain;
        this.influence = influence;
    }

    public String getPermission() {
        return permission;
    }

    public String getExplain() {
        return explain;
    }

    public String getInfluence() {
        return influence;
    }

    public boolean isRequire() {
        return require;
    }
}
