/*
 * Handles a tap on one preview in the cut-image grid and chooses between picking a single image
 * and growing a multi-selection. When nothing is selected yet, it decodes the tapped file and
 * keeps a same-size bitmap and the path in static AppUtils fields. It then either shows an
 * interstitial whose callback closes Activity_CutImage or closes it at once. Once any position is
 * selected, a tap only adds this position to the shared static list.
 */
package app.drip;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.axion.textonphotoimage.R;

import com.belnorio.activity.Activity_CutImage;
import com.dorreto.Activity.MyApplication;

import ads.interstitial.AdManager;
import ads.interstitial.InterstitialAdManager;

import app.util2.AppUtils;

import java.io.File;

public class CutImagePreviewClickListener implements View.OnClickListener {
    public final CutImageAdapter.CutImageHolder holder;
    public final int position;
    public final CutImageAdapter adapter;

    @Override
    public void onClick(View view) {
        CutImageAdapter cutImageAdapter = this.adapter;
        int i = this.position;
        CutImageAdapter.CutImageHolder cutImageHolder = this.holder;
        // An empty selection means single-pick mode. With one or more entries selected, the tap
        // extends the selection instead.
        if (Activity_CutImage.selectedPositions.size() == 0) {
            File file = new File(cutImageAdapter.paths.get(i));
            // Default options decode the whole image at full size, with no sampling.
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap decodedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            // A file that is gone or cannot be decoded is refused with a message.
            if (decodedBitmap == null) {
                Toast.makeText(cutImageAdapter.activity, R.string.img_not_support, Toast.LENGTH_SHORT).show();
                return;
            }
            // Scaling to the decoded bitmap's own width and height gives a bitmap of the same
            // size, with filtering on.
            AppUtils.lastSharedBitmap = Bitmap.createScaledBitmap(decodedBitmap, decodedBitmap.getWidth(), decodedBitmap.getHeight(), true);
            AppUtils.lastImageName = cutImageAdapter.paths.get(i);
            AppUtils.savedImageName = cutImageAdapter.paths.get(i);
            // Incremented on every successful pick, before the ad decision, whether or not an ad
            // ends up being shown.
            MyApplication.pendingCount++;
            // Only the exact value "0" turns the ad off. Any other value leaves it on.
            boolean isInterstitialAdOff = MyApplication.instance.getConfigString("remote_cut_image_activity_inter_ad_on_off").equals("0");

            if (!isInterstitialAdOff) {
                boolean isInterstitialAdLoaded = AdManager.isAdEnabled();
                if (isInterstitialAdLoaded) {
                    InterstitialAdManager interstitial = MyApplication.instance.forwardInterAd;
                    if (interstitial != null) {
                        interstitial.setActivity(cutImageAdapter.activity);
                        // The callback has to be registered before showInterstitial so that
                        // closing the ad finishes the activity. The return skips the direct finish
                        // below.
                        MyApplication.adManager = cutImageAdapter.interstitialCallback;
                        MyApplication.instance.forwardInterAd.showInterstitial();
                        return;
                    }
                }
            }
            // Reached when the ad is switched off, ads are disabled, or no interstitial instance
            // exists.
            CutImageAdapter.finishWithResult(cutImageAdapter);
            return;
        }
        cutImageHolder.selectButton.setVisibility(View.VISIBLE);
        // A position already selected is not added again.
        if (!Activity_CutImage.selectedPositions.contains(Integer.valueOf(i))) {
            Activity_CutImage.selectedPositions.add(Integer.valueOf(i));
        }
    }

    public CutImagePreviewClickListener(CutImageAdapter cutImageAdapter, int i, CutImageAdapter.CutImageHolder cutImageHolder) {
        this.adapter = cutImageAdapter;
        this.position = i;
        this.holder = cutImageHolder;
    }
}
