// Stand-in for the mediation ad SDK (not rebuilt): constants.
package com.anythink.core.api;

public class ATAdConst {
    public enum CURRENCY {
        RMB_CENT
    }
}
