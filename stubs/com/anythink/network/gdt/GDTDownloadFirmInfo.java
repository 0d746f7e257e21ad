// Stand-in for the mediation ad SDK (not rebuilt): download-confirm info of another network's adapter.
package com.anythink.network.gdt;

import com.anythink.core.api.ATNetworkConfirmInfo;

public class GDTDownloadFirmInfo extends ATNetworkConfirmInfo {
    public String appInfoUrl;
    public ConfirmCallBack confirmCallBack;

    public interface ConfirmCallBack {
        void onConfirm();
    }
}
