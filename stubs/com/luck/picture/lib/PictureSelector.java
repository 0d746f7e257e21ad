// Working replacement for PictureSelector 2: only the members this project calls.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    /**
     * Key of the selected media list (an ArrayList of LocalMedia) in a picker's result intent.
     */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    /**
     * The media list carried by the result intent; empty when there is none.
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Object list = data == null ? null : data.getSerializableExtra(EXTRA_RESULT_SELECTION);
        return list instanceof List ? (List<LocalMedia>) list : new ArrayList<>();
    }
}
