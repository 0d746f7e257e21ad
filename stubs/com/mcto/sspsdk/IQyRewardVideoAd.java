// Stand-in for the iQiyi ad SDK (not rebuilt): ad type the bid notice recognises; the stand-in never loads one.
package com.mcto.sspsdk;

import java.util.Map;

public interface IQyRewardVideoAd {
    Map<String, String> getAdExtra();
}
