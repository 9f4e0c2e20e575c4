/*
 * Click handler for AllQuotesFragment. With a network it hides the fragment's no-internet view if
 * that view is shown, then calls loadFrames; without a network the click does nothing.
 */
package ui.listener;

import android.view.View;

import com.dorreto.Fragment.AllQuotesFragment;

import app.util2.AppUtils;

public class AllQuotesClickListener implements View.OnClickListener {
    public final AllQuotesFragment fragment;


    @Override
    public void onClick(View view) {

        if (AppUtils.isNetworkAvailable(fragment.context)) {

            if (fragment.noInternetView.getVisibility() == View.VISIBLE) {

                fragment.noInternetView.setVisibility(View.GONE);
            }

            fragment.loadFrames();
        }
    }


    public AllQuotesClickListener(AllQuotesFragment allQuotesFragment) {
        this.fragment = allQuotesFragment;
    }
}
