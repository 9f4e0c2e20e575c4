/*
 * Stores the root RelativeLayout and two CustomBanner views, taken from the second and fourth
 * constructor arguments, out of the twelve views passed in. The done button, DiscreteScrollView,
 * the five image views and the two layouts are accepted but not kept, so this object cannot reach
 * them later.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.calvaLia.CustomBanner;
import com.discreteScrollView.DiscreteScrollView;

public final class DiscreteBinding {
    public final RelativeLayout root;
    public final CustomBanner firstBanner;
    public final CustomBanner secondBanner;

    public DiscreteBinding(RelativeLayout root, AppCompatButton btnDone, CustomBanner firstBanner, CustomBanner secondBanner, DiscreteScrollView discreteScrollView, ImageView imgPrivateAd, ImageView ivBack, ImageView ivCornerPeakView, ImageView ivFlip, ImageView ivRotate, LinearLayout llFilterBottom, RelativeLayout rlMain) {
        this.root = root;
        this.firstBanner = firstBanner;
        this.secondBanner = secondBanner;
    }
}
