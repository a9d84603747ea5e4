/*
 * Carries a data list that reuses DriverScoreBean.ScoreEntity as its element type.
 */
package com.peltevo.carpooltaxi.driver.bean;

import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class ServiceScoreListBean extends BaseBean {


    public List<DriverScoreBean.ScoreEntity> data;
}
