/*
 * Click handler that sends a back press to the frame category fragment's activity, so the click
 * acts like the system back key.
 */
package app.frame.listeners;

import android.view.View;

import com.velleren.fragment.frames.FrameCategoryFragment;

public class FrameBackClickListener implements View.OnClickListener {

    public final FrameCategoryFragment fragment;

    public FrameBackClickListener(FrameCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.onBackPressed();
    }
}
