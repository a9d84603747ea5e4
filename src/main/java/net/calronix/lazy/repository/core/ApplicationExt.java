/*
 * Declares one contract, getAppName, through which implementers report an application name.
 */
package net.calronix.lazy.repository.core;

public interface ApplicationExt {
    String getAppName();
}
