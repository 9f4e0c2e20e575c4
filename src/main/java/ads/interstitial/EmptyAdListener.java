package ads.interstitial;

import com.google.android.gms.ads.VideoController;

/**
 * Ad listener with no overrides, for callers that must pass a listener but handle no events.
 */
public final class EmptyAdListener extends VideoController.VideoLifecycleCallbacks {

    public EmptyAdListener() {
    }
}
