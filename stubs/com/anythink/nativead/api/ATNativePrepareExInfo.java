// Stand-in for the mediation ad SDK (not rebuilt): prepare info with the extra view lists.
package com.anythink.nativead.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareExInfo extends ATNativePrepareInfo {
    public List<View> getCreativeClickViewList() {
        return new ArrayList<>();
    }

    public List<View> getDirectDownloadViewList() {
        return new ArrayList<>();
    }
}
