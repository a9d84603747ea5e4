/*
 * Holds two lists, gxlist and xhlist, of JDDetailBean, each an order record extended with three
 * contact strings.
 */
package com.peltevo.carpooltaxi.driver.bean;

import java.util.ArrayList;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class JDDetailList extends BaseBean {

    private static final long serialVersionUID = -1828369173747195591L;

    public ArrayList<JDDetailBean> gxlist;
    public ArrayList<JDDetailBean> xhlist;

    /**
     * Inherits every UserOrderBean field and adds offerphone, outname and outphone.
     */
    public static class JDDetailBean extends UserOrderBean {

        private static final long serialVersionUID = -6125728422513723368L;
        public String offerphone;
        public String outname;
        public String outphone;
    }
}
