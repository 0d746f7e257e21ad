// Stand-in for the Tanx ad SDK (not rebuilt): interstitial show options, none.
package com.alimm.tanx.core.ad.ad.table.screen.model;

public class TableScreenParam {
}
