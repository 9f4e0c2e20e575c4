package app.gallery;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.axion.textonphotoimage.R;
import com.dorreto.Activity.MyApplication;

import java.io.File;

/**
 * Shares one creation as an image, through its media store Uri.
 */
public class ShareClickListener implements View.OnClickListener {
    public final MyCreationAdapter adapter;
    public final int position;

    public ShareClickListener(MyCreationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        File file = new File(adapter.imagePaths.get(position));
        Uri uri = MyApplication.instance.getMediaUri(adapter.activity, file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // Falls back to a plain file Uri when getMediaUri returns null for the file.
        share.putExtra(Intent.EXTRA_STREAM, uri != null ? uri : Uri.fromFile(file));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        adapter.activity.startActivity(Intent.createChooser(share, adapter.activity.getString(R.string.share)));
    }
}
