/*
 * Stand-in for Firebase Remote Config (not served by any registry here): fetches complete at once
 * and, as the real one without defaults, every key reads "".
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        // Always false; the SDK gives true when fetched values get activated.
        return Tasks.forResult(false);
    }

    public String getString(String key) {
        return "";
    }
}
