/*
 * Runs when the user confirms a deletion in the prompt built by DeleteClickListener. It closes the
 * dialog and deletes the image at the list position captured when the row was bound. On success it
 * hands the list update to ImageDeleteAction. On Android Q and later the delete goes through the
 * content resolver with the image's media Uri, and earlier versions delete the file directly. In
 * either case the media scanner is asked to rescan the app's Pictures subfolder for the adapter's
 * source.
 */
package app.gallery;

import androidx.fragment.app.Fragment;

import android.app.Dialog;
import android.app.RecoverableSecurityException;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.axion.textonphotoimage.R;
import com.dorreto.Activity.MyApplication;

import app.util2.AppUtils;

import java.io.File;

public class ConfirmDeleteListener implements View.OnClickListener {
    public final MyCreationAdapter.GalleryViewHolder holder;
    public final Dialog promptDialog;
    /**
     * Adapter index captured at bind time, used both to read the path and to remove the list
     * entry.
     */
    public final int position;

    public ConfirmDeleteListener(MyCreationAdapter.GalleryViewHolder holder, Dialog promptDialog, int position) {
        this.holder = holder;
        this.promptDialog = promptDialog;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.promptDialog.dismiss();
        // The Uri and the path are both read before anything is removed, so they refer to the same
        // entry.
        Uri uriFile = MyApplication.instance.getMediaUri(this.holder.adapter.activity, new File(this.holder.adapter.imagePaths.get(this.position)));
        String mainFrame = this.holder.adapter.imagePaths.get(this.position);
        ImageDeleteAction image = new ImageDeleteAction(this, this.position);
        Fragment myCreationFragment = this.holder.adapter.fragment;
        // The flag is set before the delete is attempted, whatever the outcome.
        AppUtils.deleteFlag = 1;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    // The list entry is removed only when the resolver deleted a row.
                    if (this.holder.adapter.activity.getContentResolver().delete(uriFile, null, null) > 0) {
                        image.deleteImage();
                    } else {
                        Toast.makeText(this.holder.adapter.activity, "Image not deleted", Toast.LENGTH_SHORT).show();
                    }
                    MyCreationAdapter.scanMediaFile(this.holder.adapter.activity, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + this.holder.adapter.activity.getResources().getString(R.string.app_folder) + File.separator + this.holder.adapter.source);
                } catch (SecurityException e) {
                    // When the app does not own the media row, the system supplies an IntentSender
                    // that asks the user for permission. It is started through the fragment with
                    // request code 100, and nothing is removed from the list here. If the fragment
                    // is null, no request is made.
                    if (e instanceof RecoverableSecurityException) {
                        IntentSender intentSender = ((RecoverableSecurityException) e).getUserAction().getActionIntent().getIntentSender();
                        if (myCreationFragment != null) {
                            myCreationFragment.startIntentSenderForResult(intentSender, 100, null, 0, 0, 0, null);
                        }
                    } else {
                        // Any other security error is rethrown here and caught by the outer
                        // handler below, which logs it and shows "Image not deleted".
                        throw new RuntimeException(e.getMessage(), e);
                    }
                }
                MyCreationAdapter.scanMediaFile(this.holder.adapter.activity, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + this.holder.adapter.activity.getResources().getString(R.string.app_folder) + File.separator + this.holder.adapter.source);
            } else {
                File deletefile = new File(mainFrame);
                // If the file is missing or delete returns false, neither the scan nor the list
                // update runs and no message is shown.
                if (deletefile.exists() && deletefile.delete()) {
                    MyCreationAdapter.scanMediaFile(this.holder.adapter.activity, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + this.holder.adapter.activity.getResources().getString(R.string.app_folder) + File.separator + this.holder.adapter.source);
                    image.deleteImage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.holder.adapter.activity, "Image not deleted", Toast.LENGTH_SHORT).show();
        }
    }
}
