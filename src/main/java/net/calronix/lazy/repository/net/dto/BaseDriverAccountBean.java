/*
 * Response carrying a list of DriverAccountBean records under the JSON key data, next to the
 * common BaseBean fields.
 */
package net.calronix.lazy.repository.net.dto;

import java.util.List;

public class BaseDriverAccountBean extends BaseBean {
    private List<DriverAccountBean> data;

    public List<DriverAccountBean> getData() {
        return data;
    }

    public void setData(List<DriverAccountBean> data) {
        this.data = data;
    }
}
