/*
 * Defines a single shared integer constant, LOGIN, with no methods or state.
 */
package net.calronix.lazy.repository.core;

public class AAuthority {
    /**
     * 登陆状态码
     */
    public final static int LOGIN = 777;
}
