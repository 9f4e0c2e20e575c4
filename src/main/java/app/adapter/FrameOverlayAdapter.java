/*
 * Lists the frame overlay thumbnails of one category and handles taps on them. Each row shows a
 * selection stroke and one of three download states. Tapping a frame that is already on disk sends
 * its local .jpg path to VelleRenEditorActivity.showBackgroundPreview. Tapping a frame that is not
 * on disk starts a PRDownloader request into ThemeCacheHelper.getFrameDirectory(), with start,
 * progress and result listeners that share a FrameDownloadCallback and the tapped row's holder.
 * The selection lives in MyApplication.selectedFolder and selectedIndex, so only the adapter whose
 * categoryId matches selectedFolder draws a stroke.
 */
package app.adapter;

import com.downloader.request.DownloadRequestBuilder;

import com.downloader.PRDownloader;
import com.downloader.request.DownloadRequest;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.google.android.material.card.MaterialCardView;
import com.velleren.activity.VelleRenEditorActivity;
import com.dorreto.Activity.MyApplication;
import com.dorreto.model.FrameChildCategoryModel;
import com.dorreto.util.CircleProgressView;

import app.theme.download.NoOpPauseListener;
import app.theme.download.DownloadProgressListener;
import app.theme.download.DownloadResultListener;
import app.theme.download.DownloadStartListener;
import app.util.Utils;
import app.util2.AppUtils;
import app.util2.ThemeCacheHelper;

import java.io.File;
import java.util.List;

