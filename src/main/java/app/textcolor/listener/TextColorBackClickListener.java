package app.textcolor.listener;

import android.view.View;

import com.velleren.fragment.textcolor.TextColorFragment;

/**
 * A click listener for back press in the {@link TextColorFragment}
 */
public class TextColorBackClickListener implements View.OnClickListener {

    public final TextColorFragment fragment;

    public TextColorBackClickListener(TextColorFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        // Same path as the system back key, so the activity decides what closing this panel does.
        fragment.activity.onBackPressed();
    }
}
