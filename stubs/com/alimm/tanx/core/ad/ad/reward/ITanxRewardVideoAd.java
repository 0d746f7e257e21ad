// Stand-in for the Tanx ad SDK (not rebuilt): reward video ad, type only.
package com.alimm.tanx.core.ad.ad.reward;

public interface ITanxRewardVideoAd {
}
