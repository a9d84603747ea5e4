package com.peltevo.carpooltaxi.driver.bean;

import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class EntrepotList extends BaseBean {

    //已选中云仓id 只在司机换厂编辑今日预约 返回
    public int selected;

    public static class Entrepot {
        public int id;
        public String title; //标题
        public String remark; //转存点附加描述
        public String agentid; //城市Id
        public String lineid; //步行云仓配置 id 表示云仓
        public int status; //出车按钮 0: 表示 灰色 1: 表示 绿色
        public double lat;
        public double lng;
    }

    public List<Entrepot> list;
}
