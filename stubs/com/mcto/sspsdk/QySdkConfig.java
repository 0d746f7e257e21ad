// Stand-in for the iQiyi ad SDK (not rebuilt): init settings; the stand-in keeps none of them.
package com.mcto.sspsdk;

public class QySdkConfig {

    public static Builder newAdConfig() {
        return new Builder();
    }

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder qyCustomMade(QyCustomMade customMade) {
            return this;
        }

        public QySdkConfig build() {
            return new QySdkConfig();
        }
    }
}
