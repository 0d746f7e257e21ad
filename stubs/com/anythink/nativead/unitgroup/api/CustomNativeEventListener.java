// Stand-in for the mediation ad SDK (not rebuilt): where a native ad's events go; the host sets it.
package com.anythink.nativead.unitgroup.api;

public interface CustomNativeEventListener {
    default void onAdImpressed() {
    }

    default void onAdClicked() {
    }

    default void onAdDislikeButtonClick() {
    }

    default void onAdVideoStart() {
    }

    default void onAdVideoEnd() {
    }

    default void onAdVideoProgress(int progress) {
    }

    default void onAdVideoPlayFail(String errorCode, String errorMsg) {
    }
}
