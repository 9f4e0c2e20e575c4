/*
 * Handles a tap on a folder row. When the folder has no image, it only shows a toast, and the
 * selection stays unchanged. Otherwise it stores the folder as app.folderId, passes the first
 * image to the optional item listener, and rebinds every row so the highlight moves.
 */
package ui.gallery;

import android.view.View;
import android.widget.Toast;

import com.dorreto.model.ImageData;

public class FolderClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final ImageData data;
    public final String folderName;

    public FolderClickListener(FolderAdapter adapter, ImageData data, String folderName) {
        this.adapter = adapter;
        this.data = data;
        this.folderName = folderName;
    }


    @Override
    public void onClick(View v) {
        if (data == null) {
            Toast.makeText(adapter.context, "Data not found !", Toast.LENGTH_SHORT).show();
            return;
        }
        adapter.app.setFolderId(folderName);
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(v, data);
        }
        // A full rebind is needed because both the old and the new selected rows change style.
        adapter.notifyDataSetChanged();
    }
}
