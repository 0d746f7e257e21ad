// Stand-in for the mediation ad SDK (not rebuilt): base of an ad object an adapter hands back.
package com.anythink.core.api;

public class BaseAd {
}
