/*
 * Empty class with no fields and, unlike the other beans, no BaseBean parent.
 */
package net.calronix.lazy.repository.net.dto;

public class BaseTaskDataBean {
}
