/*
 * Wraps one SharedPreferences file for string values. getInstance lazily creates a shared instance
 * over the private file photo_frame_pref, while the public constructor can open any file in any
 * mode.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {

    public SharedPreferences preferences;
    public static PrefsManager instance;

    public static PrefsManager getInstance(Context context){
        if(instance == null){
            instance = new PrefsManager(context, "photo_frame_pref", Context.MODE_PRIVATE);
        }
        return instance;
    }

    public PrefsManager(Context context, String fileName, int mode){
        preferences = context.getSharedPreferences(fileName, mode);
    }

    public int putString(String key, String value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously, but putString returns 0 whatever commit reports.
        editor.commit();
        return 0;
    }

    public String getString(String key, String defaultValue){
        // Returns defaultValue when the key is absent.
        return preferences.getString(key, defaultValue);
    }
}
