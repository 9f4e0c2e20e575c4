/*
 * Holds a RelativeLayout root, three banners, a back ImageView, four LinearLayouts, the nested
 * retry and progress bindings, a RecyclerView and a title TextView. It is a plain holder filled
 * from its constructor and never changed afterwards.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvaLia.CustomBanner;

public final class ListBinding {
    public final RelativeLayout root;
    public final CustomBanner firstBanner;
    public final CustomBanner secondBanner;
    public final CustomBanner thirdBanner;
    public final ImageView image;
    public final LinearLayout firstList;
    public final LinearLayout secondList;
    public final LinearLayout thirdList;
    public final LinearLayout fourthList;
    public final RetryBinding retryBinding;
    public final ProgressLayoutBinding progressBinding;
    public final RecyclerView recyclerView;
    public final TextView titleText;

    public ListBinding(RelativeLayout root, CustomBanner firstBanner, CustomBanner secondBanner, CustomBanner thirdBanner, ImageView ivBack, LinearLayout listFavoritePuzzleNull, LinearLayout linearLayout1, LinearLayout listFavoritePuzzleNull1, LinearLayout listPuzzleFragmentNull, LinearLayout listPuzzleFragmentNull1, RetryBinding retryBar, ProgressLayoutBinding progressBar, RelativeLayout rlNoLayout, RecyclerView rvFavoritePuzzlePhoto, TextView title) {
        this.root = root;
        this.firstBanner = firstBanner;
        this.secondBanner = secondBanner;
        this.thirdBanner = thirdBanner;
        // image is the ivBack argument, which is the fifth parameter, right after the three
        // banners.
        this.image = ivBack;
        this.firstList = listFavoritePuzzleNull;
        // secondList skips linearLayout1, the seventh parameter, and takes
        // listFavoritePuzzleNull1, the eighth. linearLayout1 is therefore not stored, and the four
        // list fields come from parameters six, eight, nine and ten.
        this.secondList = listFavoritePuzzleNull1;
        this.thirdList = listPuzzleFragmentNull;
        this.fourthList = listPuzzleFragmentNull1;
        // These two nested bindings are kept as passed, so callers reach the retry button and
        // progress root through them instead of through this class's own fields.
        this.retryBinding = retryBar;
        this.progressBinding = progressBar;
        // rvFavoritePuzzlePhoto is the fourteenth parameter. rlNoLayout, the thirteenth, sits just
        // before it and is dropped, so a layout passed in the wrong slot could land here only if
        // its type happened to match.
        this.recyclerView = rvFavoritePuzzlePhoto;
        this.titleText = title;
    }
}
