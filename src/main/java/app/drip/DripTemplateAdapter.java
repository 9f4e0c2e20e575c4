/*
 * Lists drip templates from ThemeByCategoryModel entries, mixing native ad rows (entries flagged
 * native) with template rows. A template row's icons show whether it is downloaded, downloading or
 * neither. Taps on template rows go to DripTemplateClickListener, which downloads or unzips the
 * template and then calls applyDripTemplate on the holder. That method points the AppUtils image
 * paths at the unzipped folder, stores the position in preferences, and opens
 * ImageSelectionActivity either directly or from the interstitial callback after an ad. When the
 * source is MainActivity, the list is capped at six rows.
 */
package app.drip;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.calvaLia.CustomBanner;
import com.peltania.activity.ImageSelectionActivity;
import com.dorreto.Activity.MyApplication;
import com.dorreto.model.ThemeByCategoryModel;
import com.dorreto.util.CircleProgressView;

import ads.interstitial.AdController;
import ads.interstitial.AdManager;
import ads.interstitial.InterstitialAdManager;

import app.util.Utils;
import app.util2.AppUtils;
import app.util2.PrefsManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.List;

public class DripTemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for template rows. Native ad rows use 0, and onCreateViewHolder only tests for 0,
     * so any other value here still builds a TemplateHolder.
     */
    public int templateViewType = 1;
    public Activity activity;
    public PrefsManager preferences;
    /**
     * Compared case-insensitively with "MainActivity" in getItemCount to decide whether the row
     * cap applies.
     */
    public String source;
    public List<ThemeByCategoryModel> themes;

    public class TemplateHolder extends RecyclerView.ViewHolder {
        public ImageView downloadIcon;
        public CircleProgressView progressView;
        public ImageView thumbnail;
        public TextView useButton;

        public TemplateHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.ivDripThumbnail);
            this.downloadIcon = view.findViewById(R.id.ivDownLoad);
            this.progressView = view.findViewById(R.id.dripCircularProgress);
            this.useButton = view.findViewById(R.id.btnDownloadedUse);
        }

        /**
         * downloadPath is expected to be the unzipped template folder. The four file names are
         * appended without checking that the files exist.
         */
        public void applyDripTemplate(String downloadPath, int clickedPosition) {
            AppUtils.bgImagePath = downloadPath + File.separator + "Bg.png";
            AppUtils.neonImagePath = downloadPath + File.separator + "Neon.png";
            AppUtils.cutImagePath = downloadPath + File.separator + "Cut.png";
            AppUtils.maskImagePath = downloadPath + File.separator + "Zmask.png";
            // commit writes synchronously, so the stored position is saved before the next screen
            // is opened.
            SharedPreferences.Editor edit = DripTemplateAdapter.this.preferences.preferences.edit();
            edit.putInt("position_drip", clickedPosition);
            edit.commit();
            // Counted on every apply, before deciding whether an ad is shown.
            MyApplication.pendingCount++;
            // Only the exact string "0" turns off the ad for this screen.
            boolean isInterstitialAdOff = MyApplication.instance.getConfigString("remote_drip_effect_activity_inter_ad_on_off").equals("0");

            if (!isInterstitialAdOff) {
                boolean isInterstitialAdLoaded = AdManager.isAdEnabled();
                if (isInterstitialAdLoaded) {
                    InterstitialAdManager interstitial = MyApplication.instance.forwardInterAd;
                    if (interstitial != null) {
                        interstitial.setActivity(DripTemplateAdapter.this.activity);
                        // Registered before showing the ad so that the ad's callback opens image
                        // selection. The return keeps the direct start below from opening it a
                        // second time.
                        MyApplication.adManager = DripTemplateAdapter.this.interstitialCallback;
                        MyApplication.instance.forwardInterAd.showInterstitial();
                        return;
                    }
                }
            }
            // Fallback used when the ad is off, ads are disabled, or no interstitial exists.
            DripTemplateAdapter.startImageSelection(DripTemplateAdapter.this);
        }
    }

    public class BannerHolder extends RecyclerView.ViewHolder {
        public CustomBanner customBanner;

        public BannerHolder(View view) {
            super(view);
            this.customBanner = view.findViewById(R.id.customNative);
        }
    }

    /**
     * Asks the selection screen for a single image. With FLAG_ACTIVITY_CLEAR_TOP, if
     * ImageSelectionActivity is already in the task, the activities above it are closed instead of
     * another copy being stacked on top.
     */
    public static void startImageSelection(DripTemplateAdapter dripTemplateAdapter) {
        Intent intent = new Intent(dripTemplateAdapter.activity, ImageSelectionActivity.class);
        intent.putExtra("isFrom", "DripMain");
        intent.putExtra("NoOfImages", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        dripTemplateAdapter.activity.startActivity(intent);
    }

    /**
     * Becomes MyApplication.adManager just before an interstitial shows. Either load or dismiss
     * opens image selection, and show does nothing.
     */
    public AdController interstitialCallback = new AdController() {
        @Override
        public void load() {
            DripTemplateAdapter.startImageSelection(DripTemplateAdapter.this);
        }

        @Override
        public void dismiss() {
            DripTemplateAdapter.startImageSelection(DripTemplateAdapter.this);
        }

        @Override
        public void show() { }
    };

    public DripTemplateAdapter(Activity activity, List<ThemeByCategoryModel> list, String source) {
        this.activity = activity;
        this.source = source;
        this.themes = list;
        this.preferences = PrefsManager.getInstance(activity);
    }

    @Override
    public int getItemViewType(int position) {
        // Native entries map to type 0 and all other entries to templateViewType, so the order of
        // the list decides where ads appear.
        if (!this.themes.get(position).isNative()) {
            return this.templateViewType;
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Example: from MainActivity with 10 themes this returns 6; with 4 themes it returns 4;
        // from any other source it returns the full size.
        if (!this.source.equalsIgnoreCase("MainActivity") || this.themes.size() < 6) {
            return this.themes.size();
        }
        return 6;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 0 gets the ad layout, and every other type gets the template thumbnail layout.
        if (i == 0) {
            return new BannerHolder(Utils.inflateView(viewGroup, R.layout.raw_native_ads ,viewGroup ,false));
        }
        return new TemplateHolder(Utils.inflateView(viewGroup,R.layout.row_drip_template_thumb,viewGroup,false));
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder.getItemViewType() == 0) {
            BannerHolder bannerHolder = (BannerHolder) viewHolder;
            // The banner is set up again on every bind of a native row, with the host activity and
            // a fixed set of remote key names.
            bannerHolder.customBanner.setup(this.activity, "remote_drip_art_all_category_adapter_native_type", "remote_banner_id", "remote_native_id", "remote_fb_banner_id", "remote_fb_native_id");
        } else if (viewHolder instanceof TemplateHolder) {
            TemplateHolder dripTemplateHolder = (TemplateHolder) viewHolder;
            ColorDrawable placeholderDrawable = AppUtils.getRandomColorDrawable();
            ThemeByCategoryModel dripTemplateThumbnail = themes.get(i);
            // Downloaded takes priority over downloading: a template marked offline-available
            // shows only the use button, even if its download flag is still set.
            if (dripTemplateThumbnail.isOfflineAvail()) {
                dripTemplateHolder.downloadIcon.setVisibility(View.GONE);
                dripTemplateHolder.useButton.setVisibility(View.VISIBLE);
                dripTemplateHolder.progressView.setVisibility(View.GONE);
            } else if (dripTemplateThumbnail.isDownloadRunning()) {
                dripTemplateHolder.downloadIcon.setVisibility(View.GONE);
                dripTemplateHolder.useButton.setVisibility(View.GONE);
                dripTemplateHolder.progressView.setVisibility(View.VISIBLE);
            } else {
                dripTemplateHolder.downloadIcon.setVisibility(View.VISIBLE);
                dripTemplateHolder.useButton.setVisibility(View.GONE);
                dripTemplateHolder.progressView.setVisibility(View.GONE);
            }
            // Thumbnails keep their source data on disk. A random colour fills the view while
            // loading and after an error.
            Glide.with(this.activity).load(dripTemplateThumbnail.getThumnail_Big()).diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(placeholderDrawable).error(placeholderDrawable).into(dripTemplateHolder.thumbnail);
            // The listener holds the model object itself, so flags it changes on the model show up
            // the next time the row is bound.
            dripTemplateHolder.itemView.setOnClickListener(new DripTemplateClickListener(this, dripTemplateThumbnail, dripTemplateHolder, i));
        }
    }
}
