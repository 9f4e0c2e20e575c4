/*
 * Holds the retry button and its container for a retry layout. bind builds it from a view that
 * must be a LinearLayout containing a button with id btnRetry.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.axion.textonphotoimage.R;

public final class RetryBinding {
    public final Button retryButton;
    public final LinearLayout container;

    public RetryBinding(LinearLayout root, Button retryButton, LinearLayout container) {
        this.retryButton = retryButton;
        this.container = container;
    }

    public static RetryBinding bind(View view) {
        Button retryButton = view.findViewById(R.id.btnRetry);
        // The check runs before the cast, so a view without the button fails with a
        // NullPointerException naming the id. A view that has the button but is not a LinearLayout
        // then fails at the cast.
        if (retryButton == null) {
            String resourceName = view.getResources().getResourceName(R.id.btnRetry);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The same view is passed as both root and container. root is not stored, so container is
        // the only reference kept to the layout.
        LinearLayout rootView = (LinearLayout) view;
        return new RetryBinding(rootView, retryButton, rootView);
    }
}
