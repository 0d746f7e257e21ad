// Stand-in for the Tanx ad SDK (not rebuilt): init settings; the stand-in keeps none of them.
package com.alimm.tanx.core.config;

import java.util.List;
import java.util.Map;

public class TanxConfig {

    /**
     * Unlike the SDK's setting, this one has an empty body, so the value passed is not kept.
     */
    public void setEnableSensor(boolean enable) {
    }

    public static class Builder {
        public Builder appName(String appName) {
            return this;
        }

        public Builder appId(String appId) {
            return this;
        }

        public Builder appKey(String appKey) {
            return this;
        }

        public Builder oaidSwitch(boolean on) {
            return this;
        }

        public Builder idAllSwitch(boolean on) {
            return this;
        }

        public Builder imei(String imei) {
            return this;
        }

        public Builder oaid(String oaid) {
            return this;
        }

        public Builder setUserTag(Map<String, List<String>> userTag) {
            return this;
        }

        public Builder dark(SettingConfig settingConfig) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        /**
         * Every setter here ignores its argument, so build() gives an empty config, whereas the
         * SDK's builder keeps these settings.
         */
        public TanxConfig build() {
            return new TanxConfig();
        }
    }
}
