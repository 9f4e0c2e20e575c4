/*
 * Logs the outcome of a Firebase token request under the CUSTAD tag: the token on success, or a
 * failure message with the task's exception. One shared instance serves all callers.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FcmTokenListener implements OnCompleteListener {
    public static final FcmTokenListener instance = new FcmTokenListener();

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            Log.i("CUSTAD", "Firebase token " + task.getResult());
        } else {
            Log.i("CUSTAD", "Fetching FCM registration token failed", task.getException());
        }
    }
}
