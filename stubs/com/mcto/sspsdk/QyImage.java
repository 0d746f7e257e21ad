// Stand-in for the iQiyi ad SDK (not rebuilt): an ad image; the placeholder ads have none.
package com.mcto.sspsdk;

public abstract class QyImage {
    public abstract String getHttpUrl();
}
