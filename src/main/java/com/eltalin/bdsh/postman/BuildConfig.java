package com.eltalin.bdsh.postman;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.eltalin.paiyidaps";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "paiyida";
  public static final int VERSION_CODE = 4408;
  public static final String VERSION_NAME = "4.4.08";
}
