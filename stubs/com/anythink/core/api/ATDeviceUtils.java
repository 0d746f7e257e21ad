// Stand-in for the mediation ad SDK (not rebuilt): no device id is collected.
package com.anythink.core.api;

public class ATDeviceUtils {
    public static String getOaid() {
        return "";
    }
}
