/*
 * Takes a LinearLayout root, two RecyclerViews and a control bar but keeps none of them, so an
 * instance holds no view references.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerLayoutBinding {

    public RecyclerLayoutBinding(LinearLayout root, RecyclerView rvFilterSubItem, RecyclerView rvFilterSubItemColor, LinearLayout rlCompFilterControlBar) {
    }
}
