/*
 * Empty subclass of BaseBean; it adds no fields or methods of its own.
 */
package net.calronix.lazy.repository.net.dto;

public class ServiceScoreDetailBean extends BaseBean{
}
