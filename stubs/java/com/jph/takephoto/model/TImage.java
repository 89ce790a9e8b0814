// Stand-in for the TakePhoto library's image (com.jph.takephoto.model.TImage): the original path
// and, once compressed, the compressed file's path.
package com.jph.takephoto.model;

public class TImage {
    /**
     * Only OTHER exists in this stub; TakePhoto also has CAMERA.
     */
    public enum FromType {
        OTHER
    }

    private final String originalPath;
    private final FromType fromType;
    private String compressPath;
    private boolean compressed;

    private TImage(String originalPath, FromType fromType) {
        this.originalPath = originalPath;
        this.fromType = fromType;
    }

    public static TImage of(String path, FromType fromType) {
        return new TImage(path, fromType);
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    @Override
    public String toString() {
        return "TImage{originalPath=" + originalPath + ", compressPath=" + compressPath
                + ", compressed=" + compressed + ", fromType=" + fromType + "}";
    }
}
