// Stand-in for the iQiyi ad SDK (not rebuilt): app download events; the placeholder ads download nothing.
package com.mcto.sspsdk;

public interface IQyAppDownloadListener {
    void onIdle();

    void onDownloadActive(float current, String app);

    void onDownloadPaused(float current, String app);

    void onDownloadFailed(String app);

    void onDownloadFinished(String app);

    void onInstalled(String app);
}
