package com.obvavan.fatbook.util;

/**
 * Process-wide app state, recorded from the application's start.
 */
public class AppStateHolder {

    private static final AppStateHolder INSTANCE = new AppStateHolder();

    private long startTime;

    public static AppStateHolder getInstance() {
        return INSTANCE;
    }

    public void init() {
        startTime = System.currentTimeMillis();
    }
}
