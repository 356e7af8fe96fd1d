package com.galdarix.hailifang;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
