// Stand-in for the iQiyi ad SDK (not rebuilt): a request's slot; the stand-in answers every slot with one ad.
package com.mcto.sspsdk;

public class QyAdSlot {

    public static Builder newQyBannerAdSlot() {
        return new Builder();
    }

    public static Builder newQyAdSlot() {
        return new Builder();
    }

    public static Builder newQyNativeAdSlot() {
        return new Builder();
    }

    /**
     * Setters here ignore their arguments and build returns an empty slot, whereas the SDK's
     * builder keeps them, the code id included, for the load.
     */
    public static class Builder {
        public Builder codeId(String codeId) {
            return this;
        }

        public Builder setAutoPlayPolicy(QyVideoPlayOption option) {
            return this;
        }

        public Builder isMute(boolean mute) {
            return this;
        }

        public Builder bannerStyle(QyBannerStyle style) {
            return this;
        }

        public Builder supportNegativeFeedback(boolean support) {
            return this;
        }

        public Builder adType(int adType) {
            return this;
        }

        public Builder adCount(int adCount) {
            return this;
        }

        public Builder volumeType(int volumeType) {
            return this;
        }

        public Builder videoPlayOption(QyVideoPlayOption option) {
            return this;
        }

        public Builder videoAdOrientation(int orientation) {
            return this;
        }

        public QyAdSlot build() {
            return new QyAdSlot();
        }
    }
}
