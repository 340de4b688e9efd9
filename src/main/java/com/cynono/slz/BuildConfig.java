package com.cynono.slz;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
