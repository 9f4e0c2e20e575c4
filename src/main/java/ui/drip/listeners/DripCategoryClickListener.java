package ui.drip.listeners;

import android.view.View;

import com.belnorio.fragment.DripCategoryDataFragment;

import app.util2.AppUtils;

/**
 * Retry handler for the category list. It acts only when the network is available.
 */
public class DripCategoryClickListener implements View.OnClickListener {

    public final DripCategoryDataFragment fragment;

    public DripCategoryClickListener(DripCategoryDataFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(fragment.activity)) {
            // The no-internet view is hidden first, and then a fresh load of the categories is
            // started.
            fragment.noInternetView.setVisibility(View.GONE);
            fragment.loadData();
        }
    }
}
