/*
 * Stand-in for the Google Mobile Ads VideoController (an ad service, not rebuilt here): the
 * stand-in ads carry no video.
 */
package com.google.android.gms.ads;

public class VideoController {

    private VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Fixed false here, unlike the library, which answers for the loaded ad.
     */
    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
