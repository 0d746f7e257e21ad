// Stand-in for the Tanx ad SDK (not rebuilt): version constant.
package com.alimm.tanx.core;

public class SdkConstant {
    /**
     * Gives a fixed word rather than the real SDK's version string.
     */
    public static String getSdkVersion() {
        return "stand-in";
    }
}
