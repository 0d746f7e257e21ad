// Stand-in for the iQiyi ad SDK (not rebuilt): an app ad's compliance details.
package com.mcto.sspsdk;

import java.util.List;
import java.util.Map;

public interface IQyAppComplianceInfo {
    String getAppName();

    List<String> getFixInfoList();

    Map<String, String> getLinkInfoMap();
}
