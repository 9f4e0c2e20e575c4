/*
 * Builds and holds the image selection screen's root, a FrameLayout, two banners and a title
 * TextView. inflate creates the view tree, looks up these five views by id and passes them through
 * the constructor along with nulls for every view it does not keep. getRoot then returns the
 * inflated RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.calvaLia.CustomBanner;

public final class ProgressBinding {
    public final RelativeLayout root;
    public final FrameLayout frame;
    public final CustomBanner firstBanner;
    public final CustomBanner secondBanner;
    public final TextView titleText;

    public ProgressBinding(RelativeLayout root, ImageButton btnListSwitch, FrameLayout flMainPuzzleAdds, CustomBanner firstBanner, CustomBanner secondBanner, ImageView ivBack, ImageView ivFavorite, RelativeLayout loadingStateOverlay, RecyclerLayoutBinding recyclerLayout, ProgressBar progressBar, RelativeLayout rlComponentControlBar, RelativeLayout rlFirebackground, RelativeLayout rlGridControlBar, RelativeLayout rlMainbg, RecyclerView rvFilterMainList, TextView textView, TextView title, TextView tvAdsLayout) {
        this.root = root;
        // frame is the third argument, flMainPuzzleAdds, and titleText is the seventeenth, title.
        // The other views, including the RecyclerLayoutBinding, are dropped.
        this.frame = flMainPuzzleAdds;
        this.firstBanner = firstBanner;
        this.secondBanner = secondBanner;
        this.titleText = title;
    }

    /**
     * Inflates the image selection screen and keeps the views that the constructor stores.
     */
    public static ProgressBinding inflate(LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot false, so the returned view is the layout's
        // own root and is not attached anywhere. The cast below requires that root to be a
        // RelativeLayout.
        View root = inflater.inflate(R.layout.activity_image_selection, null, false);
        // findViewById returns null when an id is absent, and nothing here checks the result, so a
        // missing view leaves its field null instead of failing now. The first banner argument is
        // looked up by customBottomBanner and the second by customTopBanner.
        return new ProgressBinding((RelativeLayout) root, null, root.findViewById(R.id.flMainPuzzleAdds), root.findViewById(R.id.customBottomBanner), root.findViewById(R.id.customTopBanner), null, null, null, null, null, null, null, null, null, null, null, root.findViewById(R.id.title), null);
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
