/*
 * Response wrapping a list of question groups, held privately and reached through a getter and
 * setter.
 */
package com.peltevo.carpooltaxi.driver.bean;

import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

/**
 * 描述：常见问题
 */
public class CommonProblemResultBean extends BaseBean {

    private List<CommonProblemGroupBean> data;

    public List<CommonProblemGroupBean> getData() {
        return data;
    }

    public void setData(List<CommonProblemGroupBean> data) {
        this.data = data;
    }
}
