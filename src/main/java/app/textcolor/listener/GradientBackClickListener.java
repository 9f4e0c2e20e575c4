package app.textcolor.listener;

import android.view.View;

import com.velleren.fragment.textcolor.GradientTextColorFragment;

/**
 * A click listener for back press in the {@link GradientTextColorFragment}
 */
public class GradientBackClickListener implements View.OnClickListener {

    public final GradientTextColorFragment fragment;

    public GradientBackClickListener(GradientTextColorFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        // Goes through the activity's back handling, so this button behaves like the system back
        // key.
        fragment.activity.onBackPressed();
    }
}
