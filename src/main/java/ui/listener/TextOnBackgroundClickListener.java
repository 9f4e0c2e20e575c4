/*
 * Click handler for TextOnBackgroundFragment. With a network it hides the no-internet view if that
 * view is visible, shows the fragment's progress, then calls fetchFrameList. Without a network the
 * click is ignored and nothing changes.
 */
package ui.listener;

import android.view.View;

import com.dorreto.Fragment.TextOnBackgroundFragment;

import app.util2.AppUtils;

public class TextOnBackgroundClickListener implements View.OnClickListener {
    public final TextOnBackgroundFragment fragment;

    @Override
    public void onClick(View provider) {
        
        if (AppUtils.isNetworkAvailable(fragment.context)) {

            if (fragment.noInternetView.getVisibility() == View.VISIBLE) {

                fragment.noInternetView.setVisibility(View.GONE);
            }
            
            fragment.showProgress();
            fragment.fetchFrameList();
        }
    }

    
    public TextOnBackgroundClickListener(TextOnBackgroundFragment textOnBackgroundFragment) {
        this.fragment = textOnBackgroundFragment;
    }
}
