package ads.interstitial;

import android.content.Context;

import com.dorreto.Activity.MyApplication;
import com.google.android.gms.ads.AdRequest;

/**
 * Shared ad state: the remote-config fetch flags and the global ad switch, read as the rest of the
 * ad code reads it (blank or "0" in remote_ad_on_off means no ads).
 */
public final class AdManager {
    public static final AdManager instance = new AdManager();
    public static boolean isDisabled = false;
    public static boolean isFetchEnabled = false;
    public static boolean forceRefresh = false;
    public static boolean configUpdated = false;
    public static boolean configFailed = false;
    public static boolean fetching = false;

    public static boolean isAdEnabled() {
        String value = MyApplication.instance.getConfigString("remote_ad_on_off");
        // A blank value or exactly "0" turns ads off, and any other value turns them on. The value
        // must not be null, since it is trimmed first.
        return !value.trim().isEmpty() && !value.equals("0");
    }

    public AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    public int dpToPx(Context context, float dp) {
        // Rounded to the nearest pixel. For example, 16dp at density 2.625 gives 42px, and 1.5dp
        // at density 1.0 gives 2.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
