/*
 * Wraps a progress screen whose root is a ConstraintLayout. bind verifies that the progress bar
 * exists before building the binding.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.axion.textonphotoimage.R;

public final class ProgressLayoutBinding {
    public final ConstraintLayout root;

    public ProgressLayoutBinding(ConstraintLayout root, ConstraintLayout backgroundLayout, ProgressBar progressBar) {
        // root is taken from backgroundLayout, not from the root parameter. bind passes the same
        // view for both, so through bind the field is the bound view.
        this.root = backgroundLayout;
    }

    public static ProgressLayoutBinding bind(View view) {
        ConstraintLayout rootView = (ConstraintLayout) view;
        ProgressBar progress = view.findViewById(R.id.progress);

        // A missing progress view fails here with the id's resource name in the message, before
        // any object is built. The bar itself is then passed on but not stored.
        if (progress == null) {
            String resourceName = view.getResources().getResourceName(R.id.progress);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        return new ProgressLayoutBinding(rootView, rootView, progress);
    }
}
