/*
 * Gathers the server state that decides which dialogs to show the driver: lock info, tips,
 * confirmation ids, handover requests and the orders that belong to them. Each needShow method
 * tests one field on its own, so several can be true at once, and the bean does not rank them.
 */
package com.peltevo.carpooltaxi.driver.bean;

import java.io.Serializable;
import java.util.ArrayList;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class DlgInfoBean extends BaseBean {
    private static final long serialVersionUID = -681629944107186703L;

    public int locked;
    public String locktitle;
    public long expiretime;
    public int pdlocked;
    public int giveoutlogid;
    public String fromaddr;
    public String locktiphtml;
    public String leftbt;
    public String rightbt;
    public int gocfmid;
    public long goexpiretime;
    public int tipid;
    public String tiptitle;
    public String tiphtml;
    public int rid;
    public String rightconfirm;
    public String leftconfirm;
    public String rcontent;
    public String rdrivername;
    public UserOrderBean giveorder;
    public String prevdriver;
    public ArrayList<UserOrderBean> pddlgorders;
    public ArrayList<UserOrderBean> dadlgorders;
    public int cfmid;
    public GiveoutLog giveoutlog;
    public UserOrderBean giveoutlogorder;
    public UserOrderBean swapgiveoutlogorder;

    /**
     * Only locked == 1 counts; other values do not trigger the dialog.
     */
    public boolean needShowNewOrderDlg() {
        return (locked == 1);
    }

    public boolean needShowCommonTipDlg() {
        return (tipid > 0);
    }

    /**
     * False for a null list as well as an empty one.
     */
    public boolean needShowPdDlg() {
        return (pddlgorders != null && pddlgorders.size() > 0);
    }

    /**
     * Ids of 0 or below mean there is nothing to confirm; the same rule applies to gocfmid, rid
     * and tipid.
     */
    public boolean needShowJiaobanConfirmDlg() {
        return (cfmid > 0);
    }

    public boolean needShowGoConfirmDlg() {
        return (gocfmid > 0);
    }

    public boolean needShowChangeGoorderRequestDlg() {
        return (rid > 0);
    }

    /**
     * Non-static inner class holding one handover record: order id, the drivers on each side with
     * names and phones, a status and an expiry.
     */
    public class GiveoutLog implements Serializable {
      public int id;
      public String orderid;
      public String fromdriverid;
      public String todriverid;
      public String agentid;
      public String ctime;
      public int status;

      public String fromdrivername;
      public String fromdrivephone;

      public String todrivername;
      public String todriverphone;
      public long expiretime;
    }
}
