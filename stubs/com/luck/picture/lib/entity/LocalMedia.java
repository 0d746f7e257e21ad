// Working replacement for PictureSelector 2: only the members this project calls.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * One picked media file.
 */
public class LocalMedia implements Serializable {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
