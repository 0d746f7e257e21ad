// Stand-in for the mediation ad SDK (not rebuilt): compliance info of a downloadable app.
package com.anythink.core.api;

public abstract class ATAdAppInfo {
    public abstract String getPublisher();

    public abstract String getAppVersion();

    public abstract String getAppPrivacyUrl();

    public abstract String getAppPermissonUrl();

    public abstract long getAppSize();

    public abstract String getAppName();

    public abstract String getAppPackageName();

    public abstract String getDownloadCount();

    public abstract String getFunctionUrl();
}
