/*
 * Server reply to a location upload, carrying the next upload interval and a flag that stops
 * uploading.
 */
package com.peltevo.carpooltaxi.driver.bean;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class LocUploadResultBean extends BaseBean {
    private static final long serialVersionUID = 1174836544878456237L;

    // 上传间隔
    public int interval;
    // 是否停止上传，1-是
    public int stopup;

    /**
     * Only the value 1 means stop; any other value, including 0, means continue.
     */
    public boolean isStopUpload() {
        return stopup == 1;
    }
}
