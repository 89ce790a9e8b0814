package com.obvavan.fatbook.adapter;

import android.databinding.ObservableBoolean;

/**
 * A class for type and status.
 * type: view type
 * visible: isVisible
 */

public class ItemTypeInfo {
    private int type;
    /**
     * Observable and shared: toggling it updates every binding that observes this same instance.
     */
    public final ObservableBoolean visible;

    public ItemTypeInfo(int type, ObservableBoolean visible) {
        this.type = type;
        this.visible = visible;
    }

    public int getType() {
        return type;
    }
}
