package com.privirix.badges;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.privirix.badges";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 51;
  public static final String VERSION_NAME = "1.2.51";
  @Deprecated
  public static final String APPLICATION_ID_LEGACY = "com.privirix.badges";
}
