/*
 * Adds no fields; only BaseParam's act and isEncode are carried.
 */
package net.calronix.lazy.repository.net.params;

public class LoginParam extends BaseParam {
}
