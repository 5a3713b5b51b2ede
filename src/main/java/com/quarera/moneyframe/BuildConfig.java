package com.quarera.moneyframe;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
