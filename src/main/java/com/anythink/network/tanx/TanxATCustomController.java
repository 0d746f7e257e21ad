package com.anythink.network.tanx;

/**
 * Set on TanxATInitManager before init to supply the device ids and id switches Tanx uses; the
 * defaults match the manager's own: both switches on, no IMEI or OAID.
 */
public abstract class TanxATCustomController {

    public String getImei() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public boolean oaidSwitch() {
        return true;
    }

    public boolean idAllSwitch() {
        return true;
    }
}
