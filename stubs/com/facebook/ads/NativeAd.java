/* Stand-in for Facebook Audience Network (not served by any registry here): no ad ever loads. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import java.util.List;

public class NativeAd implements Ad {
    public NativeAd(Context context, String placementId) {
    }

    public NativeLoadAdConfigBuilder buildLoadAdConfig() {
        return new NativeLoadAdConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        NoFill.report(this, config.listener);
    }

    @Override
    public void loadAd() {
    }

    @Override
    public void destroy() {
    }

    public void unregisterView() {
    }

    /**
     * In this stub these getters always give null or false and registering views does nothing; in
     * Audience Network they return the loaded ad's texts.
     */
    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
    }

    public static final class NativeLoadAdConfig {
        final AdListener listener;

        NativeLoadAdConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static final class NativeLoadAdConfigBuilder {
        private AdListener listener;

        public NativeLoadAdConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }
}
