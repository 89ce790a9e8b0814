package com.obvavan.fatbook.util;

import android.content.Context;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.config.ServerConfig;

/**
 * Application-wide settings taken from resources once the application has started.
 */
public class AppInitializer {

    public static void init(Context context) {
        ServerConfig.isDebug = context.getResources().getBoolean(R.bool.DEBUG);
    }
}
