/*
 * Holds two integer constants, _all and vm, as public static fields.
 */
package com.zenberix.util;

public class BR {
  public static final int _all = 0;
  public static final int vm = 1;
}
