/*
 * Handles the Done tap by rebuilding the shared MyApplication.selectedImages list from the
 * activity's non-empty tempImagePaths, then checking the count against the rules for the screen
 * the picker came from. For "PHOTO_COLLAGE" it copies the paths into resultPaths and moves on; for
 * a full selection from a Drip screen it also moves on; any other full selection returns RESULT_OK
 * and finishes. Moving on calls goToNextScreen directly, or shows the forward interstitial ad,
 * whose listener on the activity then takes over. Counts that fail the checks only show a toast.
 */
package app.imageselect;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.axion.textonphotoimage.R;
import com.peltania.activity.ImageSelectionActivity;
import com.dorreto.Activity.MyApplication;
import com.dorreto.model.ImageData;

import ads.interstitial.AdManager;
import app.util2.AppUtils;
import app.util2.LogUtil;

public final class DoneClickListener implements View.OnClickListener {
    public final ImageSelectionActivity activity;

    public DoneClickListener(ImageSelectionActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {

        LogUtil.logError("checkdoneclick", "test : " + activity.tempImagePaths);
        // Cleared first so repeated taps rebuild the list rather than append to earlier picks.
        MyApplication.selectedImages.clear();
        for (String path : this.activity.tempImagePaths) {
            // Empty strings mark unused slots in tempImagePaths and are skipped.
            if (!path.equals("")) {
                ImageData imageData = new ImageData();
                imageData.setImagePath(path);
                MyApplication.selectedImages.add(imageData);
                LogUtil.logError("@@_@@", "Size of Og : " + MyApplication.selectedImages.size());
                imageData.imageCount += 1;
                LogUtil.logInfo("TagImage", "done click ");
            }
        }
        if (activity.fromScreen.equalsIgnoreCase("PHOTO_COLLAGE")) {
            // Collage accepts 2 to 9 images; e.g. 1 or 10 picks show the toast and leave
            // resultPaths and sourceType untouched.
            if (MyApplication.selectedImages.size() < 2 || MyApplication.selectedImages.size() > 9) {
                Toast.makeText(activity, "Please select atleast 2 image", Toast.LENGTH_SHORT).show();
                return;
            }

            for (int i = 0; i < MyApplication.selectedImages.size(); i++) {
                activity.resultPaths.add(MyApplication.selectedImages.get(i).getImagePath());
            }
            activity.sourceType = 501;

            MyApplication.pendingCount++;

            // The ad is skipped when the remote flag is "0", ads are disabled or no forward ad is
            // loaded; otherwise the activity's listener is stored in MyApplication.adManager
            // before the ad is shown.
            if (MyApplication.instance.getConfigString("remote_image_selection_activity_inter_ad_on_off").equals("0") || !AdManager.isAdEnabled() || MyApplication.instance.forwardInterAd == null) {
                activity.goToNextScreen();
            } else {
                MyApplication.instance.forwardInterAd.setActivity(activity);
                MyApplication.adManager = activity.adInterstitialListener;
                MyApplication.instance.forwardInterAd.showInterstitial();
            }
            return;
        }
        // Outside collage, only a count equal to maxSelection goes on; fewer picks or more picks
        // both end in the "Please select image" toast.
        if (MyApplication.selectedImages.size() >= MyApplication.maxSelection) {
            if (MyApplication.maxSelection == MyApplication.selectedImages.size()) {
                if (MyApplication.selectedImages.size() > 0) {
                    LogUtil.logError("checkdoneclick", "else call : " + MyApplication.selectedImages.size() + "");
                    // Drip screens set sourceType 503. Without an ad they fall through, so
                    // setResult and finish below still run after goToNextScreen; with an ad the
                    // screen stays until the ad's listener calls goToNextScreen.
                    if (this.activity.fromScreen.equals("DripMain") || this.activity.fromScreen.equals("Drip")) {
                        activity.sourceType = 503;
                        if (MyApplication.instance.getConfigString("remote_image_selection_activity_inter_ad_on_off").equals("0") || !AdManager.isAdEnabled() || MyApplication.instance.forwardInterAd == null) {
                            activity.goToNextScreen();
                        } else {
                            MyApplication.instance.forwardInterAd.setActivity(activity);
                            MyApplication.adManager = activity.adInterstitialListener;
                            MyApplication.instance.forwardInterAd.showInterstitial();
                            return;
                        }
                    } else if (AppUtils.lastPath.equals("TEXT_ON_PHOTO")) {
                        activity.setResult(Activity.RESULT_OK, new Intent());
                        activity.finish();
                    }
                    // Reached by every non-Drip full selection and by Drip screens that showed no
                    // ad, so the picker closes with RESULT_OK and an empty Intent.
                    this.activity.setResult(Activity.RESULT_OK, new Intent());
                    this.activity.finish();
                    return;
                }
                // Reached only when both the count and maxSelection are zero.
                Toast.makeText(this.activity, this.activity.getString(R.string.msg_atleast_one_img), Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this.activity, "Please select image", Toast.LENGTH_SHORT).show();
            LogUtil.logError("checkdoneclick", "else call : " + MyApplication.selectedImages.size());
            return;
        }
        Toast.makeText(this.activity, "Please select image", Toast.LENGTH_SHORT).show();
    }
}
