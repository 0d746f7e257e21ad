// Stand-in for the Tanx ad SDK (not rebuilt): a request's slot; the stand-in answers every slot with one ad.
package com.alimm.tanx.core.request;

import com.alimm.tanx.core.ad.ad.reward.model.VideoParam;
import com.alimm.tanx.core.ad.bean.RewardParam;

public class TanxAdSlot {

    public static class Builder {
        public Builder adCount(int count) {
            return this;
        }

        public Builder pid(String pid) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(int width) {
            return this;
        }

        public Builder setLoadType(TanxAdLoadType loadType) {
            return this;
        }

        public Builder setMediaUid(String mediaUid) {
            return this;
        }

        public Builder setRewardParam(RewardParam rewardParam) {
            return this;
        }

        public Builder setPlayUnderWifi(boolean playUnderWifi) {
            return this;
        }

        public Builder setNotAutoPlay(boolean notAutoPlay) {
            return this;
        }

        public Builder setVideoParam(VideoParam videoParam) {
            return this;
        }

        /**
         * Setters here ignore their arguments, so build() gives an empty slot, whereas the SDK's
         * builder keeps pid, count and options.
         */
        public TanxAdSlot build() {
            return new TanxAdSlot();
        }
    }
}
