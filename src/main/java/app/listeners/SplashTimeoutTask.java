/*
 * Runnable that RemoteConfigListener posts on the main looper; when the splash interval elapses it
 * opens the next screen.
 */
package app.listeners;

import com.dorreto.Activity.SplashActivity;

public final class SplashTimeoutTask implements Runnable {
    public final SplashActivity activity;

    public SplashTimeoutTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.openNextScreen();
    }
}
