// Stand-in for the Tanx ad SDK (not rebuilt): splash load type.
package com.alimm.tanx.core.request;

public enum TanxAdLoadType {
    LOAD
}
