/* Stand-in for Facebook Audience Network (not served by any registry here): no ad ever loads. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    /**
     * Never requests an ad in this stub, unlike Audience Network, which fetches one and calls
     * onAdLoaded on success.
     */
    public void loadAd(AdViewLoadConfig config) {
        NoFill.report(this, config.listener);
    }

    @Override
    public void loadAd() {
    }

    @Override
    public void destroy() {
    }

    public static final class AdViewLoadConfig {
        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static final class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }
}
