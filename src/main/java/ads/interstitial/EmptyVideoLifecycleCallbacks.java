package ads.interstitial;

import com.google.android.gms.ads.VideoController;

/**
 * Video lifecycle callbacks with no overrides, for callers that must pass them but handle no events.
 */
public final class EmptyVideoLifecycleCallbacks extends VideoController.VideoLifecycleCallbacks {

    /**
     * Has no state, so one instance can be shared by any number of callers.
     */
    public EmptyVideoLifecycleCallbacks() {
    }
}
