/*
 * Downloads one frame image in the background into the theme download directory, naming the local
 * file after the last path segment of its URL. The constructor does all the work: it only warns by
 * toast when no network is reported, then builds the request, attaches the start, pause, progress
 * and completion listeners, and starts it.
 */
package app.frame.listeners2;

import android.content.Context;
import android.widget.Toast;

import com.axion.textonphotoimage.R;
import com.dorreto.model.FrameChildCategoryModel;

import app.util2.AppUtils;
import app.util2.LogUtil;
import app.util2.ThemeCacheHelper;
import com.downloader.PRDownloader;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

public class ImageDownloader {

    public FrameChildCategoryModel imageModel;
    public ImageDownloader(FrameChildCategoryModel imageModel, Context context){

        if (!AppUtils.isNetworkAvailable(context)){
            Toast.makeText(context, R.string.internet_not, Toast.LENGTH_SHORT).show();
        }

        this.imageModel = imageModel;
        // For a URL ending in /frames/f1.png the name is f1.png; with no slash, lastIndexOf gives
        // -1, so the whole URL is used.
        LogUtil.logInfo("TagFrame", "Image Name : "+ this.imageModel.getImg_full_url().substring(this.imageModel.getImg_full_url().lastIndexOf('/') + 1, this.imageModel.getImg_full_url().length()));

        DownloadRequestBuilder request = PRDownloader.download(this.imageModel.getImg_full_url(),
                ThemeCacheHelper.getDownloadDir(),
                this.imageModel.getImg_full_url().substring(this.imageModel.getImg_full_url().lastIndexOf('/') + 1, this.imageModel.getImg_full_url().length()));

        DownloadRequest task = request.build();
        task.setOnStartOrResumeListener(new ResumeListener(this));
        task.setOnPauseListener(new PauseListener(this));
        task.setOnProgressListener(new ProgressListener(this));
        // imageModel is already set here because the completion listener reads it to record the
        // result.
        task.start(new DownloadCompleteListener(this));
    }
}
