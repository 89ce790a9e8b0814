/*
 * Gives a stable UUID for each install: the first call creates and stores one, and later calls
 * read it back.
 */
package com.obvavan.fatbook.session;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id for this installation, made on first use and kept in the app's preferences.
 */
class DeviceUuidProvider {

    private static final String PREFS = "device_id";

    private static final String KEY = "device_uuid";

    private final Application app;

    DeviceUuidProvider(Application app) {
        this.app = app;
    }

    UUID getDeviceUuid() {
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY, null);
        // A stored string is parsed back; the first write uses apply, so it reaches disk in the
        // background.
        if (stored != null) {
            return UUID.fromString(stored);
        }
        UUID uuid = UUID.randomUUID();
        prefs.edit().putString(KEY, uuid.toString()).apply();
        return uuid;
    }
}
