/*
 * Sends a click on the attached view through the settings activity's onBackPressed, so it behaves
 * the same as the system back action.
 */
package app.listeners;

import android.view.View;

import com.dorreto.Activity.SettingsActivity;

public final class SettingsBackClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsBackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }
}
