package com.syvonia.erge2;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
