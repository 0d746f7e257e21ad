// Stand-in for the Tanx ad SDK (not rebuilt): init result callback.
package com.alimm.tanx.core;

public interface TanxInitListener {
    void succ();

    void error(int code, String msg);
}
