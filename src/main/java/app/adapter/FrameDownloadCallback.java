/*
 * Carries the frame model that a download belongs to, for the frame download listeners to use.
 */
package app.adapter;

import app.theme.download.ThemeDownloader;
import com.dorreto.model.FrameChildCategoryModel;

public class FrameDownloadCallback implements ThemeDownloader.DownloadListener {
  public final FrameChildCategoryModel model;

  public FrameDownloadCallback(
    FrameOverlayAdapter adapter,
    FrameChildCategoryModel frame) {
    this.model = frame;
  }
}
