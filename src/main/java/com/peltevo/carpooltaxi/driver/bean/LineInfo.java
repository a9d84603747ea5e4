package com.peltevo.carpooltaxi.driver.bean;

import java.io.Serializable;

/**
 * 线路信息
 */
public class LineInfo implements Serializable {
    /**
     * Every field is a String, ids included; Serializable lets it go into a Bundle.
     */
    public String lineid; //线路id
    public String ecity; //终点名称
    public String eaddr; //目的地
    public String scity; //起点
    public String saddr; //出发地
    public String agentid; //城市id
}
