// Stand-in for the mediation ad SDK (not rebuilt): base of a network's download-confirm info.
package com.anythink.core.api;

public abstract class ATNetworkConfirmInfo {
}
