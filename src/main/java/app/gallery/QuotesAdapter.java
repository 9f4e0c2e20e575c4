/*
 * Shows quote frames in a RecyclerView, mixing image rows with native ad rows wherever a model is
 * flagged native. An image row loads its full URL through Glide. Once that image has loaded,
 * tapping the row records the index in the static selectedindex and opens the share screen,
 * possibly after an interstitial ad whose callback opens the same index. Because selectedindex is
 * static, every instance shares it, and the last tap decides which item the callback opens.
 */
package app.gallery;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.calvaLia.CustomBanner;
import com.dorreto.Activity.MyApplication;
import com.dorreto.Activity.DorreToShareActivity;
import com.dorreto.Fragment.AllQuotesFragment;
import com.dorreto.model.FrameChildCategoryModel;

import ads.interstitial.AdManager;
import ads.interstitial.AdController;

import app.util2.AppUtils;
import app.util.Utils;
import app.util2.LogUtil;

import java.util.ArrayList;

public class QuotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Written on each tap and read by interstitialCallback once the ad finishes.
     */
    public static int selectedindex;
    public Activity activity;
    /**
     * Must differ from 0, the view type that marks native ad rows.
     */
    public int frameViewType = 1;
    public ArrayList<FrameChildCategoryModel> quotes;
    /**
     * Both load and dismiss lead to openShare with the shared selectedindex; show does nothing.
     */
    public AdController interstitialCallback = new AdController() {
        @Override
        public void load() {
            QuotesAdapter.openShare(QuotesAdapter.this, QuotesAdapter.selectedindex);
        }

        @Override
        public void show() {
        }

        @Override
        public void dismiss() {
            QuotesAdapter.openShare(QuotesAdapter.this, QuotesAdapter.selectedindex);
        }
    };

    public static class QuoteViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public QuoteViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.ivHorizontalFrame);
        }
    }

    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public CustomBanner adBanner;

        public NativeAdViewHolder(View view) {
            super(view);
            this.adBanner = view.findViewById(R.id.customNative);
        }
    }

    public QuotesAdapter(Activity activity, ArrayList<FrameChildCategoryModel> arrayList, AllQuotesFragment fragment) {
        this.activity = activity;
        this.quotes = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.quotes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // If item 3 is flagged native, this returns 0 and onCreateViewHolder inflates
        // raw_native_ads for it; every other item returns 1 and gets a quote row.
        if (this.quotes.get(position).isNative()) {
            return 0;
        }
        return this.frameViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0) {
            return new NativeAdViewHolder(Utils.inflateView(viewGroup, R.layout.raw_native_ads, viewGroup, false));
        }
        return new QuoteViewHolder(Utils.inflateView(viewGroup, R.layout.raw_horizontal_text_frame, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int i) {
        ColorDrawable colorDrawable = AppUtils.getRandomColorDrawable();
        // The branch follows the holder's own view type, so a native row is never cast to
        // QuoteViewHolder.
        if (viewHolder.getItemViewType() == 0) {
            NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) viewHolder;
            // The banner receives remote config key names for the ad type and the banner and
            // native unit ids, not the ids themselves.
            nativeAdViewHolder.adBanner.setup(this.activity, "remote_quotes_on_photo_adapter_native_type", "remote_banner_id", "remote_native_id", "remote_fb_banner_id", "remote_fb_native_id");
        } else if (viewHolder instanceof QuoteViewHolder) {
            final QuoteViewHolder quoteViewHolder = (QuoteViewHolder) viewHolder;
            Glide.with(this.activity).load(this.quotes.get(i).getImg_full_url()).placeholder(colorDrawable).error(colorDrawable).into(quoteViewHolder.image);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index captured at bind time is copied into the static field before the
                    // loaded check, so even a refused tap updates it.
                    int index = QuotesAdapter.selectedindex = i;
                    LogUtil.logInfo("wallpaperName1001", QuotesAdapter.this.quotes.get(index).getImg_name());
                    // Not opened until the thumbnail has loaded (the placeholder is a colour), so
                    // the next screen does not start from an empty image.
                    if (quoteViewHolder.image.getDrawable() == null || quoteViewHolder.image.getDrawable() instanceof ColorDrawable) {
                        Toast.makeText(QuotesAdapter.this.activity, "Image Not Loaded", Toast.LENGTH_SHORT).show();
                    } else {
                        // The counter is raised only for taps that pass the loaded check.
                        MyApplication.pendingCount++;
                        if (MyApplication.instance.getConfigString("remote_quotes_on_photo_see_all_inter_ad_on_off").equals("0")) {
                            QuotesAdapter.openShare(QuotesAdapter.this, QuotesAdapter.selectedindex);
                        } else if (!AdManager.isAdEnabled()) {
                            QuotesAdapter.openShare(QuotesAdapter.this, QuotesAdapter.selectedindex);
                        } else if (MyApplication.instance.forwardInterAd != null) {
                            MyApplication.instance.forwardInterAd.setActivity(QuotesAdapter.this.activity);
                            MyApplication.adManager = QuotesAdapter.this.interstitialCallback;
                            MyApplication.instance.forwardInterAd.showInterstitial();
                        } else {
                            QuotesAdapter.openShare(QuotesAdapter.this, QuotesAdapter.selectedindex);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the full list, the position and that item's name to the share screen; the position
     * must be a valid index into quotes.
     */
    public static void openShare(QuotesAdapter adapter, int position) {
        Intent intent = new Intent(adapter.activity, DorreToShareActivity.class);
        intent.putExtra("arr", adapter.quotes);
        intent.putExtra("pos", position);
        intent.putExtra("name", adapter.quotes.get(position).getImg_name());
        adapter.activity.startActivity(intent);
    }
}
