/*
 * Holds a list of LineInfo route entries under lineList.
 */
package com.peltevo.carpooltaxi.driver.bean;

import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class LineInfoList extends BaseBean {

    public List<LineInfo> lineList;
}
