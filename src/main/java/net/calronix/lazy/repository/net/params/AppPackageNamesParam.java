/*
 * Request body sending package names packed into one string field.
 */
package net.calronix.lazy.repository.net.params;

public class AppPackageNamesParam extends BaseParam {
    private String packages;

    public void setPackages(String packages) {
        this.packages = packages;
    }
}
