/* Stand-in for Google Mobile Ads (not served by any registry here): no ad ever loads. */
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
