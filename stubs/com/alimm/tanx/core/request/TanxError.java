// Stand-in for the Tanx ad SDK (not rebuilt): error code and message.
package com.alimm.tanx.core.request;

public abstract class TanxError {
    public abstract int getCode();

    public abstract String getMessage();
}
