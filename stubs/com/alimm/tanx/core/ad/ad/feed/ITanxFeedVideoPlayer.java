// Stand-in for the Tanx ad SDK (not rebuilt): feed video player; the placeholder ads have no video.
package com.alimm.tanx.core.ad.ad.feed;

import android.view.View;

public interface ITanxFeedVideoPlayer {
    void mute();

    void play();

    void pause();

    void destroy();

    View getVideoAdView(ITanxFeedVideoAdListener listener);
}
