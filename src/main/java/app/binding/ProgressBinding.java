package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvaLia.CustomBanner;

public final class ProgressBinding {
    public final RelativeLayout root;
    public final FrameLayout frame;
    public final CustomBanner firstBanner;
    public final CustomBanner secondBanner;
    public final TextView titleText;

    /**
     * frame is filled from flMainPuzzleAdds and titleText from title. The nested recyclerLayout
     * binding, the progress bar and the other views are accepted but not stored.
     */
    public ProgressBinding(RelativeLayout root, ImageButton btnListSwitch, FrameLayout flMainPuzzleAdds, CustomBanner firstBanner, CustomBanner secondBanner, ImageView ivBack, ImageView ivFavorite, RelativeLayout loadingStateOverlay, RecyclerLayoutBinding recyclerLayout, ProgressBar progressBar, RelativeLayout rlComponentControlBar, RelativeLayout rlFirebackground, RelativeLayout rlGridControlBar, RelativeLayout rlMainbg, RecyclerView rvFilterMainList, TextView textView, TextView title, TextView tvAdsLayout) {
        this.root = root;
        this.frame = flMainPuzzleAdds;
        this.firstBanner = firstBanner;
        this.secondBanner = secondBanner;
        this.titleText = title;
    }
}
