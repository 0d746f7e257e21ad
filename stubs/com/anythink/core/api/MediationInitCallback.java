// Stand-in for the mediation ad SDK (not rebuilt): init result of a network.
package com.anythink.core.api;

public interface MediationInitCallback {
    void onSuccess();

    void onFail(String errorMsg);
}
