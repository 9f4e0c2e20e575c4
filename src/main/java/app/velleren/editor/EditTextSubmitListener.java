/*
 * Submits edited text: blank input gets a toast, otherwise the activity either shows a forward
 * interstitial ad or finishes with its result.
 */
package app.velleren.editor;

import android.view.View;
import android.widget.Toast;

import com.axion.textonphotoimage.R;
import com.velleren.activity.EditTextActivity;
import com.dorreto.Activity.MyApplication;

import ads.interstitial.AdManager;
import ads.interstitial.InterstitialAdManager;

public final class EditTextSubmitListener implements View.OnClickListener {
    private final EditTextActivity activity;

    public EditTextSubmitListener(EditTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        EditTextActivity act = this.activity;
        if (act.editText.getText().toString().trim().isEmpty()) {
            Toast.makeText(act, act.getResources().getString(R.string.please_enter_text), Toast.LENGTH_SHORT).show();
        } else {
            // The pending counter rises on every non-blank submit, whether or not an ad is shown.
            act.requestCode = 101;
            MyApplication.pendingCount++;

            String adsOff = MyApplication.instance.getConfigString("remote_name_art_edit_text_activity_inter_ad_on_off");
            // The ad runs only if the config flag is not 0, ads are enabled and a forward ad
            // exists; any other case falls through to finishWithResult.
            if (!adsOff.equals("0")) {
                if (AdManager.isAdEnabled()) {
                    InterstitialAdManager forwardAd = MyApplication.instance.forwardInterAd;
                    if (forwardAd != null) {
                        forwardAd.setActivity(act);

                        // The activity's ad listener is registered before showing, and the method
                        // returns without calling finishWithResult here.
                        MyApplication.adManager = act.adListener;
                        MyApplication.instance.forwardInterAd.showInterstitial();
                        return;
                    }
                }
            }
            act.finishWithResult();
        }
    }
}
