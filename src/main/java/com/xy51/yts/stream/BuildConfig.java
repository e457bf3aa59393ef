package com.xy51.yts.stream;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
