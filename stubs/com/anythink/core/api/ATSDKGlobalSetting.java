// Stand-in for the mediation ad SDK (not rebuilt): global settings; null means not set.
package com.anythink.core.api;

public class ATSDKGlobalSetting {
    public static Boolean isGlobalMute;

    public static Boolean isShakeEnabled(int networkFirmId) {
        return null;
    }
}