public class FrameOverlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * This is static, so every instance shares it. Each bind and each click overwrites it, so it
   * only mirrors MyApplication's selection.
   */
  public static int selectedPosition = -1;
  public Context context;
  public List<FrameChildCategoryModel> frames;
  public String categoryId;



  public static class FrameViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public ImageView downloadIcon;
    public CircleProgressView progressView;
    public MaterialCardView cardView;
    public FrameViewHolder(View itemView) {
      super(itemView);
      this.thumbnail = itemView.findViewById(R.id.ivFrameThumb);
      this.downloadIcon = itemView.findViewById(R.id.ivDownload);
      this.progressView = itemView.findViewById(R.id.downloadProgress);
      this.cardView = itemView.findViewById(R.id.cvOverlay);
    }
  }

  public FrameOverlayAdapter(Context context, List<FrameChildCategoryModel> frames, String categoryId) {
    this.context = context;
    this.frames = frames;
    this.categoryId = categoryId;
  }

  @Override
  public int getItemCount() {
    return frames.size();
  }

  @Override
  public long getItemId(int position) {
    return (long) position;
  }

  @Override
  public int getItemViewType(int position) {
    // Each position gets its own view type, so a holder is only reused at the position it was made
    // for.
    return position;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.row_photo_overlay_item, parent, false);
    return new FrameViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
    if (holder instanceof FrameViewHolder) {
      final FrameViewHolder frameViewHolder = (FrameViewHolder) holder;
      FrameChildCategoryModel frame = frames.get(position);
      // Each bind picks a new random color as the placeholder and error image while Glide loads
      // the thumbnail.
      ColorDrawable placeholder = AppUtils.getRandomColorDrawable();
      Glide.with(context).load(frame.getThumbnail_img())
        .placeholder(placeholder)
        .error(placeholder).into(frameViewHolder.thumbnail);
      // The folder match ignores case. For example, with selectedFolder "Nature" and categoryId
      // "nature", selectedIndex is used. With any other folder the result is -1 and no row is
      // stroked.
      selectedPosition = MyApplication.selectedFolder.equalsIgnoreCase(categoryId) ? MyApplication.selectedIndex : -1;
      if (selectedPosition == position) {
        Utils.setCardStrokeColor(context, R.color.gradientColor1, frameViewHolder.cardView);
        frameViewHolder.cardView.setStrokeWidth((int) context.getResources().getDimension(R.dimen._2sdp));
      } else {
        Utils.setCardStrokeColor(context, R.color.transparant, frameViewHolder.cardView);
        frameViewHolder.cardView.setStrokeWidth(0);
      }
      // A file on disk takes precedence over the running flag. Once the file exists, the row drops
      // both the icon and the progress view, even if the model still says a download is running.
      if (isImageDownloaded(frame.getImg_name())) {
        frameViewHolder.downloadIcon.setVisibility(View.GONE);
        frameViewHolder.progressView.setVisibility(View.GONE);
      } else if (frame.isDownloadRunning()) {
        frameViewHolder.downloadIcon.setVisibility(View.GONE);
        frameViewHolder.progressView.setVisibility(View.VISIBLE);
      } else {
        frameViewHolder.downloadIcon.setVisibility(View.VISIBLE);
        frameViewHolder.progressView.setVisibility(View.GONE);
      }

      frameViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The selection moves on every tap, before the download check, so an undownloaded frame
          // is also highlighted. Only the index is written here; selectedFolder is not changed, so
          // the highlight shows in this list only if selectedFolder already matches categoryId.
          selectedPosition = MyApplication.selectedIndex = position;
          if (isImageDownloaded(frame.getImg_name())) {
            // This path is built the same way as in isImageDownloaded. The cast needs context to
            // be a VelleRenEditorActivity.
            String imgPath = ThemeCacheHelper.getFrameDirectory() + File.separator + frame.getImg_name() + ".jpg";
            ((VelleRenEditorActivity) context).showBackgroundPreview(imgPath);
            notifyDataSetChanged();
          } else {
            // MyApplication.isOverlayDownloading acts as a single global flag for a running download:
            // while it is true, a tap on any undownloaded frame only shows a toast and starts
            // nothing.
            if (MyApplication.isOverlayDownloading) {
              Toast.makeText(context, context.getResources().getString(R.string.downloading_msg), Toast.LENGTH_SHORT).show();
            } else {
              // The network check comes before the global flag is set, so a tap while offline
              // leaves no download marked as running. Nothing in this adapter resets the flag to
              // false.
              if (AppUtils.isNetworkAvailable(context)) {
                MyApplication.isOverlayDownloading = true;
                frameViewHolder.downloadIcon.setVisibility(View.GONE);
                frameViewHolder.progressView.setVisibility(View.VISIBLE);
                // Progress starts at 1 so that the circle shows right away, before the first
                // progress callback arrives.
                frameViewHolder.progressView.setProgress(1);
                // The running flag on the model is what keeps the progress view showing when this
                // row is rebound, through the second branch of the state check above.
                frame.setDownloadRunning(true);
                String dirPath = ThemeCacheHelper.getFrameDirectory();
                String fileName = frame.getImg_name() + ".jpg";
                String imgFullUrl = frame.getImg_full_url();
                FrameDownloadCallback callback = new FrameDownloadCallback(FrameOverlayAdapter.this, frame);
                // The target folder and file name match the path that isImageDownloaded checks.
                // Once the file is written, the next bind treats the frame as downloaded.
                DownloadRequestBuilder requestBuilder = PRDownloader.download(imgFullUrl, dirPath, fileName);
                DownloadRequest request = requestBuilder.build();
                request.setOnStartOrResumeListener(new DownloadStartListener(callback, frameViewHolder));
                // Pause events are ignored.
                request.setOnPauseListener(new NoOpPauseListener());
                request.setOnProgressListener(new DownloadProgressListener(callback, frameViewHolder));
                request.start(new DownloadResultListener(callback, frameViewHolder));
              } else {
                Toast.makeText(context, context.getResources().getString(R.string.internet_not), Toast.LENGTH_SHORT).show();
              }
            }
          }
          // Runs after every branch, the toast branches included, so the stroke always follows the
          // new selectedPosition.
          notifyDataSetChanged();
        }
      });
    }
  }

  /**
   * Checks only that the file exists. For example, img_name "f12" checks for <frame
   * directory>/f12.jpg.
   */
  public final boolean isImageDownloaded(String img_name) {
    String path = ThemeCacheHelper.getFrameDirectory() + File.separator + img_name + ".jpg";
    File imgFile = new File(path);
    if (imgFile.exists()) {
      return true;
    }
    return false;
  }

}
