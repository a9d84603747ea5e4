/*
 * Request parameter carrying the id of the driver message to delete; it is write-only.
 */
package net.calronix.lazy.repository.net.dto;

import net.calronix.lazy.repository.net.params.BaseParam;

public class DelDriverMessageParam extends BaseParam {
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
