// Stand-in for the iQiyi ad SDK (not rebuilt): device-id provider the app may supply.
package com.mcto.sspsdk;

public abstract class QyCustomMade {
    public abstract String getOaid();
}
