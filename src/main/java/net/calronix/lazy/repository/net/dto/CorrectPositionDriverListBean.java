package net.calronix.lazy.repository.net.dto;

/**
 * Description:位置修复之后的服务区域列表
 */
public class CorrectPositionDriverListBean extends BaseBean {

}
