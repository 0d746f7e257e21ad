package com.anythink.network.tanx;

/**
 * Set on TanxATInitManager before init to supply the device ids and id switches Tanx uses; without
 * one the manager uses its own defaults.
 */
public interface TanxATCustomController {

    String getImei();

    String getOaid();

    /**
     * These switches go together with the ids above; the manager decides what they turn on.
     */
    boolean oaidSwitch();

    boolean idAllSwitch();
}
