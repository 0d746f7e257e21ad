package com.branolio.jiuguan.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Config "navigation": one entry of links per bottom-bar scheme ("A", "B"); its items are the tabs
 * in order, each with a name and a url.
 */
public class NavigationDataBean {

    /**
     * Gson fills each field from the JSON key it names; a missing key leaves the getter returning
     * null.
     */
    @SerializedName("links")
    private List<LinksDTO> links;

    public List<LinksDTO> getLinks() {
        return links;
    }

    public static class LinksDTO {

        /**
         * Names the bottom-bar scheme the entry belongs to, e.g. "A".
         */
        @SerializedName("scheme")
        private String scheme;
        @SerializedName("items")
        private List<ItemsDTO> items;

        public String getScheme() {
            return scheme;
        }

        public List<ItemsDTO> getItems() {
            return items;
        }

        /**
         * The items keep the order of the tabs they describe.
         */
        public static class ItemsDTO {

            @SerializedName("name")
            private String name;
            @SerializedName("url")
            private String url;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
