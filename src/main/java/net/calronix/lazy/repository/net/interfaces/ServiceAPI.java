/*
 * Empty interface with no methods, so it places no requirements on implementers.
 */
package net.calronix.lazy.repository.net.interfaces;

public interface ServiceAPI {

}
