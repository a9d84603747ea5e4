/*
 * Response to the base image upload, counting as a success only when all four returned strings
 * (caridpic, dpic, upic, carpic) are present.
 */
package com.peltevo.carpooltaxi.driver.bean;

import android.text.TextUtils;

import net.calronix.lazy.repository.net.dto.BaseBean;

/**
 * 描述：基础资料图片上传后的返回数据
 */
public class DriverBaseImgsUploadedBean extends BaseBean {

    private static final long serialVersionUID = 4509942756782046611L;

    public String caridpic;
    public String dpic;
    public String upic;
    public String carpic;

    @Override
    public boolean isResultSuccess() {
        // The base result is checked first; null or "" in any one of the four fields makes the
        // whole result fail.
        return super.isResultSuccess()
                && !TextUtils.isEmpty(caridpic)
                && !TextUtils.isEmpty(dpic)
                && !TextUtils.isEmpty(upic)
                && !TextUtils.isEmpty(carpic);
    }
}
