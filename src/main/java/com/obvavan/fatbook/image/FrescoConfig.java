/*
 * Builds one Fresco pipeline config with downsampling on and hands the same instance back to every
 * later caller.
 */
package com.obvavan.fatbook.image;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Fresco image pipeline setup, built once on the application context.
 */
public class FrescoConfig {

    private static ImagePipelineConfig config;

    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        // Only the first call's context is used; the contexts of later calls are ignored.
        if (config == null) {
            config = ImagePipelineConfig.newBuilder(context.getApplicationContext())
                    .setDownsampleEnabled(true)
                    .build();
        }
        return config;
    }
}
