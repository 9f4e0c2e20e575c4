/*
 * Click handler that hides the fragment's no-internet view if it is showing and then starts
 * loading overlay frames from the network.
 */
package app.overlay.listeners;

import android.view.View;

import com.velleren.fragment.overlay.PhotoOverlayDataFragment;

public class PhotoOverlayClickListener implements View.OnClickListener {

    public final PhotoOverlayDataFragment fragment;

    public PhotoOverlayClickListener(PhotoOverlayDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The load runs whether or not the view was visible; this check only decides the hide.
        if (fragment.noInternetView.getVisibility() == View.VISIBLE)
            fragment.noInternetView.setVisibility(View.GONE);

        fragment.loadFramesFromNetwork();
    }
}
