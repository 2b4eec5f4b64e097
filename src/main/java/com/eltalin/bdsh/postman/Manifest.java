package com.eltalin.bdsh.postman;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Custom permission guarding JPush messages, scoped to this application ID.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.eltalin.paiyidaps.permission.JPUSH_MESSAGE";
  }
}
