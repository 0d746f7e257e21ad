// Stand-in for the mediation ad SDK (not rebuilt): download progress of an app an ad offers.
package com.anythink.china.api;

public interface CustomAdapterDownloadListener {
    void onDownloadStart(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadUpdate(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPause(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFail(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinish(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
