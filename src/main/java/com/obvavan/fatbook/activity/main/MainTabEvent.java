package com.obvavan.fatbook.activity.main;

/**
 * Asks MainActivity to show the main tab at index.
 */
public class MainTabEvent {

    private final int index;

    public MainTabEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
