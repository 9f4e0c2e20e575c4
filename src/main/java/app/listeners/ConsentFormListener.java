package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Callback for the OnInitializationCompleteListener interface; it ignores its argument, so one shared instance serves every
 * caller.
 */
public final class ConsentFormListener implements OnInitializationCompleteListener {
    public static final ConsentFormListener instance = new ConsentFormListener();

    @Override
    public final void onInitializationComplete(InitializationStatus it) {
        // Nothing to do when the callback fires.
    }
}
