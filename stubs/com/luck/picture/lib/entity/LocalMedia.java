// Working replacement for PictureSelector 2: only the members this project calls.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private String path;

    public String getPath() {
        return path;
    }
}
