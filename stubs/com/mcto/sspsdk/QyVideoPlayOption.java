// Stand-in for the iQiyi ad SDK (not rebuilt): when videos autoplay.
package com.mcto.sspsdk;

public enum QyVideoPlayOption {
    ALWAYS, WIFI, MANUAL
}
