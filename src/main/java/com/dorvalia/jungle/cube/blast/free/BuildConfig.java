package com.dorvalia.jungle.cube.blast.free;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dorvalia.jungle.cube.blast.free";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "V1";
  public static final int VERSION_CODE = 1025066;
  public static final String VERSION_NAME = "1.02.5066";
}
