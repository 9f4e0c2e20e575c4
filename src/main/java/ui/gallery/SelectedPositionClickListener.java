/*
 * Makes the tapped slot current by storing its position in activity.maxSelected and rebinding all
 * slots. The border then moves there, and the next image picked in FolderPickerAdapter fills that
 * slot.
 */
package ui.gallery;

import android.view.View;

import app.util2.LogUtil;

public class SelectedPositionClickListener implements View.OnClickListener {

    public final SelectedImagesAdapter adapter;
    public final int position;

    public SelectedPositionClickListener(SelectedImagesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        LogUtil.logError("CLickkkkk","call : "+adapter.activity.maxSelected);
        adapter.activity.maxSelected = position;
        adapter.notifyDataSetChanged();
    }

}
