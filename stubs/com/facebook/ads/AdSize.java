/* Stand-in for Facebook Audience Network (not served by any registry here): no ad ever loads. */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
