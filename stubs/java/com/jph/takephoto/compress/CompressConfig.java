// Stand-in for the TakePhoto library's compression settings (com.jph.takephoto.compress.CompressConfig):
// the default configuration compresses with Compressor's own defaults.
package com.jph.takephoto.compress;

public class CompressConfig {
    private CompressConfig() {
    }

    public static CompressConfig ofDefaultConfig() {
        return new CompressConfig();
    }
}
