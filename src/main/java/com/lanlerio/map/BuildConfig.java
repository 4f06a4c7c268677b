package com.lanlerio.map;

/**
 * 自动生成文件
 */

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.lanlerio.map";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 463;
  public static final String VERSION_NAME = "3.8.3";
    public static final boolean ISAPP = Boolean.parseBoolean("false");
}
