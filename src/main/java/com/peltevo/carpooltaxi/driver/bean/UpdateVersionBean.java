/*
 * Carries update data: version, apkaddr, note, and the isforce and isnew flags, all held as
 * strings.
 */
package com.peltevo.carpooltaxi.driver.bean;

import com.google.gson.annotations.SerializedName;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class UpdateVersionBean extends BaseBean {

    private static final long serialVersionUID = 5836568108110267853L;

    public String version;

    public String apkaddr;

    public String isforce;

    /**
     * The annotation names the same key as the field, so the mapping is unchanged, and both flags
     * stay strings rather than booleans.
     */
    @SerializedName("isnew")
    public String isnew;

    public String note;



}
