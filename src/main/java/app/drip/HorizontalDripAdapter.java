/*
 * Shows drip templates in a strip inside DripEffectActivity. The rows have the same downloaded,
 * downloading and not-downloaded states as the grid adapter, plus a highlighted border on the
 * template whose id equals DripEffectActivity.selectedDripId. A tap records the position and id,
 * then unzips and applies the template, shows a busy message while a download runs, or starts a
 * download. Applying loads the background, neon and mask images straight into the activity's image
 * views, refreshes the old and new selected rows, and stores the position in preferences. The
 * context must be a DripEffectActivity, because both the constructor and the apply step cast it.
 */
package app.drip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.belnorio.activity.DripEffectActivity;
import com.google.android.material.card.MaterialCardView;
import com.dorreto.Activity.MyApplication;
import com.dorreto.model.ThemeByCategoryModel;
import com.dorreto.util.CircleProgressView;

import app.theme.download.ThemeDownloader;
import app.util.Utils;
import app.util2.AppUtils;
import app.util2.PrefsManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class HorizontalDripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public PrefsManager preferences;
    /**
     * The row highlighted before the latest apply. It is refreshed in applyHorizontalTemplate and
     * then replaced by selectedPosition, so it ends up holding the row just applied.
     */
    public int previousPosition;
    /**
     * Set on every tap, before the download state is checked, so it can point at a row that has
     * not been applied yet.
     */
    public int selectedPosition;
    public List<ThemeByCategoryModel> themes;

    public HorizontalDripAdapter(Context context, List<ThemeByCategoryModel> list) {
        this.context = context;
        this.themes = list;
        // Construction fails with a ClassCastException unless the context is a DripEffectActivity.
        DripEffectActivity activity = (DripEffectActivity) context;
        this.preferences = PrefsManager.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return this.themes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new HorizontalTemplateHolder(LayoutInflater.from(this.context).inflate(R.layout.row_horizontal_drip_item, viewGroup, false));
    }

    public class HorizontalTemplateHolder extends RecyclerView.ViewHolder {
        public ImageView downloadIcon;
        public CircleProgressView progressView;
        public MaterialCardView selectCard;
        public ImageView thumbnail;
        public TextView useButton;

        public HorizontalTemplateHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.ivDripThumbnail);
            this.downloadIcon = view.findViewById(R.id.ivDownLoad);
            this.progressView = view.findViewById(R.id.dripCircularProgress);
            this.useButton = view.findViewById(R.id.btnDownloadedUse);
            this.selectCard = view.findViewById(R.id.mcvSelctDrip);
        }

        /**
         * Unlike the grid adapter's apply, this changes the current screen in place, without
         * opening another screen or showing an ad.
         */
        public void applyHorizontalTemplate(String downloadPath, int clickedPosition) {
            AppUtils.bgImagePath = downloadPath + File.separator + "Bg.png";
            AppUtils.neonImagePath = downloadPath + File.separator + "Neon.png";
            AppUtils.cutImagePath = downloadPath + File.separator + "Cut.png";
            AppUtils.maskImagePath = downloadPath + File.separator + "Zmask.png";
            final DripEffectActivity activity = (DripEffectActivity) HorizontalDripAdapter.this.context;
            // No disk or memory cache is used, so each apply reads these files from storage again.
            Glide.with(activity).load(AppUtils.bgImagePath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(activity.bgImageView);
            Glide.with(activity).load(AppUtils.neonImagePath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(activity.neonImageView);
            Glide.with(activity).load(AppUtils.maskImagePath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(activity.maskImageView);
            HorizontalDripAdapter adapter = HorizontalDripAdapter.this;
            // refresh the previously selected item, then the newly selected one
            adapter.notifyItemChanged(adapter.previousPosition);
            // The assignment happens inside the call. Example: going from row 2 to row 5 refreshes
            // row 2, sets previousPosition to 5, then refreshes row 5, which makes row 5 the one
            // refreshed on the next apply.
            adapter.notifyItemChanged(adapter.previousPosition = adapter.selectedPosition);
            SharedPreferences.Editor edit = HorizontalDripAdapter.this.preferences.preferences.edit();
            edit.putInt("position_drip", clickedPosition);
            edit.commit();
        }
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // onCreateViewHolder only ever builds this holder type, so the check passes for every row.
        if (viewHolder instanceof HorizontalTemplateHolder) {
            HorizontalTemplateHolder horizontalTemplateHolder = (HorizontalTemplateHolder) viewHolder;
            ColorDrawable placeholderDrawable = AppUtils.getRandomColorDrawable();
            ThemeByCategoryModel horizontalDripModel = this.themes.get(i);
            // Offline availability takes priority over a running download, as in the grid adapter.
            if (horizontalDripModel.isOfflineAvail()) {
                horizontalTemplateHolder.downloadIcon.setVisibility(View.GONE);
                horizontalTemplateHolder.useButton.setVisibility(View.VISIBLE);
                horizontalTemplateHolder.progressView.setVisibility(View.GONE);
            } else if (horizontalDripModel.isDownloadRunning()) {
                horizontalTemplateHolder.downloadIcon.setVisibility(View.GONE);
                horizontalTemplateHolder.useButton.setVisibility(View.GONE);
                horizontalTemplateHolder.progressView.setVisibility(View.VISIBLE);
            } else {
                horizontalTemplateHolder.downloadIcon.setVisibility(View.VISIBLE);
                horizontalTemplateHolder.progressView.setVisibility(View.GONE);
                horizontalTemplateHolder.useButton.setVisibility(View.GONE);
            }
            Glide.with(this.context).load(horizontalDripModel.getThumnail_Big()).diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(placeholderDrawable).error(placeholderDrawable).into(horizontalTemplateHolder.thumbnail);
            final String TAG = "TagTOP";
            // The highlight is matched by template id, not by position. Both branches set colour
            // and width because reused holders keep their last stroke.
            if (DripEffectActivity.selectedDripId == this.themes.get(i).getId()) {
                Utils.setCardStrokeColor(this.context, R.color.gradientColor1, horizontalTemplateHolder.selectCard);
                // The stroke width comes from a dimension resource, truncated to whole pixels.
                horizontalTemplateHolder.selectCard.setStrokeWidth((int) this.context.getResources().getDimension(R.dimen._2sdp));
                Log.i(TAG, "BACKGROUND Position : ");
            } else {
                Utils.setCardStrokeColor(this.context, R.color.transparant, horizontalTemplateHolder.selectCard);
                horizontalTemplateHolder.selectCard.setStrokeWidth(0);
                Log.i(TAG, "BACKGROUND Position 0 : ");
            }
            horizontalTemplateHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HorizontalDripAdapter horizontalDripAdapter = HorizontalDripAdapter.this;
                    // The position and id are recorded before any check, so they change even when
                    // the tap only shows a message or starts a download.
                    int position = horizontalDripAdapter.selectedPosition = i;
                    DripEffectActivity.selectedDripId = horizontalDripAdapter.themes.get(position).getId();
                    // The model and position were captured when the row was bound, so the tap acts
                    // on the model shown at that bind.
                    if (horizontalDripModel.isOfflineAvail()) {
                        try {
                            String zipPath = horizontalDripModel.getZipDownloadPath() + File.separator + horizontalDripModel.getmAssetFileName();
                            String unzipPath = horizontalDripModel.getUnzipDownloadPath() + File.separator + horizontalDripModel.getmAssetFileName();
                            File zipFile = new File(zipPath);
                            File unzipFolder = new File(unzipPath);
                            String message;
                            if (unzipFolder.exists()) {
                                message = "UnZipFileAlready Exista";
                            } else {
                                AppUtils.unzipBundle(zipFile, unzipFolder);
                                message = "Only ZipFile Exista";
                            }
                            final String TAG = "onDripTemplateClick";
                            Log.d(TAG, message);
                            // Applies the template and marks the row only after a successful
                            // unzip. On failure the row goes back to be downloaded again.
                            horizontalTemplateHolder.applyHorizontalTemplate(unzipPath, i);
                            // Draws the highlight on the tapped row straight away instead of
                            // waiting for notifyItemChanged to rebind it.
                            Utils.setCardStrokeColor(HorizontalDripAdapter.this.context, R.color.gradientColor1, horizontalTemplateHolder.selectCard);
                            horizontalTemplateHolder.selectCard.setStrokeWidth((int) HorizontalDripAdapter.this.context.getResources().getDimension(R.dimen._2sdp));
                        } catch (IOException e) {
                            Log.d("onDripTemplateClick", "Only ZipFile Exista Ex -> " + e.getMessage());
                            e.printStackTrace();
                            // The next bind shows the download icon, and the next tap tries a
                            // download.
                            horizontalDripModel.setOfflineAvail(false);
                            Toast.makeText(HorizontalDripAdapter.this.context, "Something went wrong try again later", Toast.LENGTH_SHORT).show();
                        }
                    } else if (MyApplication.isDripDownloading) {
                        Context c = HorizontalDripAdapter.this.context;
                        Toast.makeText(c, c.getResources().getString(R.string.downloading_msg), Toast.LENGTH_SHORT).show();
                    } else {
                        // This is the same global flag the grid listener uses, so a download
                        // started from either list blocks new downloads from both.
                        MyApplication.isDripDownloading = true;
                        horizontalTemplateHolder.downloadIcon.setVisibility(View.GONE);
                        horizontalTemplateHolder.progressView.setVisibility(View.VISIBLE);
                        horizontalTemplateHolder.progressView.setProgress(1);
                        // Keeps the progress state when this row is bound again.
                        horizontalDripModel.setDownloadRunning(true);
                        ThemeDownloader.downloadBelnoRioTheme(horizontalDripModel);
                    }
                }
            });
        }
    }
}
