package app.listeners;

import ads.interstitial.AdManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Ends a forced remote config fetch: config reads, held back while it ran, resume with what it
 * fetched.
 */
public final class AdTaskListener implements OnCompleteListener<Boolean> {
    public static final AdTaskListener INSTANCE = new AdTaskListener();

    @Override
    public void onComplete(Task<Boolean> task) {
        // Afterwards, exactly one of configUpdated and configFailed is true.
        AdManager.configUpdated = task.isSuccessful();
        AdManager.configFailed = !task.isSuccessful();
        // Cleared on both success and failure, so config reads resume either way.
        AdManager.isDisabled = false;
    }
}
