// Stand-in for the iQiyi ad SDK (not rebuilt): an ad image; the placeholder ads have none.
package com.mcto.sspsdk;

public class QyImage {
    private String httpUrl;

    public String getHttpUrl() {
        return httpUrl;
    }
}
