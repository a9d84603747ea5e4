/*
 * Data holder for an orders-list payload built on DlgInfoBean. It carries three order lists
 * (doing, new and duizhang), navigation info, next-driver contact fields and a bottomtype value
 * that the constants below name.
 */
package com.peltevo.carpooltaxi.driver.adapter;

import com.peltevo.carpooltaxi.driver.bean.DlgInfoBean;
import com.peltevo.carpooltaxi.driver.bean.NavigateInfo;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;

import java.util.ArrayList;
import java.util.List;

public class OrdersListBean extends DlgInfoBean {
	private static final long serialVersionUID = -8110011568693394537L;
	public String bottomtype;
	public String bottombt;

	public List<UserOrderBean> doingorders;
	public ArrayList<UserOrderBean> neworders;
	public List<UserOrderBean> duizhangorders;
	public int needxc;
	public String pcfgid;
	public int checkmoney;
	public int jierentime;
	public NavigateInfo navigate;
	public boolean shownav;

	public String addridx;


	public String nextdriverphone;
	public String nextdriverid;
	public String nextdrivername;


	//等下一位
	public static final String BOTTOM_TYPE_WAITNEXT ="waitnext";
	public static final String BOTTOM_TYPE_GOHIGH="gohigh";
	public static final String BOTTOM_TYPE_ENDPD="endpd";


	public String highspeedshow;

	/**
	 * Returns the duizhangorders list itself, which is null if the field was never set.
	 */
	public List<UserOrderBean> getDuizhangOrders() {
		return duizhangorders;
	}

}
