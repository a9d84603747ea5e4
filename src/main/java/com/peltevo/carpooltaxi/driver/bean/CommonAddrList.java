/*
 * Response listing saved addresses, each with ids, names, full address text, coordinates and a
 * type code.
 */
package com.peltevo.carpooltaxi.driver.bean;

import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class CommonAddrList extends BaseBean {

    public List<CommonAddr> data;

    /**
     * Non-static inner class, so each address is tied to an enclosing CommonAddrList instance.
     */
    public class CommonAddr {
      public String caid;
      public String addrname;
      public String addr;
      public double lat;
      public double lng;
      public int addrtype;
      public String agentid;
      public String laddr;
  }

}
