// Stand-in for the mediation ad SDK (not rebuilt): base of the native adapters.
package com.anythink.nativead.unitgroup.api;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomNativeAdapter extends ATBaseAdAdapter {
    public int mRequestNum = 1;
}
