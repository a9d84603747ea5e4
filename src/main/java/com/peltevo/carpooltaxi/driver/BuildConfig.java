package com.peltevo.carpooltaxi.driver;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.peltevo.carpooltaxi.driver";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "luanping";
  public static final int VERSION_CODE = 81036;
  public static final String VERSION_NAME = "8.1.36";
}
