/*
 * Click handler that passes any tap on its view to the held activity's onBackPressed, so the
 * button acts like the system back key.
 */
package app.imageselect;

import android.view.View;

import com.peltania.activity.ImageSelectionActivity;

public class BackClickListener implements View.OnClickListener {
    public final ImageSelectionActivity activity;

    public BackClickListener(ImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
