/*
 * Holds a JSON object that Gson fills by its serialized key names: a nested "ad_settings" object
 * and a "last_update" string. The nested class carries four Boolean flags keyed "kaiping",
 * "chaping", "banner" and "kaiguan". The getters and setters only read and write the fields.
 */
package com.branolio.jiuguan.bean;

import com.google.gson.annotations.SerializedName;

public class KaigaunDataBean {

    @SerializedName("ad_settings")
    private AdSettingsDTO adSettings;
    @SerializedName("last_update")
    private String lastUpdate;

    public AdSettingsDTO getAdSettings() {
        return adSettings;
    }

    public void setAdSettings(AdSettingsDTO adSettings) {
        this.adSettings = adSettings;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /**
     * The flags are boxed Booleans, so a key missing from the JSON leaves its field null; unboxing
     * it without a null check throws.
     */
    public static class AdSettingsDTO {

        @SerializedName("kaiping")
        private Boolean kaiping;
        @SerializedName("chaping")
        private Boolean chaping;
        @SerializedName("banner")
        private Boolean banner;
        @SerializedName("kaiguan")
        private Boolean kaiguan;

        public Boolean getKaiping() {
            return kaiping;
        }

        public void setKaiping(Boolean kaiping) {
            this.kaiping = kaiping;
        }

        public Boolean getChaping() {
            return chaping;
        }

        public void setChaping(Boolean chaping) {
            this.chaping = chaping;
        }

        public Boolean getBanner() {
            return banner;
        }

        public void setBanner(Boolean banner) {
            this.banner = banner;
        }

        public Boolean getKaiguan() {
            return kaiguan;
        }

        public void setKaiguan(Boolean kaiguan) {
            this.kaiguan = kaiguan;
        }
    }
}
