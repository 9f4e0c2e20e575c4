/*
 * Retries a fragment's data load on click. When the network is available, it hides the no-internet
 * view if that view is showing and then calls loadData. When the network is not available, the
 * click does nothing.
 */
package ui.drip.listeners;

import android.view.View;

import com.belnorio.fragment.BelnoRioDataFragment;

import app.util2.AppUtils;

public final class BelnoRioClickListener implements View.OnClickListener {

    public final BelnoRioDataFragment fragment;

    public BelnoRioClickListener(BelnoRioDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (AppUtils.isNetworkAvailable(fragment.activity)) {
            if (fragment.noInternetView.getVisibility() == View.VISIBLE) {
                fragment.noInternetView.setVisibility(View.GONE);
            }
            fragment.loadData();
        }
    }
}
