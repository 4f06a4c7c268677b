package com.lanlerio.sgmaplibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lanlerio.sgmaplibrary";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 463;
  public static final String VERSION_NAME = "3.8.3";
  public static final boolean ISAPP = false;
}
