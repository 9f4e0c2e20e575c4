/*
 * Deletes the image shown in the creation viewer once the confirmation is clicked, drops its path
 * from the viewer's list and rebuilds the pager, returning to the creations screen when no images
 * remain.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import com.dorreto.Activity.CreationViewerActivity;
import com.dorreto.Activity.MyCreationActivity;

import app.util2.AppUtils;

import java.io.File;

public class DeleteImageClickListener implements View.OnClickListener {
    public final CreationViewerActivity activity;
    public final Dialog dialog;

    public DeleteImageClickListener(CreationViewerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // A position equal to the list size is one past the end, so it steps back to the last
        // index before the lookup; with 3 paths, position 3 becomes 2.
        if (activity.imagePaths.size() == activity.currentPosition) {
            activity.currentPosition--;
        }
        activity.currentFile = new File(activity.imagePaths.get(activity.currentPosition));
        // An image that cannot be deleted stays in the viewer.
        if (!activity.currentFile.delete()) {
            Toast.makeText(activity, "Image not deleted", Toast.LENGTH_SHORT).show();
            return;
        }
        // Asks the media scanner to rescan the removed path so the device's media index reflects
        // the deletion.
        MediaScannerConnection.scanFile(activity, new String[]{activity.currentFile.getPath()}, new String[]{"image/*"}, null);
        activity.imagePaths.remove(activity.currentPosition);
        // Re-setting the same adapter makes the pager rebuild its pages from the shortened list.
        activity.binding.viewPager.setAdapter(activity.pagerAdapter);
        // Only when the list is now empty does the viewer close and reopen the creations screen,
        // passing the last selected tab mode.
        if (activity.currentPosition == 0 && activity.imagePaths.size() < 1) {
            this.dialog.dismiss();
            try {
                Thread.sleep(50);
                Intent intent = new Intent(activity, MyCreationActivity.class);
                intent.putExtra("isSelectedFrom", AppUtils.lastMode);
                activity.startActivity(intent);
                activity.finish();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The pager stays at the deleted image's position, which now holds the next image; after
        // the last image is deleted the pager is still updated on the finishing activity.
        activity.binding.viewPager.setCurrentItem(activity.currentPosition);

    }
}
