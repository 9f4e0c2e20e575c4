/*
 * Returns a layer row to the base plane when an animation ends by setting its root layout's
 * translationZ to 0, undoing the 20 set by ElevateAnimatorListener.
 */
package app.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ResetElevationAnimatorListener extends AnimatorListenerAdapter {
    public final LayerItemsAdapter.LayerViewHolder holder;


    public ResetElevationAnimatorListener(LayerItemsAdapter layerItemsAdapter, LayerItemsAdapter.LayerViewHolder layerViewHolder) {
        this.holder = layerViewHolder;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.holder.rootLayout.setTranslationZ(0.0f);
    }
}
