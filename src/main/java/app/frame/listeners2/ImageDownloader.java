package app.frame.listeners2;

import android.content.Context;
import android.widget.Toast;

import com.axion.textonphotoimage.R;
import com.dorreto.model.FrameChildCategoryModel;

import app.util2.AppUtils;
import app.util2.LogUtil;
import app.util2.ThemeCacheHelper;
import app.download.a;
import app.download.d_2;

public class ImageDownloader {

    public FrameChildCategoryModel imageModel;
    public ImageDownloader(FrameChildCategoryModel imageModel, Context context){

        if (!AppUtils.isNetworkAvailable(context)){
            Toast.makeText(context, R.string.internet_not, Toast.LENGTH_SHORT).show();
        }

        this.imageModel = imageModel;
        LogUtil.logInfo("TagFrame", "Image Name : "+ this.imageModel.getImg_full_url().substring(this.imageModel.getImg_full_url().lastIndexOf('/') + 1, this.imageModel.getImg_full_url().length()));

        d_2 request = new d_2(this.imageModel.getImg_full_url(),
                ThemeCacheHelper.getDownloadDir(),
                this.imageModel.getImg_full_url().substring(this.imageModel.getImg_full_url().lastIndexOf('/') + 1, this.imageModel.getImg_full_url().length()));

        a task = new a(request);
        task.m = new ResumeListener(this);
        task.n = new PauseListener(this);
        task.k = new ProgressListener(this);
        task.d(new DownloadCompleteListener(this));
    }
}
