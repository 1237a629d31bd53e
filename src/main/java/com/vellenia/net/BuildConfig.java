package com.vellenia.net;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.vellenia.net";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG_MODE = false;
}
