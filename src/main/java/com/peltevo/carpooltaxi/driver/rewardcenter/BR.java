/*
 * Data-binding variable ids, where 0 stands for every variable and 1 for vm.
 */
package com.peltevo.carpooltaxi.driver.rewardcenter;

public class BR {
  public static final int _all = 0;

  public static final int vm = 1;
}
