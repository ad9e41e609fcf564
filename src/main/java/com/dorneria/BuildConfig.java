package com.dorneria;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
