// Stand-in for the mediation ad SDK (not rebuilt): error factory.
package com.anythink.core.api;

public class ErrorCode {
    public static AdError getErrorCode(String code, String platformCode, String platformMsg) {
        return new AdError(code, platformCode, platformMsg);
    }
}
