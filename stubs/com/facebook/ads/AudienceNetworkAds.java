/* Stand-in for Facebook Audience Network (not served by any registry here): no ad ever loads. */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    /**
     * Does nothing here; the SDK starts its setup.
     */
    public static void initialize(Context context) {
    }
}
