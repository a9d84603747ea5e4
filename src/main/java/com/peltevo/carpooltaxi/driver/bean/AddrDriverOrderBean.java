/*
 * Describes one address-configuration record for a driver order, with a flag saying whether a
 * report is needed, the report text and the report type.
 */
package com.peltevo.carpooltaxi.driver.bean;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class AddrDriverOrderBean extends BaseBean {
    private static final long serialVersionUID = -6789600394158328830L;

    public final static int ReportType_Full = 1;
    public final static int ReportType_Highspeed = 2;

    public int needreport;
    public String reporttext;
    public int reporttype;

    public int pcfgid;
    public int addridx;

    /**
     * True only when needreport is exactly 1; 0, 2 or any other value gives false.
     */
    public boolean needReportState() {
        return (needreport == 1);
    }
}
