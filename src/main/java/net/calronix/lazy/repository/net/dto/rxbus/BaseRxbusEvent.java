/*
 * Serializable base type for bus events; it declares no fields of its own.
 */
package net.calronix.lazy.repository.net.dto.rxbus;

import java.io.Serializable;

public class BaseRxbusEvent implements Serializable {

}
