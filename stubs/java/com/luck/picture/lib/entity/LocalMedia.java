// Stand-in for PictureSelector's picked item (com.luck.picture.lib.entity.LocalMedia): a local
// file path; this picker never crops, so there is no cut path.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return null;
    }
}
