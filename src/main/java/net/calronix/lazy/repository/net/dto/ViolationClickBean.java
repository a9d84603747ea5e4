package net.calronix.lazy.repository.net.dto;

/**
 * Answer to the violation click: only the BaseBean result and tip are read.
 */
public class ViolationClickBean extends BaseBean {
}
