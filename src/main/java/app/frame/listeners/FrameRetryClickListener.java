/*
 * Retry click handler that makes the frame category fragment fetch its categories from the server
 * again, passing true; it holds no state besides that fragment.
 */
package app.frame.listeners;

import android.view.View;

import com.velleren.fragment.frames.FrameCategoryFragment;

public class FrameRetryClickListener implements View.OnClickListener {

    public final FrameCategoryFragment fragment;

    public FrameRetryClickListener(FrameCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.fetchCategoriesFromServer(true);
    }
}
