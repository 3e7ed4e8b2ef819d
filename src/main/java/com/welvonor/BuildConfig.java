package com.welvonor;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
