/*
 * Integer ids for the binding variables, which DataBinderMapperImpl maps back to names.
 */
package com.peltevo.carpooltaxi.driver.promotioncenter;

public class BR {
  public static final int _all = 0;

  public static final int vm = 1;
}
