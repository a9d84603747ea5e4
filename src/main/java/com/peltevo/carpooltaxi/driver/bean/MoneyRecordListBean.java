/*
 * Wraps a list of money records, each giving a driver id, an amount, an operation type and note, a
 * time, and the acting administrator's id and name.
 */
package com.peltevo.carpooltaxi.driver.bean;

import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class MoneyRecordListBean extends BaseBean {
    public List<MoneyRecord> data;

    public static class MoneyRecord {
        public int id;
        public int driverid;
        public int money;
        public int type;// 操作类型
        public String note;// 操作内容
        public String ctime;// 操作时间
        public int agentid;// 管理员id
        public String name;// 管理员名称
    }
}
