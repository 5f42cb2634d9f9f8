package com.meldalor.breathe;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.meldalor.breathe";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "1.9";
    public static final int VERSION_CODE = 29;
}
